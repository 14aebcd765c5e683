/*
 * Binds a list row from listitem_bottomsheet_list_single_left: a check icon, an NHPTextView title
 * and a plain View divider under the row. inflate creates the row unattached, optionally adds it
 * to a parent, then calls bind. bind resolves the three ids in order and throws with the name of
 * the first one that is absent.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListitemBottomsheetListSingleLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final NHPTextView tvTitle;

  /**
   * Typed as plain View, so only generic View operations such as toggling visibility are available
   * on the divider without a cast.
   */
  @NonNull
  public final View vBottomDivider;

  private ListitemBottomsheetListSingleLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull NHPTextView tvTitle, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvTitle = tvTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since the row is attached with
   * parent.addView.
   */
  @NonNull
  public static ListitemBottomsheetListSingleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_bottomsheet_list_single_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBottomsheetListSingleLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is iv_check, tv_title, vBottomDivider. A row missing only the divider still fails,
    // because every listed id is required.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_title;
      NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new ListitemBottomsheetListSingleLeftBinding((ConstraintLayout) rootView, ivCheck,
          tvTitle, vBottomDivider);
    }
    // The resource name of the missing id is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
