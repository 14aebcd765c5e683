/*
 * Gives typed access to the etc. search filter's two price boxes and its item label. Both inflate
 * overloads end in bind, which finds each view by id under the root. The object is built only when
 * all three views are present, so its fields are never null once it exists.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;
import com.callalin.handsplus.custom.kt.NHPAuctionSearchNumberEditText;

/**
 * Views of fragment_auction_search_etc, the search filter of the etc. category.
 */
public final class FragmentAuctionSearchEtcBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMaxPrice;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMinPrice;

  @NonNull
  public final NHPTextView tvItem;

  private FragmentAuctionSearchEtcBinding(@NonNull View rootView, @NonNull NHPAuctionSearchNumberEditText etMaxPrice, @NonNull NHPAuctionSearchNumberEditText etMinPrice, @NonNull NHPTextView tvItem) {
    this.rootView = rootView;
    this.etMaxPrice = etMaxPrice;
    this.etMinPrice = etMinPrice;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionSearchEtcBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams; the
    // container that later adds it supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionSearchEtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that it only supplies LayoutParams. When
    // attachToParent is true the root is added afterwards, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_auction_search_etc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id the layout lacks.
   */
  @NonNull
  public static FragmentAuctionSearchEtcBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the missing view for
    // the message below.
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

      id = R.id.tvItem;
      NHPTextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new FragmentAuctionSearchEtcBinding(rootView, etMaxPrice, etMinPrice, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
