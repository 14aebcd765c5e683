/*
 * Wraps R.layout.dialog_auction_set_effect_layout in typed references to its ScrollView, content
 * LinearLayout, divider and two NHPTextView fields. inflate creates the tree and passes its root
 * to bind. bind resolves each id in turn and builds the binding only when all five are found;
 * otherwise it throws with the missing id's resource name. getRoot exposes the root as a
 * ConstraintLayout.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class DialogAuctionSetEffectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView svContentScrollView;

  @NonNull
  public final NHPTextView tvConfirmButton;

  @NonNull
  public final NHPTextView tvTitle;

  @NonNull
  public final LinearLayout vwContentLayout;

  @NonNull
  public final View vwDivider;

  /**
   * tvConfirmButton and tvTitle share a type, so their order here must match the argument order in
   * bind or the two fields would hold each other's views.
   */
  private DialogAuctionSetEffectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView svContentScrollView, @NonNull NHPTextView tvConfirmButton,
      @NonNull NHPTextView tvTitle, @NonNull LinearLayout vwContentLayout,
      @NonNull View vwDivider) {
    this.rootView = rootView;
    this.svContentScrollView = svContentScrollView;
    this.tvConfirmButton = tvConfirmButton;
    this.tvTitle = tvTitle;
    this.vwContentLayout = vwContentLayout;
    this.vwDivider = vwDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuctionSetEffectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuctionSetEffectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching, so the inflater returns the layout root;
    // when attachToParent is true, the root is added below, and a null parent then throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_auction_set_effect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuctionSetEffectLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    // With vwDivider missing, the first four lookups succeed before id, still holding
    // R.id.vwDivider, is reported; an error naming a later id therefore means every earlier one
    // was found.
    missingId: {
      id = R.id.svContentScrollView;
      ScrollView svContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (svContentScrollView == null) {
        break missingId;
      }

      id = R.id.tvConfirmButton;
      NHPTextView tvConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vwContentLayout;
      LinearLayout vwContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (vwContentLayout == null) {
        break missingId;
      }

      // Typed as a plain View, so a view of any class with this id satisfies the lookup.
      id = R.id.vwDivider;
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      // Reached only with every lookup non-null; the cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new DialogAuctionSetEffectLayoutBinding((ConstraintLayout) rootView, svContentScrollView,
          tvConfirmButton, tvTitle, vwContentLayout, vwDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
