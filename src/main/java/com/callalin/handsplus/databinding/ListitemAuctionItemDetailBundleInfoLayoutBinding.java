/*
 * Binds one auction item detail list entry that shows bundle information: title and value text
 * pairs for the weekly average price and the lowest price per unit, plus a detail text and a due
 * date text. inflate creates the tree and passes its root to bind, which finds all six text views
 * by id before building an instance. The constructor is private, so every instance comes through
 * bind, and bind returns nothing partial: either every field is set or an exception is thrown.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListitemAuctionItemDetailBundleInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NHPTextView bundleItemAveragePriceWeekText;

  @NonNull
  public final NHPTextView bundleItemAveragePriceWeekTitle;

  @NonNull
  public final NHPTextView bundleItemDetailText;

  @NonNull
  public final NHPTextView bundleItemLowestPricePerUnitText;

  @NonNull
  public final NHPTextView bundleItemLowestPricePerUnitTitle;

  @NonNull
  public final NHPTextView tvDueDate;

  private ListitemAuctionItemDetailBundleInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NHPTextView bundleItemAveragePriceWeekText,
      @NonNull NHPTextView bundleItemAveragePriceWeekTitle,
      @NonNull NHPTextView bundleItemDetailText,
      @NonNull NHPTextView bundleItemLowestPricePerUnitText,
      @NonNull NHPTextView bundleItemLowestPricePerUnitTitle, @NonNull NHPTextView tvDueDate) {
    this.rootView = rootView;
    this.bundleItemAveragePriceWeekText = bundleItemAveragePriceWeekText;
    this.bundleItemAveragePriceWeekTitle = bundleItemAveragePriceWeekTitle;
    this.bundleItemDetailText = bundleItemDetailText;
    this.bundleItemLowestPricePerUnitText = bundleItemLowestPricePerUnitText;
    this.bundleItemLowestPricePerUnitTitle = bundleItemLowestPricePerUnitTitle;
    this.tvDueDate = tvDueDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAuctionItemDetailBundleInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root, not parent, is what bind must receive; inflating with attach true would
    // return parent and break the lookups below.
    View root = inflater.inflate(R.layout.listitem_auction_item_detail_bundle_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAuctionItemDetailBundleInfoLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Six lookups run in field order, and the first null one breaks to the throw, so when several
    // views are missing only the earliest is named. For example, if both tvDueDate and
    // bundleItemDetailText are absent, the message names bundleItemDetailText because it is
    // checked third.
    missingId: {
      id = R.id.bundleItemAveragePriceWeekText;
      NHPTextView bundleItemAveragePriceWeekText = ViewBindings.findChildViewById(rootView, id);
      if (bundleItemAveragePriceWeekText == null) {
        break missingId;
      }

      id = R.id.bundleItemAveragePriceWeekTitle;
      NHPTextView bundleItemAveragePriceWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (bundleItemAveragePriceWeekTitle == null) {
        break missingId;
      }

      id = R.id.bundleItemDetailText;
      NHPTextView bundleItemDetailText = ViewBindings.findChildViewById(rootView, id);
      if (bundleItemDetailText == null) {
        break missingId;
      }

      id = R.id.bundleItemLowestPricePerUnitText;
      NHPTextView bundleItemLowestPricePerUnitText = ViewBindings.findChildViewById(rootView, id);
      if (bundleItemLowestPricePerUnitText == null) {
        break missingId;
      }

      id = R.id.bundleItemLowestPricePerUnitTitle;
      NHPTextView bundleItemLowestPricePerUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (bundleItemLowestPricePerUnitTitle == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      NHPTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      // All six views are known to be non-null here; the cast throws a ClassCastException if the
      // layout root is not a LinearLayout.
      return new ListitemAuctionItemDetailBundleInfoLayoutBinding((LinearLayout) rootView,
          bundleItemAveragePriceWeekText, bundleItemAveragePriceWeekTitle, bundleItemDetailText,
          bundleItemLowestPricePerUnitText, bundleItemLowestPricePerUnitTitle, tvDueDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name is appended to the fixed prefix, so the message ends with a name
    // like com.callalin.handsplus:id/tvDueDate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
