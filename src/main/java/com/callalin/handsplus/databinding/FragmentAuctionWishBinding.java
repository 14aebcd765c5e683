/*
 * Connects the auction wish screen's layout to typed view references. inflate builds the view tree
 * from R.layout.fragment_auction_wish and hands its root to bind. bind looks up each required
 * child by id in a fixed order and wraps the three included layouts in their own binding classes.
 * Only when all eleven lookups succeed does it call the private constructor, which stores the
 * views in final fields. Any missing id ends binding with a NullPointerException that names the
 * resource, so no partly filled binding is ever returned.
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

public final class FragmentAuctionWishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ablHeader;

  @NonNull
  public final LinearLayout clHeaderLayout;

  @NonNull
  public final CollapsingToolbarLayout ctlHeader;

  /**
   * Holds the binding object for an included layout rather than the included view itself, so that
   * layout's children are reached through this object's fields.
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

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field of a
   * constructed instance is null.
   */
  private FragmentAuctionWishBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * The parent is passed with attachToRoot false, so the parent can supply layout parameters while
   * the view stays detached until addView. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static FragmentAuctionWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auction_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionWishBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so id always holds the id that failed. For
      // example, if ablHeader is found but clHeaderLayout is not, the break leaves id equal to
      // R.id.clHeaderLayout. If several views are missing, the error names the first one in this
      // order.
      id = R.id.ablHeader;
      AppBarLayout ablHeader = ViewBindings.findChildViewById(rootView, id);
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
      // An included layout is found as a plain View and then passed to the binding class for that
      // layout. The resulting binding, not the raw view, goes into the field.
      View icEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (icEmptyLayout == null) {
        break missingId;
      }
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

      // The cast requires the root of the inflated layout to be a ConstraintLayout; any other root
      // type throws ClassCastException here instead of the missing-view error.
      return new FragmentAuctionWishBinding((ConstraintLayout) rootView, ablHeader, clHeaderLayout,
          ctlHeader, binding_icEmptyLayout, binding_icErrorLayout, binding_icSlotLayout, ivTop,
          rvAuction, srlRefresh, tvSearchCount, tvSort);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
