/*
 * Gives dialog code direct, non-null references to five child views of
 * R.layout.dialog_auction_re_register_layout: four NHPTextView fields and one LinearLayout. Every
 * instance comes from bind, which is called directly or through either inflate overload. bind
 * looks up the ids in declaration order, and an absent id ends binding with a NullPointerException
 * carrying its resource name, so any returned binding is complete.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class DialogAuctionReRegisterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NHPTextView tvCancelButton;

  @NonNull
  public final NHPTextView tvDesc;

  @NonNull
  public final NHPTextView tvPrice;

  @NonNull
  public final NHPTextView tvReRegisterButton;

  @NonNull
  public final LinearLayout vwInfoLayout;

  /**
   * The first four child parameters are all NHPTextView, so an out-of-order call in bind would
   * still compile yet put, say, the price text into tvDesc.
   */
  private DialogAuctionReRegisterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NHPTextView tvCancelButton, @NonNull NHPTextView tvDesc, @NonNull NHPTextView tvPrice,
      @NonNull NHPTextView tvReRegisterButton, @NonNull LinearLayout vwInfoLayout) {
    this.rootView = rootView;
    this.tvCancelButton = tvCancelButton;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvReRegisterButton = tvReRegisterButton;
    this.vwInfoLayout = vwInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuctionReRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the overload below with no parent and attachToParent false, so the caller
    // attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuctionReRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; attaching,
    // when asked, is done by addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_auction_re_register_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuctionReRegisterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    // With tvPrice absent, tvCancelButton and tvDesc bind, id is left at R.id.tvPrice, and the
    // exception reports that name; ids after it are not checked.
    missingId: {
      id = R.id.tvCancelButton;
      NHPTextView tvCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelButton == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      NHPTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      NHPTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvReRegisterButton;
      NHPTextView tvReRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (tvReRegisterButton == null) {
        break missingId;
      }

      id = R.id.vwInfoLayout;
      LinearLayout vwInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vwInfoLayout == null) {
        break missingId;
      }

      // Only reached once all five locals are non-null; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogAuctionReRegisterLayoutBinding((ConstraintLayout) rootView, tvCancelButton,
          tvDesc, tvPrice, tvReRegisterButton, vwInfoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
