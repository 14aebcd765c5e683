/*
 * Holds typed references to the views of the fragment_auction_search layout, so callers need no
 * repeated id lookups. Callers get an instance from inflate, which builds the layout and hands its
 * root to bind, or call bind directly on a root that is already inflated. bind resolves every
 * required child by id and only then runs the private constructor, so each public field of a
 * returned instance is non-null. The four ic fields are nested bindings for included layouts, each
 * built by that layout's own bind. A missing view ends binding with a NullPointerException naming
 * the first absent id.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public final class FragmentAuctionSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ablHeader;

  @NonNull
  public final ConstraintLayout clHeaderLayout;

  @NonNull
  public final CollapsingToolbarLayout ctlHeader;

  /**
   * Nested binding rather than a view: the included layout's own children are reached through this
   * object's fields, not through this class.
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

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final NHPTextView tvSearchResult;

  @NonNull
  public final NHPTextView tvSearchWord;

  @NonNull
  public final NHPTextView tvSort;

  @NonNull
  public final NHPTextView tvTotalCount;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has succeeded.
   */
  private FragmentAuctionSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablHeader, @NonNull ConstraintLayout clHeaderLayout,
      @NonNull CollapsingToolbarLayout ctlHeader,
      @NonNull LayoutAuctionList700OverTooltipBinding icAuctionListTooltip,
      @NonNull LayoutAuctionListEmptyBinding icEmptyLayout,
      @NonNull LayoutAuctionListErrorBinding icErrorLayout,
      @NonNull ListItemAuctionMainSlotLayoutBinding icSlotLayout, @NonNull ImageView ivTop,
      @NonNull RecyclerView rvAuction, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull NHPTextView tvSearchResult, @NonNull NHPTextView tvSearchWord,
      @NonNull NHPTextView tvSort, @NonNull NHPTextView tvTotalCount) {
    this.rootView = rootView;
    this.ablHeader = ablHeader;
    this.clHeaderLayout = clHeaderLayout;
    this.ctlHeader = ctlHeader;
    this.icAuctionListTooltip = icAuctionListTooltip;
    this.icEmptyLayout = icEmptyLayout;
    this.icErrorLayout = icErrorLayout;
    this.icSlotLayout = icSlotLayout;
    this.ivTop = ivTop;
    this.rvAuction = rvAuction;
    this.srlRefresh = srlRefresh;
    this.tvSearchResult = tvSearchResult;
    this.tvSearchWord = tvSearchWord;
    this.tvSort = tvSort;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; the add happens on the next lines only when asked.
    View root = inflater.inflate(R.layout.fragment_auction_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional add means a missing view throws with the root possibly already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionSearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Each lookup runs in field order and the first null breaks out of this block, skipping the
    // return; lookups after that point are never tried.
    missingId: {
      id = R.id.ablHeader;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails with ClassCastException here rather than returning null.
      AppBarLayout ablHeader = ViewBindings.findChildViewById(rootView, id);
      if (ablHeader == null) {
        break missingId;
      }

      id = R.id.clHeaderLayout;
      ConstraintLayout clHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderLayout == null) {
        break missingId;
      }

      id = R.id.ctlHeader;
      CollapsingToolbarLayout ctlHeader = ViewBindings.findChildViewById(rootView, id);
      if (ctlHeader == null) {
        break missingId;
      }

      id = R.id.icAuctionListTooltip;
      // The included layout's root is fetched as a plain View and then wrapped by its own binding
      // class.
      View icAuctionListTooltip = ViewBindings.findChildViewById(rootView, id);
      if (icAuctionListTooltip == null) {
        break missingId;
      }
      // Delegates to the included layout's binding, which looks up that layout's children itself.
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

      id = R.id.tvSearchResult;
      NHPTextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResult == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all children were found.
      return new FragmentAuctionSearchBinding((ConstraintLayout) rootView, ablHeader,
          clHeaderLayout, ctlHeader, binding_icAuctionListTooltip, binding_icEmptyLayout,
          binding_icErrorLayout, binding_icSlotLayout, ivTop, rvAuction, srlRefresh, tvSearchResult,
          tvSearchWord, tvSort, tvTotalCount);
    }
    // getResourceName gives the full package:type/entry form; for example, if ablHeader is found
    // but clHeaderLayout is not, id still equals R.id.clHeaderLayout and the message ends with
    // id/clHeaderLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
