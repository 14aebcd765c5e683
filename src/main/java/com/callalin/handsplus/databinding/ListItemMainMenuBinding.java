/*
 * Binds one main menu list item made of a text view and two plain View children held as its top
 * and bottom margins. inflate hands the new root to bind, which returns an instance only when all
 * three children are found beneath it; otherwise it throws.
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

public final class ListItemMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomMarginView;

  @NonNull
  public final View topMarginView;

  @NonNull
  public final NHPTextView txtDynamicMenu;

  private ListItemMainMenuBinding(@NonNull LinearLayout rootView, @NonNull View bottomMarginView,
      @NonNull View topMarginView, @NonNull NHPTextView txtDynamicMenu) {
    this.rootView = rootView;
    this.bottomMarginView = bottomMarginView;
    this.topMarginView = topMarginView;
    this.txtDynamicMenu = txtDynamicMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root its layout params from the parent, while the
    // returned view stays the item root that bind expects.
    View root = inflater.inflate(R.layout.list_item_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMainMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in field order: bottom margin, then top margin, then text. A missing view stops
    // the sequence at once, and id keeps that view's id for the error message.
    missingId: {
      id = R.id.bottomMarginView;
      View bottomMarginView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginView == null) {
        break missingId;
      }

      id = R.id.topMarginView;
      View topMarginView = ViewBindings.findChildViewById(rootView, id);
      if (topMarginView == null) {
        break missingId;
      }

      id = R.id.txtDynamicMenu;
      NHPTextView txtDynamicMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtDynamicMenu == null) {
        break missingId;
      }

      return new ListItemMainMenuBinding((LinearLayout) rootView, bottomMarginView, topMarginView,
          txtDynamicMenu);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, such as
    // com.callalin.handsplus:id/topMarginView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
