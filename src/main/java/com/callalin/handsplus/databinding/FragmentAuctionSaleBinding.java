/*
 * Gives typed, final references to the views of the fragment_auction_sale layout, so callers skip
 * repeated id lookups. inflate builds the view tree without attaching it, adds it to the parent
 * only when asked, and hands the root to bind. bind looks up each required child by id in a fixed
 * order and wraps three included layouts in their own binding classes. Only after every lookup
 * succeeds does bind call the private constructor, so a returned binding never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentAuctionSaleBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ablHeader;

  @NonNull
  public final LinearLayout clHeaderLayout;

  @NonNull
  public final CollapsingToolbarLayout ctlHeader;

  /**
   * This field and the two after it hold binding objects built over included layouts, not raw
   * views; their children are reached through each binding's own fields.
   */
  @NonNull
  public final LayoutAuctionListEmptyBinding icEmptyLayout;

  @NonNull
  public final LayoutAuctionListErrorBinding icErrorLayout;

  @NonNull
  public final ListItemAuctionMainSlotLayoutBinding icSlotLayout;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView rvAuction;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final NHPTextView tvSearchCount;

  @NonNull
  public final NHPTextView tvSort;

  private FragmentAuctionSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablHeader, @NonNull LinearLayout clHeaderLayout,
      @NonNull CollapsingToolbarLayout ctlHeader, @NonNull LayoutAuctionListEmptyBinding icEmptyLayout,
      @NonNull LayoutAuctionListErrorBinding icErrorLayout,
      @NonNull ListItemAuctionMainSlotLayoutBinding icSlotLayout, @NonNull ImageView ivTop,
      @NonNull RecyclerView rvAuction, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull NHPTextView tvSearchCount, @NonNull NHPTextView tvSort) {
    this.rootView = rootView;
    this.ablHeader = ablHeader;
    this.clHeaderLayout = clHeaderLayout;
    this.ctlHeader = ctlHeader;
    this.icEmptyLayout = icEmptyLayout;
    this.icErrorLayout = icErrorLayout;
    this.icSlotLayout = icSlotLayout;
    this.ivTop = ivTop;
    this.rvAuction = rvAuction;
    this.srlRefresh = srlRefresh;
    this.tvSearchCount = tvSearchCount;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use it for the root's layout params
    // without attaching; attaching is then done by hand, so attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_auction_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionSaleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.ablHeader;
      AppBarLayout ablHeader = ViewBindings.findChildViewById(rootView, id);
      // The order of these checks decides which id is reported: if both ivTop and tvSort are
      // absent, the break happens at ivTop while id still holds R.id.ivTop.
      if (ablHeader == null) {
        break missingId;
      }

      id = R.id.clHeaderLayout;
      LinearLayout clHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderLayout == null) {
        break missingId;
      }

      id = R.id.ctlHeader;
      CollapsingToolbarLayout ctlHeader = ViewBindings.findChildViewById(rootView, id);
      if (ctlHeader == null) {
        break missingId;
      }

      id = R.id.icEmptyLayout;
      View icEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (icEmptyLayout == null) {
        break missingId;
      }
      // Each included view is wrapped right after its null check and before the next lookup, so an
      // exception from the nested bind stops the whole binding.
      LayoutAuctionListEmptyBinding binding_icEmptyLayout = LayoutAuctionListEmptyBinding.bind(icEmptyLayout);

      id = R.id.icErrorLayout;
      View icErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (icErrorLayout == null) {
        break missingId;
      }
      LayoutAuctionListErrorBinding binding_icErrorLayout = LayoutAuctionListErrorBinding.bind(icErrorLayout);

      id = R.id.icSlotLayout;
      View icSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (icSlotLayout == null) {
        break missingId;
      }
      ListItemAuctionMainSlotLayoutBinding binding_icSlotLayout = ListItemAuctionMainSlotLayoutBinding.bind(icSlotLayout);

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rvAuction;
      RecyclerView rvAuction = ViewBindings.findChildViewById(rootView, id);
      if (rvAuction == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvSearchCount;
      NHPTextView tvSearchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCount == null) {
        break missingId;
      }

      id = R.id.tvSort;
      NHPTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, even after every child was found.
      return new FragmentAuctionSaleBinding((ConstraintLayout) rootView, ablHeader, clHeaderLayout,
          ctlHeader, binding_icEmptyLayout, binding_icErrorLayout, binding_icSlotLayout, ivTop,
          rvAuction, srlRefresh, tvSearchCount, tvSort);
    }
    // Reached only through a break, when id still holds the failed lookup; getResourceName turns
    // it into the readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
