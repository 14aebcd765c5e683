/*
 * Wraps the set-effect item info row, holding its category and name views. inflate builds
 * R.layout.listitem_set_effect_item_info and passes the root to bind, which resolves
 * tvSetItemCategory and then tvSetItemName by id. On success the binding's getRoot returns that
 * same root. On failure it throws with the resource name of the unresolved id.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListitemSetEffectItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NHPTextView tvSetItemCategory;

  @NonNull
  public final NHPTextView tvSetItemName;

  private ListitemSetEffectItemInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull NHPTextView tvSetItemCategory, @NonNull NHPTextView tvSetItemName) {
    this.rootView = rootView;
    this.tvSetItemCategory = tvSetItemCategory;
    this.tvSetItemName = tvSetItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSetEffectItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params derived from
    // parent. The conditional addView then attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.listitem_set_effect_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSetEffectItemInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvSetItemCategory;
      NHPTextView tvSetItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSetItemCategory == null) {
        break missingId;
      }

      id = R.id.tvSetItemName;
      NHPTextView tvSetItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSetItemName == null) {
        break missingId;
      }

      return new ListitemSetEffectItemInfoBinding((ConstraintLayout) rootView, tvSetItemCategory,
          tvSetItemName);
    }
    // Lookups run category first, so a layout missing both views reports tvSetItemCategory.
    // getResourceName turns the int id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
