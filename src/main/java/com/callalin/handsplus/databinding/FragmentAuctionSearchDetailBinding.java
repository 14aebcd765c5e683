/*
 * Provides typed fields for the seventeen views of the fragment_auction_search_detail layout,
 * whose root is a ConstraintLayout. inflate builds the layout and hands the root to bind, which
 * resolves each child by id in a fixed order and calls the private constructor only once all are
 * found. Some ids are written with underscores, such as layout_bottom and recycler_category, while
 * their fields are camel case, so a layout id rename must be matched in bind, not just in the
 * field name. Three fields are typed plain View, so any view class is accepted under those ids.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPEditText;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentAuctionSearchDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NHPEditText etSearchWord;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivInputBoxClear;

  @NonNull
  public final ImageView ivInputBoxSearch;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutCenter;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout llInputLayout;

  @NonNull
  public final RecyclerView recyclerCategory;

  /**
   * Typed as plain View, so the lookup for this id cannot fail on class, only on absence.
   */
  @NonNull
  public final View statusbarView;

  @NonNull
  public final NHPTextView tvFilterMemory;

  @NonNull
  public final NHPTextView tvInit;

  @NonNull
  public final NHPTextView tvSearch;

  @NonNull
  public final View vKeyboardBufferView;

  /**
   * Field named view, bound from the id R.id.view; also plain View.
   */
  @NonNull
  public final View view;

  /**
   * Called only from bind with views already confirmed present.
   */
  private FragmentAuctionSearchDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NHPEditText etSearchWord, @NonNull ImageView ivClose,
      @NonNull ImageView ivInputBoxClear, @NonNull ImageView ivInputBoxSearch,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutCenter,
      @NonNull FrameLayout layoutContent, @NonNull ConstraintLayout layoutTop,
      @NonNull LinearLayout llInputLayout, @NonNull RecyclerView recyclerCategory,
      @NonNull View statusbarView, @NonNull NHPTextView tvFilterMemory,
      @NonNull NHPTextView tvInit, @NonNull NHPTextView tvSearch,
      @NonNull View vKeyboardBufferView, @NonNull View view) {
    this.rootView = rootView;
    this.etSearchWord = etSearchWord;
    this.ivClose = ivClose;
    this.ivInputBoxClear = ivInputBoxClear;
    this.ivInputBoxSearch = ivInputBoxSearch;
    this.layoutBottom = layoutBottom;
    this.layoutCenter = layoutCenter;
    this.layoutContent = layoutContent;
    this.layoutTop = layoutTop;
    this.llInputLayout = llInputLayout;
    this.recyclerCategory = recyclerCategory;
    this.statusbarView = statusbarView;
    this.tvFilterMemory = tvFilterMemory;
    this.tvInit = tvInit;
    this.tvSearch = tvSearch;
    this.vKeyboardBufferView = vKeyboardBufferView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params; the
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_auction_search_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionSearchDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block can report which one
    // failed.
    int id;
    // The first null result breaks out here, so later ids are not checked and only one missing
    // view is reported per call.
    missingId: {
      id = R.id.etSearchWord;
      NHPEditText etSearchWord = ViewBindings.findChildViewById(rootView, id);
      if (etSearchWord == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivInputBoxClear;
      ImageView ivInputBoxClear = ViewBindings.findChildViewById(rootView, id);
      if (ivInputBoxClear == null) {
        break missingId;
      }

      id = R.id.ivInputBoxSearch;
      ImageView ivInputBoxSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivInputBoxSearch == null) {
        break missingId;
      }

      // The layout id uses an underscore while the field is layoutBottom; the lookup goes by the
      // id as written.
      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_center;
      ConstraintLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.llInputLayout;
      LinearLayout llInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInputLayout == null) {
        break missingId;
      }

      id = R.id.recycler_category;
      RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.tvFilterMemory;
      NHPTextView tvFilterMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterMemory == null) {
        break missingId;
      }

      id = R.id.tvInit;
      NHPTextView tvInit = ViewBindings.findChildViewById(rootView, id);
      if (tvInit == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      NHPTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vKeyboardBufferView;
      // Plain View lookups match any view class carrying this id.
      View vKeyboardBufferView = ViewBindings.findChildViewById(rootView, id);
      if (vKeyboardBufferView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new FragmentAuctionSearchDetailBinding((ConstraintLayout) rootView, etSearchWord,
          ivClose, ivInputBoxClear, ivInputBoxSearch, layoutBottom, layoutCenter, layoutContent,
          layoutTop, llInputLayout, recyclerCategory, statusbarView, tvFilterMemory, tvInit,
          tvSearch, vKeyboardBufferView, view);
    }
    // Example: if etSearchWord, ivClose and ivInputBoxClear are found but ivInputBoxSearch is not,
    // id still equals R.id.ivInputBoxSearch and the message ends in id/ivInputBoxSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
