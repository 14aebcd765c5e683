/*
 * Connects the list_item_auction_wish_multi_item layout to a holder object with twelve typed child
 * views, six ImageViews and six NHPTextViews, plus the root. inflate creates the tree without
 * attaching it, adds it to the parent only when asked, and then delegates to bind. bind resolves
 * each child by id from top to bottom and builds the holder only when all of them exist; otherwise
 * it reports the first absent id. Once built, the holder only exposes the views and changes
 * nothing.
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

public final class ListItemAuctionWishMultiItemBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; it is never reassigned after construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public, final and non-null, because bind refuses to construct an instance until this and every
   * other child view has been found.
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
  public final NHPTextView tvCount;

  @NonNull
  public final NHPTextView tvExpireTime;

  @NonNull
  public final NHPTextView tvItemName;

  @NonNull
  public final NHPTextView tvItemPrice;

  @NonNull
  public final NHPTextView tvStatus;

  @NonNull
  public final NHPTextView tvTotalPrice;

  /**
   * Only bind calls this constructor; the argument order must match the field order because values
   * are matched by position, not by name.
   */
  private ListItemAuctionWishMultiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnvilIcon, @NonNull ImageView ivCashIcon,
      @NonNull ImageView ivItemImage, @NonNull ImageView ivSeedRingIcon,
      @NonNull ImageView ivStar, @NonNull ImageView ivWorldIcon, @NonNull NHPTextView tvCount,
      @NonNull NHPTextView tvExpireTime, @NonNull NHPTextView tvItemName,
      @NonNull NHPTextView tvItemPrice, @NonNull NHPTextView tvStatus,
      @NonNull NHPTextView tvTotalPrice) {
    this.rootView = rootView;
    this.ivAnvilIcon = ivAnvilIcon;
    this.ivCashIcon = ivCashIcon;
    this.ivItemImage = ivItemImage;
    this.ivSeedRingIcon = ivSeedRingIcon;
    this.ivStar = ivStar;
    this.ivWorldIcon = ivWorldIcon;
    this.tvCount = tvCount;
    this.tvExpireTime = tvExpireTime;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvStatus = tvStatus;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAuctionWishMultiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the false flag keeps the inflater from
    // attaching the root itself.
    View root = inflater.inflate(R.layout.list_item_auction_wish_multi_item, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAuctionWishMultiItemBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup; its id is reported below.
    int id;
    // Lookups run in field order, so when several views are missing, the error names the earliest
    // one. For example, if both tvCount and tvStatus are absent, the loop breaks at tvCount and
    // tvStatus is never checked.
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

      id = R.id.tvCount;
      NHPTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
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

      id = R.id.tvItemPrice;
      NHPTextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; with any other root it throws
      // ClassCastException.
      return new ListItemAuctionWishMultiItemBinding((ConstraintLayout) rootView, ivAnvilIcon,
          ivCashIcon, ivItemImage, ivSeedRingIcon, ivStar, ivWorldIcon, tvCount, tvExpireTime,
          tvItemName, tvItemPrice, tvStatus, tvTotalPrice);
    }
    // id still holds the value assigned just before the failed lookup, so getResourceName returns
    // that view's name, such as package:id/tvCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
