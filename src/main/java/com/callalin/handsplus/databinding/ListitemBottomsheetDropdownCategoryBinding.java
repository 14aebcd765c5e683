/*
 * Binds one dropdown category row from listitem_bottomsheet_dropdown_category, exposing a check
 * icon, a dropdown icon and an NHPTextView title under a ConstraintLayout root. inflate creates
 * the row unattached, adds it to the parent only when asked, and passes it to bind. bind resolves
 * the three ids in order and throws with the resource name of the first one it cannot find.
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

public final class ListitemBottomsheetDropdownCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final NHPTextView tvTitle;

  private ListitemBottomsheetDropdownCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull ImageView ivDropdown, @NonNull NHPTextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivDropdown = ivDropdown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since the attaching path calls
   * parent.addView.
   */
  @NonNull
  public static ListitemBottomsheetDropdownCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_bottomsheet_dropdown_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBottomsheetDropdownCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks iv_check, then iv_dropdown, then tv_title. If both iv_dropdown and tv_title are
    // absent, only iv_dropdown is reported, because the block is left at the first miss.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_dropdown;
      ImageView ivDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.tv_title;
      NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new ListitemBottomsheetDropdownCategoryBinding((ConstraintLayout) rootView, ivCheck,
          ivDropdown, tvTitle);
    }
    // The resource name gives the message a readable id instead of the integer held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
