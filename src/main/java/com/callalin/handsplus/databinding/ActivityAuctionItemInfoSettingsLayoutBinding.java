/*
 * Binds the views of one inflated layout to typed final fields, so callers reach them without
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind can also be called directly on a tree inflated elsewhere. It looks up six required views by
 * id in a fixed order and builds the holder only when all are found. The first view that is
 * missing stops the lookups and ends in a NullPointerException naming that id.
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

public final class ActivityAuctionItemInfoSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout llAttackLayout;

  @NonNull
  public final ConstraintLayout llCombatLayout;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final NHPTextView tvTitle;

  @NonNull
  public final View vTitleDivider;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ActivityAuctionItemInfoSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout llAttackLayout,
      @NonNull ConstraintLayout llCombatLayout, @NonNull View statusbarView,
      @NonNull NHPTextView tvTitle, @NonNull View vTitleDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llAttackLayout = llAttackLayout;
    this.llCombatLayout = llCombatLayout;
    this.statusbarView = statusbarView;
    this.tvTitle = tvTitle;
    this.vTitleDivider = vTitleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuctionItemInfoSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent to turn them into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuctionItemInfoSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is left to
    // the explicit addView below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auction_item_info_settings_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuctionItemInfoSettingsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and falls through to the reporting code, so leaving the block that
    // way means id still holds the id of the lookup that failed.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llAttackLayout;
      ConstraintLayout llAttackLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAttackLayout == null) {
        break missingId;
      }

      id = R.id.llCombatLayout;
      ConstraintLayout llCombatLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCombatLayout == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTitleDivider;
      View vTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDivider == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a missing view is reported even when
      // the root type is also wrong.
      return new ActivityAuctionItemInfoSettingsLayoutBinding((ConstraintLayout) rootView, ivClose,
          llAttackLayout, llCombatLayout, statusbarView, tvTitle, vTitleDivider);
    }
    // getResourceName turns the int id into its full resource name: a missing tvTitle yields a
    // message ending in id/tvTitle rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
