/*
 * Gives typed access to one list row: four image views for the item picture and the anvil, cash
 * and seed-ring icons, and text views for name, total price and expiry. bind fills all seven from
 * the row root or throws. inflate only inflates the layout and passes the root to bind.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

/**
 * Views of list_item_auction_sale_once_item, one item on sale alone.
 */
public final class ListItemAuctionSaleOnceItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * All four image views must exist in the layout. bind fails on the first absent one even if the
   * row never shows it.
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
  public final NHPTextView tvExpireTime;

  @NonNull
  public final NHPTextView tvItemName;

  @NonNull
  public final NHPTextView tvTotalPrice;

  /**
   * Private; bind is the only caller, passing views in field order.
   */
  private ListItemAuctionSaleOnceItemBinding(@NonNull View rootView, @NonNull ImageView ivAnvilIcon, @NonNull ImageView ivCashIcon, @NonNull ImageView ivItemImage, @NonNull ImageView ivSeedRingIcon, @NonNull NHPTextView tvExpireTime, @NonNull NHPTextView tvItemName, @NonNull NHPTextView tvTotalPrice) {
    this.rootView = rootView;
    this.ivAnvilIcon = ivAnvilIcon;
    this.ivCashIcon = ivCashIcon;
    this.ivItemImage = ivItemImage;
    this.ivSeedRingIcon = ivSeedRingIcon;
    this.tvExpireTime = tvExpireTime;
    this.tvItemName = tvItemName;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAuctionSaleOnceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAuctionSaleOnceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, parent only supplies LayoutParams and no addView
    // runs. With true, addView attaches the root, and parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_auction_sale_once_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id the layout lacks.
   */
  @NonNull
  public static ListItemAuctionSaleOnceItemBinding bind(@NonNull View rootView) {
    // Records each id before its lookup so that the exception can name the one that failed.
    int id;
    missingId: {
      id = R.id.ivAnvilIcon;
      // A view with this id but another class throws ClassCastException on this assignment instead
      // of a missing-view error.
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

      id = R.id.tvTotalPrice;
      NHPTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded, so no field is ever null.
      return new ListItemAuctionSaleOnceItemBinding(rootView, ivAnvilIcon, ivCashIcon, ivItemImage, ivSeedRingIcon, tvExpireTime, tvItemName, tvTotalPrice);
    }
    // Example: if ivSeedRingIcon is absent, id still holds R.id.ivSeedRingIcon, and the message
    // ends with its full resource name in package:id/ivSeedRingIcon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
