/*
 * Binds the fragment_auction_complete resource: fourteen required views under a ConstraintLayout
 * root, three of which are included sub-layouts wrapped in their own binding classes. inflate
 * creates the tree and hands its root to bind. bind resolves each id in a fixed order and either
 * builds the binding or throws, naming the first id not found. Callers reach plain views through
 * the final public fields and the included layouts through icEmptyLayout, icErrorLayout and
 * icSlotLayout.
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

public final class FragmentAuctionCompleteBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ablHeader;

  @NonNull
  public final LinearLayout clHeaderLayout;

  @NonNull
  public final ConstraintLayout clHelpLayout;

  @NonNull
  public final CollapsingToolbarLayout ctlHeader;

  /**
   * Holds a binding object rather than a View; the included layout is reached through it.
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
  public final NHPTextView tvHelpContents;

  @NonNull
  public final NHPTextView tvHelpTitle;

  @NonNull
  public final NHPTextView tvSearchCount;

  @NonNull
  public final NHPTextView tvSort;

  private FragmentAuctionCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablHeader, @NonNull LinearLayout clHeaderLayout,
      @NonNull ConstraintLayout clHelpLayout, @NonNull CollapsingToolbarLayout ctlHeader,
      @NonNull LayoutAuctionListEmptyBinding icEmptyLayout,
      @NonNull LayoutAuctionListErrorBinding icErrorLayout,
      @NonNull ListItemAuctionMainSlotLayoutBinding icSlotLayout, @NonNull ImageView ivTop,
      @NonNull RecyclerView rvAuction, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull NHPTextView tvHelpContents, @NonNull NHPTextView tvHelpTitle,
      @NonNull NHPTextView tvSearchCount, @NonNull NHPTextView tvSort) {
    this.rootView = rootView;
    this.ablHeader = ablHeader;
    this.clHeaderLayout = clHeaderLayout;
    this.clHelpLayout = clHelpLayout;
    this.ctlHeader = ctlHeader;
    this.icEmptyLayout = icEmptyLayout;
    this.icErrorLayout = icErrorLayout;
    this.icSlotLayout = icSlotLayout;
    this.ivTop = ivTop;
    this.rvAuction = rvAuction;
    this.srlRefresh = srlRefresh;
    this.tvHelpContents = tvHelpContents;
    this.tvHelpTitle = tvHelpTitle;
    this.tvSearchCount = tvSearchCount;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root for bind; a given parent only
    // supplies layout params, and attachToParent true requires a non-null parent because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_auction_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ablHeader;
      // findChildViewById is generic, so a view under this id whose type is not AppBarLayout fails
      // with ClassCastException at this assignment instead of yielding null; the same holds for
      // each typed lookup below.
      AppBarLayout ablHeader = ViewBindings.findChildViewById(rootView, id);
      if (ablHeader == null) {
        break missingId;
      }

      id = R.id.clHeaderLayout;
      LinearLayout clHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderLayout == null) {
        break missingId;
      }

      id = R.id.clHelpLayout;
      ConstraintLayout clHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (clHelpLayout == null) {
        break missingId;
      }

      id = R.id.ctlHeader;
      CollapsingToolbarLayout ctlHeader = ViewBindings.findChildViewById(rootView, id);
      if (ctlHeader == null) {
        break missingId;
      }

      id = R.id.icEmptyLayout;
      // Fetched as a plain View; typed access comes from the binding class it is passed to on the
      // next line.
      View icEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (icEmptyLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this call throws propagates before the
      // later ids are checked.
      LayoutAuctionListEmptyBinding bindingIcEmptyLayout = LayoutAuctionListEmptyBinding.bind(icEmptyLayout);

      id = R.id.icErrorLayout;
      View icErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (icErrorLayout == null) {
        break missingId;
      }
      LayoutAuctionListErrorBinding bindingIcErrorLayout = LayoutAuctionListErrorBinding.bind(icErrorLayout);

      id = R.id.icSlotLayout;
      View icSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (icSlotLayout == null) {
        break missingId;
      }
      ListItemAuctionMainSlotLayoutBinding bindingIcSlotLayout = ListItemAuctionMainSlotLayoutBinding.bind(icSlotLayout);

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

      id = R.id.tvHelpContents;
      NHPTextView tvHelpContents = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpContents == null) {
        break missingId;
      }

      id = R.id.tvHelpTitle;
      NHPTextView tvHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTitle == null) {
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

      // Reached only when all fourteen lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentAuctionCompleteBinding((ConstraintLayout) rootView, ablHeader,
          clHeaderLayout, clHelpLayout, ctlHeader, bindingIcEmptyLayout, bindingIcErrorLayout,
          bindingIcSlotLayout, ivTop, rvAuction, srlRefresh, tvHelpContents, tvHelpTitle,
          tvSearchCount, tvSort);
    }
    // Reached only via a break, with id naming the first absent view in lookup order. For example,
    // if ablHeader exists but clHeaderLayout does not, clHeaderLayout is reported and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
