/*
 * Wraps one inflated auction item row as typed references to its six ImageViews, five NHPTextView
 * labels and the CardView around the item image. inflate builds the view tree from
 * listitem_auction_item_info_layout, adds it to a parent only when asked, and hands it to bind.
 * bind looks up each required child by id and either builds the binding or throws, naming the
 * first id it could not find. The fields are final, so callers keep the binding and read its
 * public fields instead of looking views up again.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

/**
 * The constructor is private, so every instance comes from bind, and only after all twelve
 * children have been found non-null.
 */
public final class ListitemAuctionItemInfoLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the ConstraintLayout that bind casts the
   * root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddWishlistButton;

  @NonNull
  public final ImageView ivAnvilIcon;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final ImageView ivOtherWorldIcon;

  @NonNull
  public final ImageView ivSeedRingIcon;

  @NonNull
  public final NHPTextView tvItemCategory;

  @NonNull
  public final NHPTextView tvItemName;

  @NonNull
  public final NHPTextView tvItemSetEffect;

  @NonNull
  public final NHPTextView tvScrollEnforce;

  @NonNull
  public final NHPTextView tvStarEnforce;

  @NonNull
  public final CardView vwItemImageLayout;

  private ListitemAuctionItemInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddWishlistButton, @NonNull ImageView ivAnvilIcon,
      @NonNull ImageView ivCashIcon, @NonNull ImageView ivItemImage,
      @NonNull ImageView ivOtherWorldIcon, @NonNull ImageView ivSeedRingIcon,
      @NonNull NHPTextView tvItemCategory, @NonNull NHPTextView tvItemName,
      @NonNull NHPTextView tvItemSetEffect, @NonNull NHPTextView tvScrollEnforce,
      @NonNull NHPTextView tvStarEnforce, @NonNull CardView vwItemImageLayout) {
    this.rootView = rootView;
    this.ivAddWishlistButton = ivAddWishlistButton;
    this.ivAnvilIcon = ivAnvilIcon;
    this.ivCashIcon = ivCashIcon;
    this.ivItemImage = ivItemImage;
    this.ivOtherWorldIcon = ivOtherWorldIcon;
    this.ivSeedRingIcon = ivSeedRingIcon;
    this.tvItemCategory = tvItemCategory;
    this.tvItemName = tvItemName;
    this.tvItemSetEffect = tvItemSetEffect;
    this.tvScrollEnforce = tvScrollEnforce;
    this.tvStarEnforce = tvStarEnforce;
    this.vwItemImageLayout = vwItemImageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always called with attachToParent false, so the returned root is the row
   * itself and not the parent; attaching, when requested, is done by a separate addView. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ListitemAuctionItemInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take the root's layout params from the
    // parent when one is given.
    View root = inflater.inflate(R.layout.listitem_auction_item_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twelve children in the same order as the fields and stops at the first missing
   * one. For example, if ivAddWishlistButton is found but ivAnvilIcon is not, id still holds
   * R.id.ivAnvilIcon when the block is left, so that is the name reported.
   */
  @NonNull
  public static ListitemAuctionItemInfoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivAddWishlistButton;
      ImageView ivAddWishlistButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAddWishlistButton == null) {
        break missingId;
      }

      id = R.id.ivAnvilIcon;
      ImageView ivAnvilIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnvilIcon == null) {
        break missingId;
      }

      id = R.id.ivCashIcon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.ivOtherWorldIcon;
      ImageView ivOtherWorldIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherWorldIcon == null) {
        break missingId;
      }

      id = R.id.ivSeedRingIcon;
      ImageView ivSeedRingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSeedRingIcon == null) {
        break missingId;
      }

      id = R.id.tvItemCategory;
      NHPTextView tvItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCategory == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      NHPTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemSetEffect;
      NHPTextView tvItemSetEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSetEffect == null) {
        break missingId;
      }

      id = R.id.tvScrollEnforce;
      NHPTextView tvScrollEnforce = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollEnforce == null) {
        break missingId;
      }

      id = R.id.tvStarEnforce;
      NHPTextView tvStarEnforce = ViewBindings.findChildViewById(rootView, id);
      if (tvStarEnforce == null) {
        break missingId;
      }

      id = R.id.vwItemImageLayout;
      CardView vwItemImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (vwItemImageLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, so bind
      // accepts only a root of that type.
      return new ListitemAuctionItemInfoLayoutBinding((ConstraintLayout) rootView,
          ivAddWishlistButton, ivAnvilIcon, ivCashIcon, ivItemImage, ivOtherWorldIcon,
          ivSeedRingIcon, tvItemCategory, tvItemName, tvItemSetEffect, tvScrollEnforce,
          tvStarEnforce, vwItemImageLayout);
    }
    // Turns the numeric id left by the break into its resource name, so the message says which
    // view is absent rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind and on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
