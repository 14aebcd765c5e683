/*
 * Wraps one inflated main-menu layout: a ConstraintLayout root with two text views, two ImageViews
 * and a RecyclerView. inflate builds the tree and passes it to bind. bind fetches the five
 * children by ID in order and builds the instance only if all exist; otherwise it throws, naming
 * the first ID missing.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentMainMenuBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NHPTextView accountText;

  @NonNull
  public final NHPTextView accountTitle;

  /**
   * This and settings are both ImageView, so views of another class under R.id.menu_image or
   * R.id.settings fail with ClassCastException in bind.
   */
  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final RecyclerView rvMenuList;

  @NonNull
  public final ImageView settings;

  private FragmentMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull NHPTextView accountText, @NonNull NHPTextView accountTitle,
      @NonNull ImageView menuImage, @NonNull RecyclerView rvMenuList, @NonNull ImageView settings) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.accountTitle = accountTitle;
    this.menuImage = menuImage;
    this.rvMenuList = rvMenuList;
    this.settings = settings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parent only supplies LayoutParams to the inflater; attaching happens here via addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so a break leaves the missing view's ID. For example, if
    // account_text and account_title are found but menu_image is not, id ends as R.id.menu_image.
    missingId: {
      id = R.id.account_text;
      NHPTextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.account_title;
      NHPTextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.rvMenuList;
      RecyclerView rvMenuList = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuList == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentMainMenuBinding((ConstraintLayout) rootView, accountText, accountTitle,
          menuImage, rvMenuList, settings);
    }
    // Turns the int ID into its resource name, ending for instance in id/menu_image, so the
    // message names the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
