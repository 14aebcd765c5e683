/*
 * Gives typed access to the views of the view_bottomsheet_auction_slot layout: a ConstraintLayout
 * root and 12 child views, ten of them NHPTextViews. inflate builds the layout detached,
 * optionally adds it to the parent, and calls bind. bind checks each id in order and throws on the
 * first one missing; otherwise it constructs the binding, whose final fields are set once.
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

/**
 * Instances exist only after bind has found all 12 child views, and their fields never change
 * afterwards.
 */
public final class ViewBottomsheetAuctionSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutMvp;

  @NonNull
  public final View mvpDivider;

  /**
   * The buy group (current, max, slash, title) mirrors the sell group below; each is a separate
   * text view, so a caller updating a count must set each one itself.
   */
  @NonNull
  public final NHPTextView tvBuyCurrent;

  @NonNull
  public final NHPTextView tvBuyMax;

  @NonNull
  public final NHPTextView tvBuySlash;

  @NonNull
  public final NHPTextView tvBuyTitle;

  @NonNull
  public final NHPTextView tvGrade;

  @NonNull
  public final NHPTextView tvMvpBonusInfo;

  @NonNull
  public final NHPTextView tvSellCurrent;

  @NonNull
  public final NHPTextView tvSellMax;

  @NonNull
  public final NHPTextView tvSellSlash;

  @NonNull
  public final NHPTextView tvSellTitle;

  /**
   * Stores the views without checks; the non-null guarantee comes from bind, not from the
   * annotations.
   */
  private ViewBottomsheetAuctionSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutMvp, @NonNull View mvpDivider,
      @NonNull NHPTextView tvBuyCurrent, @NonNull NHPTextView tvBuyMax,
      @NonNull NHPTextView tvBuySlash, @NonNull NHPTextView tvBuyTitle,
      @NonNull NHPTextView tvGrade, @NonNull NHPTextView tvMvpBonusInfo,
      @NonNull NHPTextView tvSellCurrent, @NonNull NHPTextView tvSellMax,
      @NonNull NHPTextView tvSellSlash, @NonNull NHPTextView tvSellTitle) {
    this.rootView = rootView;
    this.layoutMvp = layoutMvp;
    this.mvpDivider = mvpDivider;
    this.tvBuyCurrent = tvBuyCurrent;
    this.tvBuyMax = tvBuyMax;
    this.tvBuySlash = tvBuySlash;
    this.tvBuyTitle = tvBuyTitle;
    this.tvGrade = tvGrade;
    this.tvMvpBonusInfo = tvMvpBonusInfo;
    this.tvSellCurrent = tvSellCurrent;
    this.tvSellMax = tvSellMax;
    this.tvSellSlash = tvSellSlash;
    this.tvSellTitle = tvSellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ViewBottomsheetAuctionSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value the layout root; the root is then added manually
    // so bind receives it and not the parent.
    View root = inflater.inflate(R.layout.view_bottomsheet_auction_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; otherwise the cast in the return fails after every lookup
   * has succeeded.
   */
  @NonNull
  public static ViewBottomsheetAuctionSlotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in declaration order, so if layout_mvp and tv_sell_title are both missing, only
      // layout_mvp is reported.
      id = R.id.layout_mvp;
      ConstraintLayout layoutMvp = ViewBindings.findChildViewById(rootView, id);
      if (layoutMvp == null) {
        break missingId;
      }

      id = R.id.mvp_divider;
      View mvpDivider = ViewBindings.findChildViewById(rootView, id);
      if (mvpDivider == null) {
        break missingId;
      }

      id = R.id.tv_buy_current;
      NHPTextView tvBuyCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCurrent == null) {
        break missingId;
      }

      id = R.id.tv_buy_max;
      NHPTextView tvBuyMax = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyMax == null) {
        break missingId;
      }

      id = R.id.tv_buy_slash;
      NHPTextView tvBuySlash = ViewBindings.findChildViewById(rootView, id);
      if (tvBuySlash == null) {
        break missingId;
      }

      id = R.id.tv_buy_title;
      NHPTextView tvBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTitle == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      NHPTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_mvp_bonus_info;
      NHPTextView tvMvpBonusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMvpBonusInfo == null) {
        break missingId;
      }

      id = R.id.tv_sell_current;
      NHPTextView tvSellCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvSellCurrent == null) {
        break missingId;
      }

      id = R.id.tv_sell_max;
      NHPTextView tvSellMax = ViewBindings.findChildViewById(rootView, id);
      if (tvSellMax == null) {
        break missingId;
      }

      id = R.id.tv_sell_slash;
      NHPTextView tvSellSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSellSlash == null) {
        break missingId;
      }

      id = R.id.tv_sell_title;
      NHPTextView tvSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTitle == null) {
        break missingId;
      }

      // Reached only when all 12 lookups returned non-null views.
      return new ViewBottomsheetAuctionSlotBinding((ConstraintLayout) rootView, layoutMvp,
          mvpDivider, tvBuyCurrent, tvBuyMax, tvBuySlash, tvBuyTitle, tvGrade, tvMvpBonusInfo,
          tvSellCurrent, tvSellMax, tvSellSlash, tvSellTitle);
    }
    // The message names the full resource, for example "com.callalin.handsplus:id/layout_mvp" if that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
