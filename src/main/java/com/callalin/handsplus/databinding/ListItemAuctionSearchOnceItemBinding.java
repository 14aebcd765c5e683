/*
 * Holds typed references to the fourteen views of the list_item_auction_search_once_item layout,
 * which has no tvCount or tvItemPrice but adds ivDot1, ivDot2, tvAddiPotentialGrade, tvGrade,
 * tvItemEnforce and tvStarForce. inflate builds the view tree and hands it to bind. bind resolves
 * every required id in field order and either returns a binding whose fields are all set or throws
 * at the first id it cannot find. The fields are final and written only by the private
 * constructor, so a binding never holds a null view.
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
 * Views of list_item_auction_search_once_item, a search result sold alone.
 */
public final class ListItemAuctionSearchOnceItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; all other fields are views found below it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAnvilIcon;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final ImageView ivSeedRingIcon;

  @NonNull
  public final ImageView ivWorldIcon;

  @NonNull
  public final NHPTextView tvAddiPotentialGrade;

  @NonNull
  public final NHPTextView tvExpireTime;

  @NonNull
  public final NHPTextView tvGrade;

  @NonNull
  public final NHPTextView tvItemEnforce;

  @NonNull
  public final NHPTextView tvItemName;

  @NonNull
  public final NHPTextView tvStarForce;

  @NonNull
  public final NHPTextView tvTotalPrice;

  /**
   * Reachable only from bind, after all fourteen lookups have succeeded.
   */
  private ListItemAuctionSearchOnceItemBinding(@NonNull View rootView, @NonNull ImageView ivAnvilIcon, @NonNull ImageView ivCashIcon, @NonNull ImageView ivDot1, @NonNull ImageView ivDot2, @NonNull ImageView ivItemImage, @NonNull ImageView ivSeedRingIcon, @NonNull ImageView ivWorldIcon, @NonNull NHPTextView tvAddiPotentialGrade, @NonNull NHPTextView tvExpireTime, @NonNull NHPTextView tvGrade, @NonNull NHPTextView tvItemEnforce, @NonNull NHPTextView tvItemName, @NonNull NHPTextView tvStarForce, @NonNull NHPTextView tvTotalPrice) {
    this.rootView = rootView;
    this.ivAnvilIcon = ivAnvilIcon;
    this.ivCashIcon = ivCashIcon;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivItemImage = ivItemImage;
    this.ivSeedRingIcon = ivSeedRingIcon;
    this.ivWorldIcon = ivWorldIcon;
    this.tvAddiPotentialGrade = tvAddiPotentialGrade;
    this.tvExpireTime = tvExpireTime;
    this.tvGrade = tvGrade;
    this.tvItemEnforce = tvItemEnforce;
    this.tvItemName = tvItemName;
    this.tvStarForce = tvStarForce;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAuctionSearchOnceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAuctionSearchOnceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when the caller asked to attach. The inflater then returns the
    // layout root itself, and addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_auction_search_once_item, parent, false);
    // attachToParent set to true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id the layout lacks.
   */
  @NonNull
  public static ListItemAuctionSearchOnceItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that fails breaks out of this block to the error path after it. id is assigned
    // before each lookup, so at that point it holds the id that was not found.
    missingId: {
      id = R.id.ivAnvilIcon;
      // The search covers only the views below rootView; rootView's own id is not checked.
      ImageView ivAnvilIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnvilIcon == null) {
        break missingId;
      }

      id = R.id.ivCashIcon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.ivDot1;
      ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.ivDot2;
      ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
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

      id = R.id.ivWorldIcon;
      ImageView ivWorldIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorldIcon == null) {
        break missingId;
      }

      // The ImageView lookups come first, then the NHPTextView ones, so a layout missing both an
      // icon and a text view is reported by the icon's id.
      id = R.id.tvAddiPotentialGrade;
      NHPTextView tvAddiPotentialGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvAddiPotentialGrade == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      NHPTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      NHPTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvItemEnforce;
      NHPTextView tvItemEnforce = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEnforce == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      NHPTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvStarForce;
      NHPTextView tvStarForce = ViewBindings.findChildViewById(rootView, id);
      if (tvStarForce == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      NHPTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Only reached when none of the fourteen lookups returned null.
      return new ListItemAuctionSearchOnceItemBinding(rootView, ivAnvilIcon, ivCashIcon, ivDot1, ivDot2, ivItemImage, ivSeedRingIcon, ivWorldIcon, tvAddiPotentialGrade, tvExpireTime, tvGrade, tvItemEnforce, tvItemName, tvStarForce, tvTotalPrice);
    }
    // For example, a layout without ivDot2 breaks with id equal to R.id.ivDot2, and the message
    // carries its full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
