/*
 * Gives typed access to the sixteen views of the fragment_auction_search_cash layout, whose root
 * is a ScrollView: five number edit fields (the two price fields share one class, the three option
 * fields another) and eleven text views. inflate builds the layout, optionally adds it to a
 * parent, then passes the root to bind; bind can also be called on its own with an already
 * inflated root. bind looks up each child in a fixed order and constructs the binding only when
 * all are present, throwing a NullPointerException that names the first missing id otherwise.
 * Unlike the search screen binding, nothing here is a nested binding.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;
import com.callalin.handsplus.custom.kt.NHPAuctionSearchFilterMinValueNumberEditText;
import com.callalin.handsplus.custom.kt.NHPAuctionSearchNumberEditText;

/**
 * Nothing outside the constructor assigns these fields, so the views stay tied to the one root
 * they were found under.
 */
public final class FragmentAuctionSearchCashBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMaxPrice;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMinPrice;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etOption01;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etOption02;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etOption03;

  @NonNull
  public final NHPTextView tvAnd;

  @NonNull
  public final NHPTextView tvItem01;

  @NonNull
  public final NHPTextView tvItem02;

  @NonNull
  public final NHPTextView tvItem03;

  @NonNull
  public final NHPTextView tvItem04;

  @NonNull
  public final NHPTextView tvOption01;

  @NonNull
  public final NHPTextView tvOption02;

  @NonNull
  public final NHPTextView tvOption03;

  @NonNull
  public final NHPTextView tvOr;

  @NonNull
  public final NHPTextView tvSearchRangeAll;

  @NonNull
  public final NHPTextView tvSearchRangeWorld;

  /**
   * Only reachable from bind, which supplies non-null views found under rootView.
   */
  private FragmentAuctionSearchCashBinding(@NonNull ScrollView rootView,
      @NonNull NHPAuctionSearchNumberEditText etMaxPrice,
      @NonNull NHPAuctionSearchNumberEditText etMinPrice,
      @NonNull NHPAuctionSearchFilterMinValueNumberEditText etOption01,
      @NonNull NHPAuctionSearchFilterMinValueNumberEditText etOption02,
      @NonNull NHPAuctionSearchFilterMinValueNumberEditText etOption03, @NonNull NHPTextView tvAnd,
      @NonNull NHPTextView tvItem01, @NonNull NHPTextView tvItem02, @NonNull NHPTextView tvItem03,
      @NonNull NHPTextView tvItem04, @NonNull NHPTextView tvOption01,
      @NonNull NHPTextView tvOption02, @NonNull NHPTextView tvOption03, @NonNull NHPTextView tvOr,
      @NonNull NHPTextView tvSearchRangeAll, @NonNull NHPTextView tvSearchRangeWorld) {
    this.rootView = rootView;
    this.etMaxPrice = etMaxPrice;
    this.etMinPrice = etMinPrice;
    this.etOption01 = etOption01;
    this.etOption02 = etOption02;
    this.etOption03 = etOption03;
    this.tvAnd = tvAnd;
    this.tvItem01 = tvItem01;
    this.tvItem02 = tvItem02;
    this.tvItem03 = tvItem03;
    this.tvItem04 = tvItem04;
    this.tvOption01 = tvOption01;
    this.tvOption02 = tvOption02;
    this.tvOption03 = tvOption03;
    this.tvOr = tvOr;
    this.tvSearchRangeAll = tvSearchRangeAll;
    this.tvSearchRangeWorld = tvSearchRangeWorld;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionSearchCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attachment is left to the check that
    // follows, so the returned root is never added twice.
    View root = inflater.inflate(R.layout.fragment_auction_search_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionSearchCashBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it names the view that was not found.
    int id;
    // Lookups run top to bottom, etMaxPrice first; the first absent view jumps past the return to
    // the throw.
    missingId: {
      id = R.id.etMaxPrice;
      NHPAuctionSearchNumberEditText etMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (etMaxPrice == null) {
        break missingId;
      }

      id = R.id.etMinPrice;
      NHPAuctionSearchNumberEditText etMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (etMinPrice == null) {
        break missingId;
      }

      id = R.id.etOption01;
      // The option fields use a different edit text class from the price fields; a view under this
      // id of another class fails the cast on assignment.
      NHPAuctionSearchFilterMinValueNumberEditText etOption01 = ViewBindings.findChildViewById(rootView, id);
      if (etOption01 == null) {
        break missingId;
      }

      id = R.id.etOption02;
      NHPAuctionSearchFilterMinValueNumberEditText etOption02 = ViewBindings.findChildViewById(rootView, id);
      if (etOption02 == null) {
        break missingId;
      }

      id = R.id.etOption03;
      NHPAuctionSearchFilterMinValueNumberEditText etOption03 = ViewBindings.findChildViewById(rootView, id);
      if (etOption03 == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      NHPTextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvItem01;
      NHPTextView tvItem01 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem01 == null) {
        break missingId;
      }

      id = R.id.tvItem02;
      NHPTextView tvItem02 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem02 == null) {
        break missingId;
      }

      id = R.id.tvItem03;
      NHPTextView tvItem03 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem03 == null) {
        break missingId;
      }

      id = R.id.tvItem04;
      NHPTextView tvItem04 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem04 == null) {
        break missingId;
      }

      id = R.id.tvOption01;
      NHPTextView tvOption01 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption01 == null) {
        break missingId;
      }

      id = R.id.tvOption02;
      NHPTextView tvOption02 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption02 == null) {
        break missingId;
      }

      id = R.id.tvOption03;
      NHPTextView tvOption03 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption03 == null) {
        break missingId;
      }

      id = R.id.tvOr;
      NHPTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvSearchRangeAll;
      NHPTextView tvSearchRangeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchRangeAll == null) {
        break missingId;
      }

      id = R.id.tvSearchRangeWorld;
      NHPTextView tvSearchRangeWorld = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchRangeWorld == null) {
        break missingId;
      }

      // Casting to ScrollView requires the layout root to be one; otherwise a ClassCastException
      // is thrown here.
      return new FragmentAuctionSearchCashBinding((ScrollView) rootView, etMaxPrice, etMinPrice,
          etOption01, etOption02, etOption03, tvAnd, tvItem01, tvItem02, tvItem03, tvItem04,
          tvOption01, tvOption02, tvOption03, tvOr, tvSearchRangeAll, tvSearchRangeWorld);
    }
    // Example: if every lookup succeeds up to tvOr but tvSearchRangeAll is absent, id is
    // R.id.tvSearchRangeAll and the message ends in id/tvSearchRangeAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
