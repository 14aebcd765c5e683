/*
 * Gives typed access to the views of the view_bottomsheet_auction_purchase layout: a
 * ConstraintLayout root plus 33 child views, each in a public final field. inflate builds the
 * layout without attaching it, optionally adds it to the parent, and then hands the root to bind.
 * bind looks up each child id in a fixed order and stops at the first one that is not found,
 * throwing a NullPointerException that names it. If every lookup succeeds, bind passes the views
 * to the private constructor, which stores them once. No state is shared beyond those final
 * fields, so bind (directly or through inflate) must run before any view is used.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;
import com.callalin.handsplus.custom.kt.NHPNumberEditText;

/**
 * Instances cannot change once built: every field is final and is set only in the private
 * constructor, and that constructor is reached only after bind has found all 33 child views.
 */
public final class ViewBottomsheetAuctionPurchaseBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, cast to ConstraintLayout; it is private and reached
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.btn_max and typed as ConstraintLayout, so callers handle it through the
   * layout and View API rather than a button class.
   */
  @NonNull
  public final ConstraintLayout btnMax;

  @NonNull
  public final NHPTextView btnPurchaseCancel;

  @NonNull
  public final NHPTextView btnPurchaseConfirm;

  /**
   * Together with etValuePrice, these are the only fields typed as NHPNumberEditText from the
   * custom.kt package; all other text fields use NHPTextView.
   */
  @NonNull
  public final NHPNumberEditText etValueAmount;

  @NonNull
  public final NHPNumberEditText etValuePrice;

  /**
   * Declared as NHPTextView, not NHPNumberEditText, so only the text view API is available here
   * despite the et prefix.
   */
  @NonNull
  public final NHPTextView etValueTax;

  /**
   * This field and the next four are plain ImageViews found by id; the lookup does not check what
   * drawable they hold.
   */
  @NonNull
  public final ImageView ivAnvilIcon;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivOtherWorldIcon;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivSeedRingIcon;

  @NonNull
  public final ConstraintLayout layoutAmountInfo;

  @NonNull
  public final ConstraintLayout layoutButtons;

  @NonNull
  public final LinearLayoutCompat layoutDescriptionPurchase;

  @NonNull
  public final LinearLayoutCompat layoutDescriptionPurchaseBulk;

  @NonNull
  public final LinearLayoutCompat layoutEnforce;

  @NonNull
  public final ConstraintLayout layoutProductImg;

  @NonNull
  public final ConstraintLayout layoutPurchaseInfo;

  @NonNull
  public final NHPTextView tvProductAdditionInfo;

  @NonNull
  public final NHPTextView tvProductName;

  @NonNull
  public final NHPTextView tvTaxUnit;

  @NonNull
  public final NHPTextView tvTitleAmount;

  @NonNull
  public final NHPTextView tvTitleAveragePriceForWeek;

  @NonNull
  public final NHPTextView tvTitleLowestPricePerUnit;

  @NonNull
  public final NHPTextView tvTitlePrice;

  @NonNull
  public final NHPTextView tvTitleTax;

  @NonNull
  public final NHPTextView tvTotalMaplePoint;

  @NonNull
  public final NHPTextView tvTotalMeso;

  @NonNull
  public final NHPTextView tvValueAveragePriceForWeek;

  @NonNull
  public final NHPTextView tvValueEnforceMagicbook;

  @NonNull
  public final NHPTextView tvValueEnforceStartforce;

  @NonNull
  public final NHPTextView tvValueLowestPricePerUnit;

  /**
   * A plain View, yet it is as required as every other field: bind throws if
   * R.id.vwBottomMenuTopDivider is absent.
   */
  @NonNull
  public final View vwBottomMenuTopDivider;

  private ViewBottomsheetAuctionPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnMax, @NonNull NHPTextView btnPurchaseCancel,
      @NonNull NHPTextView btnPurchaseConfirm, @NonNull NHPNumberEditText etValueAmount,
      @NonNull NHPNumberEditText etValuePrice, @NonNull NHPTextView etValueTax,
      @NonNull ImageView ivAnvilIcon, @NonNull ImageView ivCashIcon,
      @NonNull ImageView ivOtherWorldIcon, @NonNull ImageView ivProduct,
      @NonNull ImageView ivSeedRingIcon, @NonNull ConstraintLayout layoutAmountInfo,
      @NonNull ConstraintLayout layoutButtons,
      @NonNull LinearLayoutCompat layoutDescriptionPurchase,
      @NonNull LinearLayoutCompat layoutDescriptionPurchaseBulk,
      @NonNull LinearLayoutCompat layoutEnforce, @NonNull ConstraintLayout layoutProductImg,
      @NonNull ConstraintLayout layoutPurchaseInfo, @NonNull NHPTextView tvProductAdditionInfo,
      @NonNull NHPTextView tvProductName, @NonNull NHPTextView tvTaxUnit,
      @NonNull NHPTextView tvTitleAmount, @NonNull NHPTextView tvTitleAveragePriceForWeek,
      @NonNull NHPTextView tvTitleLowestPricePerUnit, @NonNull NHPTextView tvTitlePrice,
      @NonNull NHPTextView tvTitleTax, @NonNull NHPTextView tvTotalMaplePoint,
      @NonNull NHPTextView tvTotalMeso, @NonNull NHPTextView tvValueAveragePriceForWeek,
      @NonNull NHPTextView tvValueEnforceMagicbook, @NonNull NHPTextView tvValueEnforceStartforce,
      @NonNull NHPTextView tvValueLowestPricePerUnit, @NonNull View vwBottomMenuTopDivider) {
    this.rootView = rootView;
    this.btnMax = btnMax;
    this.btnPurchaseCancel = btnPurchaseCancel;
    this.btnPurchaseConfirm = btnPurchaseConfirm;
    this.etValueAmount = etValueAmount;
    this.etValuePrice = etValuePrice;
    this.etValueTax = etValueTax;
    this.ivAnvilIcon = ivAnvilIcon;
    this.ivCashIcon = ivCashIcon;
    this.ivOtherWorldIcon = ivOtherWorldIcon;
    this.ivProduct = ivProduct;
    this.ivSeedRingIcon = ivSeedRingIcon;
    this.layoutAmountInfo = layoutAmountInfo;
    this.layoutButtons = layoutButtons;
    this.layoutDescriptionPurchase = layoutDescriptionPurchase;
    this.layoutDescriptionPurchaseBulk = layoutDescriptionPurchaseBulk;
    this.layoutEnforce = layoutEnforce;
    this.layoutProductImg = layoutProductImg;
    this.layoutPurchaseInfo = layoutPurchaseInfo;
    this.tvProductAdditionInfo = tvProductAdditionInfo;
    this.tvProductName = tvProductName;
    this.tvTaxUnit = tvTaxUnit;
    this.tvTitleAmount = tvTitleAmount;
    this.tvTitleAveragePriceForWeek = tvTitleAveragePriceForWeek;
    this.tvTitleLowestPricePerUnit = tvTitleLowestPricePerUnit;
    this.tvTitlePrice = tvTitlePrice;
    this.tvTitleTax = tvTitleTax;
    this.tvTotalMaplePoint = tvTotalMaplePoint;
    this.tvTotalMeso = tvTotalMeso;
    this.tvValueAveragePriceForWeek = tvValueAveragePriceForWeek;
    this.tvValueEnforceMagicbook = tvValueEnforceMagicbook;
    this.tvValueEnforceStartforce = tvValueEnforceStartforce;
    this.tvValueLowestPricePerUnit = tvValueLowestPricePerUnit;
    this.vwBottomMenuTopDivider = vwBottomMenuTopDivider;
  }

  /**
   * Returns the same root instance on every call, the one passed to bind, for callers to place in
   * a container or window.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ViewBottomsheetAuctionPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, whereas true would make
    // LayoutInflater.inflate return the parent, which bind would then search and cast. A non-null
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.view_bottomsheet_auction_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing the exception is thrown
    // with the root already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout; any other root type passes
   * the lookups but fails at the cast with a ClassCastException.
   */
  @NonNull
  public static ViewBottomsheetAuctionPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block always ends in either a break or the return, so the code after it runs only when a
    // lookup failed, and id is declared outside the block so its value survives the break.
    missingId: {
      // The lookup order decides which id is reported: if both btn_max and tvTotalMeso are
      // missing, the first check breaks and only btn_max is named.
      id = R.id.btn_max;
      ConstraintLayout btnMax = ViewBindings.findChildViewById(rootView, id);
      if (btnMax == null) {
        break missingId;
      }

      id = R.id.btn_purchase_cancel;
      NHPTextView btnPurchaseCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseCancel == null) {
        break missingId;
      }

      id = R.id.btn_purchase_confirm;
      NHPTextView btnPurchaseConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseConfirm == null) {
        break missingId;
      }

      id = R.id.et_value_amount;
      NHPNumberEditText etValueAmount = ViewBindings.findChildViewById(rootView, id);
      if (etValueAmount == null) {
        break missingId;
      }

      id = R.id.et_value_price;
      NHPNumberEditText etValuePrice = ViewBindings.findChildViewById(rootView, id);
      if (etValuePrice == null) {
        break missingId;
      }

      id = R.id.et_value_tax;
      NHPTextView etValueTax = ViewBindings.findChildViewById(rootView, id);
      if (etValueTax == null) {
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

      id = R.id.ivOtherWorldIcon;
      ImageView ivOtherWorldIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherWorldIcon == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.ivSeedRingIcon;
      ImageView ivSeedRingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSeedRingIcon == null) {
        break missingId;
      }

      id = R.id.layout_amount_info;
      ConstraintLayout layoutAmountInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmountInfo == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      ConstraintLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_description_purchase;
      LinearLayoutCompat layoutDescriptionPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescriptionPurchase == null) {
        break missingId;
      }

      id = R.id.layout_description_purchase_bulk;
      LinearLayoutCompat layoutDescriptionPurchaseBulk = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescriptionPurchaseBulk == null) {
        break missingId;
      }

      id = R.id.layout_enforce;
      LinearLayoutCompat layoutEnforce = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnforce == null) {
        break missingId;
      }

      id = R.id.layout_product_img;
      ConstraintLayout layoutProductImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductImg == null) {
        break missingId;
      }

      id = R.id.layout_purchase_info;
      ConstraintLayout layoutPurchaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseInfo == null) {
        break missingId;
      }

      id = R.id.tv_product_addition_info;
      NHPTextView tvProductAdditionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProductAdditionInfo == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      NHPTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvTaxUnit;
      NHPTextView tvTaxUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxUnit == null) {
        break missingId;
      }

      id = R.id.tv_title_amount;
      NHPTextView tvTitleAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAmount == null) {
        break missingId;
      }

      id = R.id.tv_title_average_price_for_week;
      NHPTextView tvTitleAveragePriceForWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAveragePriceForWeek == null) {
        break missingId;
      }

      id = R.id.tv_title_lowest_price_per_unit;
      NHPTextView tvTitleLowestPricePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLowestPricePerUnit == null) {
        break missingId;
      }

      id = R.id.tv_title_price;
      NHPTextView tvTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrice == null) {
        break missingId;
      }

      id = R.id.tv_title_tax;
      NHPTextView tvTitleTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTax == null) {
        break missingId;
      }

      id = R.id.tvTotalMaplePoint;
      NHPTextView tvTotalMaplePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMaplePoint == null) {
        break missingId;
      }

      id = R.id.tvTotalMeso;
      NHPTextView tvTotalMeso = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMeso == null) {
        break missingId;
      }

      id = R.id.tv_value_average_price_for_week;
      NHPTextView tvValueAveragePriceForWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvValueAveragePriceForWeek == null) {
        break missingId;
      }

      id = R.id.tv_value_enforce_magicbook;
      NHPTextView tvValueEnforceMagicbook = ViewBindings.findChildViewById(rootView, id);
      if (tvValueEnforceMagicbook == null) {
        break missingId;
      }

      id = R.id.tv_value_enforce_startforce;
      NHPTextView tvValueEnforceStartforce = ViewBindings.findChildViewById(rootView, id);
      if (tvValueEnforceStartforce == null) {
        break missingId;
      }

      id = R.id.tv_value_lowest_price_per_unit;
      NHPTextView tvValueLowestPricePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueLowestPricePerUnit == null) {
        break missingId;
      }

      id = R.id.vwBottomMenuTopDivider;
      View vwBottomMenuTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwBottomMenuTopDivider == null) {
        break missingId;
      }

      // All 33 locals are non-null here because each null check above would have broken out of the
      // block first.
      return new ViewBottomsheetAuctionPurchaseBinding((ConstraintLayout) rootView, btnMax,
          btnPurchaseCancel, btnPurchaseConfirm, etValueAmount, etValuePrice, etValueTax,
          ivAnvilIcon, ivCashIcon, ivOtherWorldIcon, ivProduct, ivSeedRingIcon, layoutAmountInfo,
          layoutButtons, layoutDescriptionPurchase, layoutDescriptionPurchaseBulk, layoutEnforce,
          layoutProductImg, layoutPurchaseInfo, tvProductAdditionInfo, tvProductName, tvTaxUnit,
          tvTitleAmount, tvTitleAveragePriceForWeek, tvTitleLowestPricePerUnit, tvTitlePrice,
          tvTitleTax, tvTotalMaplePoint, tvTotalMeso, tvValueAveragePriceForWeek,
          tvValueEnforceMagicbook, tvValueEnforceStartforce, tvValueLowestPricePerUnit,
          vwBottomMenuTopDivider);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.callalin.handsplus:id/btn_max" when btn_max is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither inflate nor its callers declare or must catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
