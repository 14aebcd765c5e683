/*
 * Gives typed access to the weapon search filter: price, star-force and five option number boxes,
 * their labels, and the level, potential, and/or and search-range text views. bind looks up all 24
 * views under the root in a fixed order and constructs the object only when every one is found.
 * inflate just inflates the layout and hands its root to bind. The fields are final and public, so
 * callers read views directly and never see a partly filled binding.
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
import com.callalin.handsplus.custom.kt.NHPAuctionSearchFilterMinValueNumberEditText;
import com.callalin.handsplus.custom.kt.NHPAuctionSearchNumberEditText;

/**
 * Views of fragment_auction_search_weapon, the search filter of the weapon category.
 */
public final class FragmentAuctionSearchWeaponBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Price and star-force bounds come as min/max pairs of the plain search number box; nothing here
   * compares a min with its max.
   */
  @NonNull
  public final NHPAuctionSearchNumberEditText etMaxPrice;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMaxStarForce;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMinPrice;

  @NonNull
  public final NHPAuctionSearchNumberEditText etMinStarForce;

  /**
   * Options 01 to 03 use the min-value box, whose init sets maximumValue to Int.MAX_VALUE. Options
   * 04 and 05 below use the plain search box, so the five option boxes are not interchangeable.
   */
  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etOption01;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etOption02;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etOption03;

  /**
   * Same type as the price boxes, so its own class sets no Int.MAX_VALUE limit.
   */
  @NonNull
  public final NHPAuctionSearchNumberEditText etOption04;

  @NonNull
  public final NHPAuctionSearchNumberEditText etOption05;

  /**
   * The binding holds only view references. It keeps no selection or value state of its own for
   * these text views.
   */
  @NonNull
  public final NHPTextView tvAnd;

  @NonNull
  public final NHPTextView tvMaxLevel;

  @NonNull
  public final NHPTextView tvMinLevel;

  @NonNull
  public final NHPTextView tvOption01;

  @NonNull
  public final NHPTextView tvOption02;

  @NonNull
  public final NHPTextView tvOption03;

  @NonNull
  public final NHPTextView tvOption04;

  @NonNull
  public final NHPTextView tvOption05;

  @NonNull
  public final NHPTextView tvOr;

  @NonNull
  public final NHPTextView tvPotential;

  @NonNull
  public final NHPTextView tvPotentialAdditional;

  /**
   * tvSearchRangeAll and tvSearchRangeWorld are two separate views, and nothing in the binding
   * links them.
   */
  @NonNull
  public final NHPTextView tvSearchRangeAll;

  @NonNull
  public final NHPTextView tvSearchRangeWorld;

  @NonNull
  public final NHPTextView tvWeapon;

  @NonNull
  public final NHPTextView tvWeaponSub;

  /**
   * Private, so only bind creates instances. Its arguments follow field order, which is
   * alphabetical by id, and must stay in step with the call at the end of bind.
   */
  private FragmentAuctionSearchWeaponBinding(@NonNull View rootView, @NonNull NHPAuctionSearchNumberEditText etMaxPrice, @NonNull NHPAuctionSearchNumberEditText etMaxStarForce, @NonNull NHPAuctionSearchNumberEditText etMinPrice, @NonNull NHPAuctionSearchNumberEditText etMinStarForce, @NonNull NHPAuctionSearchFilterMinValueNumberEditText etOption01, @NonNull NHPAuctionSearchFilterMinValueNumberEditText etOption02, @NonNull NHPAuctionSearchFilterMinValueNumberEditText etOption03, @NonNull NHPAuctionSearchNumberEditText etOption04, @NonNull NHPAuctionSearchNumberEditText etOption05, @NonNull NHPTextView tvAnd, @NonNull NHPTextView tvMaxLevel, @NonNull NHPTextView tvMinLevel, @NonNull NHPTextView tvOption01, @NonNull NHPTextView tvOption02, @NonNull NHPTextView tvOption03, @NonNull NHPTextView tvOption04, @NonNull NHPTextView tvOption05, @NonNull NHPTextView tvOr, @NonNull NHPTextView tvPotential, @NonNull NHPTextView tvPotentialAdditional, @NonNull NHPTextView tvSearchRangeAll, @NonNull NHPTextView tvSearchRangeWorld, @NonNull NHPTextView tvWeapon, @NonNull NHPTextView tvWeaponSub) {
    this.rootView = rootView;
    this.etMaxPrice = etMaxPrice;
    this.etMaxStarForce = etMaxStarForce;
    this.etMinPrice = etMinPrice;
    this.etMinStarForce = etMinStarForce;
    this.etOption01 = etOption01;
    this.etOption02 = etOption02;
    this.etOption03 = etOption03;
    this.etOption04 = etOption04;
    this.etOption05 = etOption05;
    this.tvAnd = tvAnd;
    this.tvMaxLevel = tvMaxLevel;
    this.tvMinLevel = tvMinLevel;
    this.tvOption01 = tvOption01;
    this.tvOption02 = tvOption02;
    this.tvOption03 = tvOption03;
    this.tvOption04 = tvOption04;
    this.tvOption05 = tvOption05;
    this.tvOr = tvOr;
    this.tvPotential = tvPotential;
    this.tvPotentialAdditional = tvPotentialAdditional;
    this.tvSearchRangeAll = tvSearchRangeAll;
    this.tvSearchRangeWorld = tvSearchRangeWorld;
    this.tvWeapon = tvWeapon;
    this.tvWeaponSub = tvWeaponSub;
  }

  /**
   * Returns the view that was passed to bind, which is the inflated layout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until a
   * container adds it.
   */
  @NonNull
  public static FragmentAuctionSearchWeaponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionSearchWeaponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: passing parent with false only derives LayoutParams.
    // The addView below attaches the root when asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auction_search_weapon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id the layout lacks.
   */
  @NonNull
  public static FragmentAuctionSearchWeaponBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the view that was missing.
    int id;
    // Leaving this labeled block by break skips the constructor and falls through to the
    // exception, so only a full pass returns.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when the root is not a ViewGroup. In that case the first id, etMaxPrice, is
      // the one reported.
      id = R.id.etMaxPrice;
      // The generic result is cast to the variable's type. A view with this id but another class
      // therefore throws ClassCastException here instead of being reported as missing.
      NHPAuctionSearchNumberEditText etMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (etMaxPrice == null) {
        break missingId;
      }

      id = R.id.etMaxStarForce;
      NHPAuctionSearchNumberEditText etMaxStarForce = ViewBindings.findChildViewById(rootView, id);
      if (etMaxStarForce == null) {
        break missingId;
      }

      id = R.id.etMinPrice;
      NHPAuctionSearchNumberEditText etMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (etMinPrice == null) {
        break missingId;
      }

      id = R.id.etMinStarForce;
      NHPAuctionSearchNumberEditText etMinStarForce = ViewBindings.findChildViewById(rootView, id);
      if (etMinStarForce == null) {
        break missingId;
      }

      // Order matters for the message: if several views are absent, the first in this sequence is
      // reported. For example, with etOption02 and tvOr both missing, the error names etOption02.
      id = R.id.etOption01;
      NHPAuctionSearchFilterMinValueNumberEditText etOption01 = ViewBindings.findChildViewById(rootView, id);
      if (etOption01 == null) {
        break missingId;
      }

      id = R.id.etOption02;
      NHPAuctionSearchFilterMinValueNumberEditText etOption02 = ViewBindings.findChildViewById(rootView, id);
      if (etOption02 == null) {
        break missingId;
      }

      id = R.id.etOption03;
      NHPAuctionSearchFilterMinValueNumberEditText etOption03 = ViewBindings.findChildViewById(rootView, id);
      if (etOption03 == null) {
        break missingId;
      }

      id = R.id.etOption04;
      NHPAuctionSearchNumberEditText etOption04 = ViewBindings.findChildViewById(rootView, id);
      if (etOption04 == null) {
        break missingId;
      }

      id = R.id.etOption05;
      NHPAuctionSearchNumberEditText etOption05 = ViewBindings.findChildViewById(rootView, id);
      if (etOption05 == null) {
        break missingId;
      }

      // Text views are checked after all nine number boxes, in the same alphabetical order as the
      // fields.
      id = R.id.tvAnd;
      NHPTextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvMaxLevel;
      NHPTextView tvMaxLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLevel == null) {
        break missingId;
      }

      id = R.id.tvMinLevel;
      NHPTextView tvMinLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLevel == null) {
        break missingId;
      }

      id = R.id.tvOption01;
      NHPTextView tvOption01 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption01 == null) {
        break missingId;
      }

      id = R.id.tvOption02;
      NHPTextView tvOption02 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption02 == null) {
        break missingId;
      }

      id = R.id.tvOption03;
      NHPTextView tvOption03 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption03 == null) {
        break missingId;
      }

      id = R.id.tvOption04;
      NHPTextView tvOption04 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption04 == null) {
        break missingId;
      }

      id = R.id.tvOption05;
      NHPTextView tvOption05 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption05 == null) {
        break missingId;
      }

      id = R.id.tvOr;
      NHPTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvPotential;
      NHPTextView tvPotential = ViewBindings.findChildViewById(rootView, id);
      if (tvPotential == null) {
        break missingId;
      }

      id = R.id.tvPotentialAdditional;
      NHPTextView tvPotentialAdditional = ViewBindings.findChildViewById(rootView, id);
      if (tvPotentialAdditional == null) {
        break missingId;
      }

      id = R.id.tvSearchRangeAll;
      NHPTextView tvSearchRangeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchRangeAll == null) {
        break missingId;
      }

      id = R.id.tvSearchRangeWorld;
      NHPTextView tvSearchRangeWorld = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchRangeWorld == null) {
        break missingId;
      }

      id = R.id.tvWeapon;
      NHPTextView tvWeapon = ViewBindings.findChildViewById(rootView, id);
      if (tvWeapon == null) {
        break missingId;
      }

      id = R.id.tvWeaponSub;
      NHPTextView tvWeaponSub = ViewBindings.findChildViewById(rootView, id);
      if (tvWeaponSub == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null, which matches the @NonNull annotation
      // on every field.
      return new FragmentAuctionSearchWeaponBinding(rootView, etMaxPrice, etMaxStarForce, etMinPrice, etMinStarForce, etOption01, etOption02, etOption03, etOption04, etOption05, tvAnd, tvMaxLevel, tvMinLevel, tvOption01, tvOption02, tvOption03, tvOption04, tvOption05, tvOr, tvPotential, tvPotentialAdditional, tvSearchRangeAll, tvSearchRangeWorld, tvWeapon, tvWeaponSub);
    }
    // getResourceName turns the int id into the full package:id/name string, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This unchecked NullPointerException propagates to the inflate caller; nothing here catches
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
