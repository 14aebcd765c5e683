/*
 * Binds the views of the list_item_auction_trending_once_item layout to typed fields, so callers
 * reach each image and text child without searching the tree again. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up each required child by id in a fixed
 * order and only then calls the private constructor, so every instance holds the root plus all
 * fifteen children. Callers may also call bind directly on a root they inflated themselves. If a
 * child is missing, bind throws a NullPointerException that names the id it could not find.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListItemAuctionTrendingOnceItemBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public child field is final and non-null, because the constructor runs only after bind
   * has found every view; callers can use these fields without null checks.
   */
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
  public final LinearLayout llGradeLayout;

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
   * Private so that bind is the only way to build an instance. bind passes the arguments by
   * position, and many of them share the ImageView or NHPTextView type, so swapping two would
   * still compile but would bind the wrong view.
   */
  private ListItemAuctionTrendingOnceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnvilIcon, @NonNull ImageView ivCashIcon, @NonNull ImageView ivDot1,
      @NonNull ImageView ivDot2, @NonNull ImageView ivItemImage, @NonNull ImageView ivSeedRingIcon,
      @NonNull ImageView ivWorldIcon, @NonNull LinearLayout llGradeLayout,
      @NonNull NHPTextView tvAddiPotentialGrade, @NonNull NHPTextView tvExpireTime,
      @NonNull NHPTextView tvGrade, @NonNull NHPTextView tvItemEnforce,
      @NonNull NHPTextView tvItemName, @NonNull NHPTextView tvStarForce,
      @NonNull NHPTextView tvTotalPrice) {
    this.rootView = rootView;
    this.ivAnvilIcon = ivAnvilIcon;
    this.ivCashIcon = ivCashIcon;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivItemImage = ivItemImage;
    this.ivSeedRingIcon = ivSeedRingIcon;
    this.ivWorldIcon = ivWorldIcon;
    this.llGradeLayout = llGradeLayout;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAuctionTrendingOnceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params for the root,
    // but does not add the root to it; the root is added in the next step only on request. Passing
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_auction_trending_once_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so the missing-view check applies to freshly inflated roots and to
    // roots supplied by callers.
    return bind(root);
  }

  @NonNull
  public static ListItemAuctionTrendingOnceItemBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup; its id is reported below.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the view that was not found. For example, if ivAnvilIcon exists but
    // ivCashIcon does not, id equals R.id.ivCashIcon at the break, and the ids after it are never
    // searched.
    missingId: {
      id = R.id.ivAnvilIcon;
      // findChildViewById searches the descendants of rootView and skips rootView itself.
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

      id = R.id.llGradeLayout;
      LinearLayout llGradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGradeLayout == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every lookup has passed.
      return new ListItemAuctionTrendingOnceItemBinding((ConstraintLayout) rootView, ivAnvilIcon,
          ivCashIcon, ivDot1, ivDot2, ivItemImage, ivSeedRingIcon, ivWorldIcon, llGradeLayout,
          tvAddiPotentialGrade, tvExpireTime, tvGrade, tvItemEnforce, tvItemName, tvStarForce,
          tvTotalPrice);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message ends with something like package:id/ivCashIcon. This local String may share the
    // block label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
