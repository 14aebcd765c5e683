/*
 * Binds the listitem_auction_item_divider_layout resource, whose LinearLayout root holds two plain
 * View children, vwDivider and vwDividerSurface. inflate builds the tree with the inflater's own
 * attaching turned off, adds it to parent when asked, then calls bind. bind finds both children,
 * checking vwDivider first, and throws naming the first one that is missing.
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

public final class ListitemAuctionItemDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vwDivider;

  @NonNull
  public final View vwDividerSurface;

  private ListitemAuctionItemDividerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View vwDivider, @NonNull View vwDividerSurface) {
    this.rootView = rootView;
    this.vwDivider = vwDivider;
    this.vwDividerSurface = vwDividerSurface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers must pass parent and attachToParent. parent
   * may be null only when attachToParent is false, since addView is called on it.
   */
  @NonNull
  public static ListitemAuctionItemDividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_auction_item_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAuctionItemDividerLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.vwDivider;
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      id = R.id.vwDividerSurface;
      View vwDividerSurface = ViewBindings.findChildViewById(rootView, id);
      if (vwDividerSurface == null) {
        break missingId;
      }

      // Both children are typed as View, so only their presence is checked, while the root must
      // still be a LinearLayout for this cast to succeed.
      return new ListitemAuctionItemDividerLayoutBinding((LinearLayout) rootView, vwDivider,
          vwDividerSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
