/*
 * Gives typed access to the trending auction tab: header, list, refresh container, sort, search
 * and count texts, and four sub-layouts, each wrapped in its own binding. bind finds every view
 * under the root in alphabetical id order. For each sub-layout it finds that layout's root view
 * and binds it at once with that layout's binding class, so the finished object holds nested
 * bindings rather than raw views.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of fragment_auction_trending, the auction tab of trending items.
 */
public final class FragmentAuctionTrendingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout ablHeader;

  /**
   * Sub-layouts are stored as their bindings, so their inner views are reached through these
   * fields instead of by id lookups in this class.
   */
  @NonNull
  public final LayoutAuctionList700OverTooltipBinding icAuctionListTooltip;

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

  /**
   * Declared as the androidx SwipeRefreshLayout, so any subclass placed in the layout, such as
   * NHPSwipeRefreshLayout, binds here but is seen only as the base type.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final NHPTextView tvSearchWord;

  @NonNull
  public final NHPTextView tvSort;

  @NonNull
  public final NHPTextView tvTotalCount;

  /**
   * Private; only bind calls it, with arguments in field order that must match the call at the end
   * of bind.
   */
  private FragmentAuctionTrendingBinding(@NonNull View rootView, @NonNull AppBarLayout ablHeader, @NonNull LayoutAuctionList700OverTooltipBinding icAuctionListTooltip, @NonNull LayoutAuctionListEmptyBinding icEmptyLayout, @NonNull LayoutAuctionListErrorBinding icErrorLayout, @NonNull ListItemAuctionMainSlotLayoutBinding icSlotLayout, @NonNull ImageView ivTop, @NonNull RecyclerView rvAuction, @NonNull SwipeRefreshLayout srlRefresh, @NonNull NHPTextView tvSearchWord, @NonNull NHPTextView tvSort, @NonNull NHPTextView tvTotalCount) {
    this.rootView = rootView;
    this.ablHeader = ablHeader;
    this.icAuctionListTooltip = icAuctionListTooltip;
    this.icEmptyLayout = icEmptyLayout;
    this.icErrorLayout = icErrorLayout;
    this.icSlotLayout = icSlotLayout;
    this.ivTop = ivTop;
    this.rvAuction = rvAuction;
    this.srlRefresh = srlRefresh;
    this.tvSearchWord = tvSearchWord;
    this.tvSort = tvSort;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes yield no LayoutParams until some container adds
   * it.
   */
  @NonNull
  public static FragmentAuctionTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auction_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id the layout lacks.
   */
  @NonNull
  public static FragmentAuctionTrendingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it holds the missing view's id.
    int id;
    missingId: {
      id = R.id.ablHeader;
      AppBarLayout ablHeader = ViewBindings.findChildViewById(rootView, id);
      if (ablHeader == null) {
        break missingId;
      }

      id = R.id.icAuctionListTooltip;
      // Found as a plain View because it is not kept directly; it only feeds the sub-layout's own
      // bind on the next step.
      View icAuctionListTooltip = ViewBindings.findChildViewById(rootView, id);
      if (icAuctionListTooltip == null) {
        break missingId;
      }
      // Runs before the next lookup. An exception from the nested bind, such as one for a missing
      // inner view, leaves this method uncaught, so the error may name an id inside the sub-layout
      // rather than one checked here.
      LayoutAuctionList700OverTooltipBinding binding_icAuctionListTooltip = LayoutAuctionList700OverTooltipBinding.bind(icAuctionListTooltip);

      id = R.id.icEmptyLayout;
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

      // Plain views resume here. A wrong class at this id surfaces as ClassCastException, not as a
      // missing-view error.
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

      id = R.id.tvSearchWord;
      NHPTextView tvSearchWord = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchWord == null) {
        break missingId;
      }

      id = R.id.tvSort;
      NHPTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      NHPTextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // Passes the nested bindings rather than the raw sub-layout views, matching the field types.
      return new FragmentAuctionTrendingBinding(rootView, ablHeader, binding_icAuctionListTooltip, binding_icEmptyLayout, binding_icErrorLayout, binding_icSlotLayout, ivTop, rvAuction, srlRefresh, tvSearchWord, tvSort, tvTotalCount);
    }
    // Only a break reaches here; id names the first missing view in lookup order, from ablHeader
    // to tvTotalCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
