/*
 * Binds the four views of the fragment_auction_search_consumable layout, two number edit fields
 * and two text views under a ScrollView root. inflate creates the layout and delegates to bind,
 * which finds each view by id in order and builds the binding only if all four exist; otherwise it
 * throws a NullPointerException naming the first one missing.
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
import com.callalin.handsplus.custom.kt.NHPAuctionSearchNumberEditText;

public final class FragmentAuctionSearchConsumableBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMaxPrice;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMinPrice;

  @NonNull
  public final NHPTextView tvItem;

  @NonNull
  public final NHPTextView tvItemSub;

  private FragmentAuctionSearchConsumableBinding(@NonNull ScrollView rootView,
      @NonNull NHPAuctionSearchNumberEditText etMaxPrice,
      @NonNull NHPAuctionSearchNumberEditText etMinPrice, @NonNull NHPTextView tvItem,
      @NonNull NHPTextView tvItemSub) {
    this.rootView = rootView;
    this.etMaxPrice = etMaxPrice;
    this.etMinPrice = etMinPrice;
    this.tvItem = tvItem;
    this.tvItemSub = tvItemSub;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionSearchConsumableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it happens below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auction_search_consumable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionSearchConsumableBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order etMaxPrice, etMinPrice, tvItem, tvItemSub; if etMinPrice is missing, tvItem
    // and tvItemSub are never looked up and the error names etMinPrice.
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

      id = R.id.tvItemSub;
      NHPTextView tvItemSub = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSub == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new FragmentAuctionSearchConsumableBinding((ScrollView) rootView, etMaxPrice,
          etMinPrice, tvItem, tvItemSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
