/*
 * Wraps the list_item_auction_wish_once_item layout in a holder of ten child views, six ImageViews
 * and four NHPTextViews, together with the root. inflate and bind share one path: inflate creates
 * the tree and hands it to bind, and bind checks each id in turn before calling the private
 * constructor. A holder exists only when every view was found; a missing view ends bind with a
 * NullPointerException naming that view's id.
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

public final class ListItemAuctionWishOnceItemBinding implements ViewBinding {
  /**
   * The root view supplied to bind; getRoot hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like each other public field, set once in the constructor and never null, since construction
   * happens only after all lookups succeed.
   */
  @NonNull
  public final ImageView ivAnvilIcon;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final ImageView ivSeedRingIcon;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivWorldIcon;

  @NonNull
  public final NHPTextView tvExpireTime;

  @NonNull
  public final NHPTextView tvItemName;

  @NonNull
  public final NHPTextView tvStatus;

  @NonNull
  public final NHPTextView tvTotalPrice;

  /**
   * The private constructor leaves bind as the only way to create an instance. Arguments are taken
   * by position, so their order must match the order bind passes them.
   */
  private ListItemAuctionWishOnceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnvilIcon, @NonNull ImageView ivCashIcon,
      @NonNull ImageView ivItemImage, @NonNull ImageView ivSeedRingIcon,
      @NonNull ImageView ivStar, @NonNull ImageView ivWorldIcon,
      @NonNull NHPTextView tvExpireTime, @NonNull NHPTextView tvItemName,
      @NonNull NHPTextView tvStatus, @NonNull NHPTextView tvTotalPrice) {
    this.rootView = rootView;
    this.ivAnvilIcon = ivAnvilIcon;
    this.ivCashIcon = ivCashIcon;
    this.ivItemImage = ivItemImage;
    this.ivSeedRingIcon = ivSeedRingIcon;
    this.ivStar = ivStar;
    this.ivWorldIcon = ivWorldIcon;
    this.tvExpireTime = tvExpireTime;
    this.tvItemName = tvItemName;
    this.tvStatus = tvStatus;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAuctionWishOnceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false applies the parent's layout params without adding the
    // root; attachment, if requested, happens just below.
    View root = inflater.inflate(R.layout.list_item_auction_wish_once_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means an inflated layout that lacks a child fails here, before the
    // caller receives a holder.
    return bind(root);
  }

  @NonNull
  public static ListItemAuctionWishOnceItemBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup; its id is reported below.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error code, with id
    // naming the lookup that failed. For example, if only tvStatus is missing, the first eight
    // lookups pass, id becomes R.id.tvStatus, and tvTotalPrice is never searched.
    missingId: {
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

      id = R.id.ivSeedRingIcon;
      ImageView ivSeedRingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSeedRingIcon == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.ivWorldIcon;
      ImageView ivWorldIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorldIcon == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      NHPTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      NHPTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      NHPTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      NHPTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout, so a root of
      // another type fails even when every child exists.
      return new ListItemAuctionWishOnceItemBinding((ConstraintLayout) rootView, ivAnvilIcon,
          ivCashIcon, ivItemImage, ivSeedRingIcon, ivStar, ivWorldIcon, tvExpireTime, tvItemName,
          tvStatus, tvTotalPrice);
    }
    // The numeric id is converted to its resource name so the exception message shows which view
    // is missing, for example package:id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
