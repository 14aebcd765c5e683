/*
 * Wraps the itemlist_character_info_item_pet_layout layout: a LinearLayout root with a divider
 * View, an image and a text view, all of them required. Either inflate overload builds the tree
 * and hands it to bind, and bind can also be called on an existing tree. bind returns only when
 * all three ids are found; otherwise it throws, naming the first missing one.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ItemlistCharacterInfoItemPetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View petContentDivider;

  @NonNull
  public final ImageView petContentImage;

  @NonNull
  public final NHPTextView petContentName;

  private ItemlistCharacterInfoItemPetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View petContentDivider, @NonNull ImageView petContentImage,
      @NonNull NHPTextView petContentName) {
    this.rootView = rootView;
    this.petContentDivider = petContentDivider;
    this.petContentImage = petContentImage;
    this.petContentName = petContentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is created detached and its own layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ItemlistCharacterInfoItemPetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemlistCharacterInfoItemPetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches the view. addView runs only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.itemlist_character_info_item_pet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemlistCharacterInfoItemPetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order divider, image, name. If the image is absent, the exception names
    // petContentImage, and the name view is never searched for.
    missingId: {
      id = R.id.petContentDivider;
      View petContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (petContentDivider == null) {
        break missingId;
      }

      id = R.id.petContentImage;
      ImageView petContentImage = ViewBindings.findChildViewById(rootView, id);
      if (petContentImage == null) {
        break missingId;
      }

      id = R.id.petContentName;
      NHPTextView petContentName = ViewBindings.findChildViewById(rootView, id);
      if (petContentName == null) {
        break missingId;
      }

      return new ItemlistCharacterInfoItemPetLayoutBinding((LinearLayout) rootView,
          petContentDivider, petContentImage, petContentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
