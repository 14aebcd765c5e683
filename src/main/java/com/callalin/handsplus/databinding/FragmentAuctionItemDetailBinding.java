/*
 * Binds the fragment_auction_item_detail resource, exposing a LinearLayout and a NestedScrollView
 * found under its ConstraintLayout root; bind requires both and throws, naming whichever is found
 * missing first.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;

public final class FragmentAuctionItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout; a view of another type under this id makes bind fail at the assignment
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout vwContainer;

  @NonNull
  public final NestedScrollView vwNestedScrollView;

  private FragmentAuctionItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout vwContainer, @NonNull NestedScrollView vwNestedScrollView) {
    this.rootView = rootView;
    this.vwContainer = vwContainer;
    this.vwNestedScrollView = vwNestedScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root for bind; a given parent only
    // supplies layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auction_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionItemDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.vwContainer;
      LinearLayout vwContainer = ViewBindings.findChildViewById(rootView, id);
      if (vwContainer == null) {
        break missingId;
      }

      // Checked after vwContainer, so if both are absent the message names vwContainer.
      id = R.id.vwNestedScrollView;
      NestedScrollView vwNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (vwNestedScrollView == null) {
        break missingId;
      }

      // Both lookups succeeded here; the cast fails with ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new FragmentAuctionItemDetailBinding((ConstraintLayout) rootView, vwContainer,
          vwNestedScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
