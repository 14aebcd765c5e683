/*
 * Binds the listitem_auction_item_detail_equipment_item_info_layout resource: a LinearLayout root
 * holding a title text, a content text and a divider view. Either inflate overload builds the tree
 * and passes it to bind. bind looks up the three children under the root, casts the root to
 * LinearLayout and stores all four views in final fields.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListitemAuctionItemDetailEquipmentItemInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NHPTextView contentText;

  /**
   * Typed as plain View, so any view class with this ID passes the lookup; only the two text
   * fields require NHPTextView.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final NHPTextView titleText;

  private ListitemAuctionItemDetailEquipmentItemInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NHPTextView contentText, @NonNull View divider, @NonNull NHPTextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAuctionItemDetailEquipmentItemInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root's layout attributes get no
    // layout params from a parent. The caller adds the view later, through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAuctionItemDetailEquipmentItemInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_auction_item_detail_equipment_item_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAuctionItemDetailEquipmentItemInfoLayoutBinding bind(
      @NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // For example, if contentText and divider are found but titleText is not, id ends as
    // R.id.titleText and the message names that view.
    missingId: {
      id = R.id.contentText;
      NHPTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      NHPTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ListitemAuctionItemDetailEquipmentItemInfoLayoutBinding((LinearLayout) rootView,
          contentText, divider, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
