/*
 * Binds a sub-category row from listitem_bottomsheet_dropdown_sub_category: a check icon, an
 * NHPTextView title, and two plain View spacers above and below. inflate creates the row without
 * attaching it, optionally adds it to a parent, then delegates to bind. bind resolves all four ids
 * in order and throws on the first one that is missing.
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

public final class ListitemBottomsheetDropdownSubCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final NHPTextView tvTitle;

  /**
   * Both spacers are typed as plain View, so without a cast only generic View operations, such as
   * changing visibility or layout params, are available on them.
   */
  @NonNull
  public final View viewBottomPadding;

  @NonNull
  public final View viewTopPadding;

  private ListitemBottomsheetDropdownSubCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull NHPTextView tvTitle, @NonNull View viewBottomPadding,
      @NonNull View viewTopPadding) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvTitle = tvTitle;
    this.viewBottomPadding = viewBottomPadding;
    this.viewTopPadding = viewTopPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because the row is added to it with
   * addView after inflation.
   */
  @NonNull
  public static ListitemBottomsheetDropdownSubCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_bottomsheet_dropdown_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBottomsheetDropdownSubCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is iv_check, tv_title, view_bottom_padding, view_top_padding. The bottom spacer is
    // checked before the top one, so a layout missing both spacers reports view_bottom_padding.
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

      id = R.id.view_bottom_padding;
      View viewBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomPadding == null) {
        break missingId;
      }

      id = R.id.view_top_padding;
      View viewTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewTopPadding == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the inflated root is a ConstraintLayout.
      return new ListitemBottomsheetDropdownSubCategoryBinding((ConstraintLayout) rootView, ivCheck,
          tvTitle, viewBottomPadding, viewTopPadding);
    }
    // Converts the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
