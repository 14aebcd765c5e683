/*
 * Binds the fragment_auction_item_detail_compare resource, whose root is a LinearLayout, so
 * getRoot and the constructor use that type. The layout holds two parallel groups of CardView,
 * NestedScrollView and LinearLayout container, one under the vwMain and vwNestedScrollView ids and
 * one under the vwCompare ids. It also holds a ConstraintLayout, an ImageView and two
 * NHPTextViews. bind resolves all ten ids in order and builds the binding only when every one is
 * found; otherwise it throws, naming the first missing id.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentAuctionItemDetailCompareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFoldIcon;

  @NonNull
  public final NHPTextView tvCompareOtherEquipment;

  @NonNull
  public final NHPTextView tvWearEquipment;

  @NonNull
  public final LinearLayout vwCompareContainer;

  @NonNull
  public final CardView vwCompareLayout;

  @NonNull
  public final NestedScrollView vwCompareNestedScrollView;

  @NonNull
  public final ConstraintLayout vwCompareTitleLayout;

  @NonNull
  public final LinearLayout vwMainContainer;

  @NonNull
  public final CardView vwMainLayout;

  @NonNull
  public final NestedScrollView vwNestedScrollView;

  /**
   * Private, so instances come only from bind after every lookup succeeds; the fields are never
   * reassigned.
   */
  private FragmentAuctionItemDetailCompareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFoldIcon, @NonNull NHPTextView tvCompareOtherEquipment,
      @NonNull NHPTextView tvWearEquipment, @NonNull LinearLayout vwCompareContainer,
      @NonNull CardView vwCompareLayout, @NonNull NestedScrollView vwCompareNestedScrollView,
      @NonNull ConstraintLayout vwCompareTitleLayout, @NonNull LinearLayout vwMainContainer,
      @NonNull CardView vwMainLayout, @NonNull NestedScrollView vwNestedScrollView) {
    this.rootView = rootView;
    this.ivFoldIcon = ivFoldIcon;
    this.tvCompareOtherEquipment = tvCompareOtherEquipment;
    this.tvWearEquipment = tvWearEquipment;
    this.vwCompareContainer = vwCompareContainer;
    this.vwCompareLayout = vwCompareLayout;
    this.vwCompareNestedScrollView = vwCompareNestedScrollView;
    this.vwCompareTitleLayout = vwCompareTitleLayout;
    this.vwMainContainer = vwMainContainer;
    this.vwMainLayout = vwMainLayout;
    this.vwNestedScrollView = vwNestedScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionItemDetailCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root for bind; a given parent only
    // supplies layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auction_item_detail_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionItemDetailCompareBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so ivFoldIcon is the id reported whenever it is absent, regardless of other
      // missing views.
      id = R.id.ivFoldIcon;
      ImageView ivFoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFoldIcon == null) {
        break missingId;
      }

      id = R.id.tvCompareOtherEquipment;
      NHPTextView tvCompareOtherEquipment = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareOtherEquipment == null) {
        break missingId;
      }

      id = R.id.tvWearEquipment;
      NHPTextView tvWearEquipment = ViewBindings.findChildViewById(rootView, id);
      if (tvWearEquipment == null) {
        break missingId;
      }

      id = R.id.vwCompareContainer;
      LinearLayout vwCompareContainer = ViewBindings.findChildViewById(rootView, id);
      if (vwCompareContainer == null) {
        break missingId;
      }

      id = R.id.vwCompareLayout;
      CardView vwCompareLayout = ViewBindings.findChildViewById(rootView, id);
      if (vwCompareLayout == null) {
        break missingId;
      }

      id = R.id.vwCompareNestedScrollView;
      NestedScrollView vwCompareNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (vwCompareNestedScrollView == null) {
        break missingId;
      }

      id = R.id.vwCompareTitleLayout;
      ConstraintLayout vwCompareTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vwCompareTitleLayout == null) {
        break missingId;
      }

      id = R.id.vwMainContainer;
      LinearLayout vwMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (vwMainContainer == null) {
        break missingId;
      }

      id = R.id.vwMainLayout;
      CardView vwMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (vwMainLayout == null) {
        break missingId;
      }

      // FragmentAuctionItemDetailBinding looks up this id too, but each lookup searches only under
      // the root passed to its own bind, so the two layouts do not interfere.
      id = R.id.vwNestedScrollView;
      NestedScrollView vwNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (vwNestedScrollView == null) {
        break missingId;
      }

      // All ten views were found; the cast requires the given view to be a LinearLayout.
      return new FragmentAuctionItemDetailCompareBinding((LinearLayout) rootView, ivFoldIcon,
          tvCompareOtherEquipment, tvWearEquipment, vwCompareContainer, vwCompareLayout,
          vwCompareNestedScrollView, vwCompareTitleLayout, vwMainContainer, vwMainLayout,
          vwNestedScrollView);
    }
    // Reached only through a break. For example, with the first six views present and
    // vwCompareTitleLayout absent, id is R.id.vwCompareTitleLayout and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
