/*
 * Binds the fifteen views of the collection list layout to typed final fields under a
 * ConstraintLayout root. Either inflate overload inflates the tree and hands its root to bind,
 * which can also be called on a tree inflated elsewhere. bind looks up every view by id, in the
 * class's field order. It builds the holder only when none is missing. The first missing view ends
 * the lookups with a NullPointerException that names its id. Each instance holds references into
 * exactly one view tree, fixed at construction.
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

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ActivityCollectionListBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind requires the inflated root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFilterMyCard;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llCountLayout;

  @NonNull
  public final LinearLayout llInfoLayout;

  @NonNull
  public final LinearLayout llMyCardLayout;

  @NonNull
  public final ConstraintLayout rlTitleLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final NHPTextView tvCardCount;

  @NonNull
  public final NHPTextView tvCardMaxCount;

  @NonNull
  public final NHPTextView tvEmptyLayout;

  @NonNull
  public final NHPTextView tvFilter;

  @NonNull
  public final NHPTextView tvScan;

  /**
   * Private so that instances come only from bind; all fields are final and assigned once here.
   */
  private ActivityCollectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivFilterMyCard, @NonNull ImageView ivTop,
      @NonNull LinearLayout llCountLayout, @NonNull LinearLayout llInfoLayout,
      @NonNull LinearLayout llMyCardLayout, @NonNull ConstraintLayout rlTitleLayout,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull View statusbarView, @NonNull NHPTextView tvCardCount,
      @NonNull NHPTextView tvCardMaxCount, @NonNull NHPTextView tvEmptyLayout,
      @NonNull NHPTextView tvFilter, @NonNull NHPTextView tvScan) {
    // Assignments mirror the parameter list one to one; many parameters share a type, so the order
    // must match bind's call.
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFilterMyCard = ivFilterMyCard;
    this.ivTop = ivTop;
    this.llCountLayout = llCountLayout;
    this.llInfoLayout = llInfoLayout;
    this.llMyCardLayout = llMyCardLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.rvList = rvList;
    this.srlRefresh = srlRefresh;
    this.statusbarView = statusbarView;
    this.tvCardCount = tvCardCount;
    this.tvCardMaxCount = tvCardMaxCount;
    this.tvEmptyLayout = tvEmptyLayout;
    this.tvFilter = tvFilter;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent to turn them into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, but attaching is done by the
    // explicit addView below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the reporting code, with id still set to the lookup
    // that failed.
    missingId: {
      // Only the first missing view in this order is reported, even when several are absent.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFilterMyCard;
      ImageView ivFilterMyCard = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterMyCard == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.llCountLayout;
      LinearLayout llCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCountLayout == null) {
        break missingId;
      }

      id = R.id.llInfoLayout;
      LinearLayout llInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInfoLayout == null) {
        break missingId;
      }

      id = R.id.llMyCardLayout;
      LinearLayout llMyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMyCardLayout == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      ConstraintLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      // findChildViewById searches all descendants below the root, so each view is found however
      // it is nested.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.tvCardCount;
      NHPTextView tvCardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCount == null) {
        break missingId;
      }

      id = R.id.tvCardMaxCount;
      NHPTextView tvCardMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMaxCount == null) {
        break missingId;
      }

      id = R.id.tvEmptyLayout;
      NHPTextView tvEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      NHPTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvScan;
      NHPTextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view error.
      return new ActivityCollectionListBinding((ConstraintLayout) rootView, ivClose, ivFilterMyCard,
          ivTop, llCountLayout, llInfoLayout, llMyCardLayout, rlTitleLayout, rvList, srlRefresh,
          statusbarView, tvCardCount, tvCardMaxCount, tvEmptyLayout, tvFilter, tvScan);
    }
    // getResourceName converts the int id to its full name: a missing tvScan gives a message
    // ending in id/tvScan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
