/*
 * Gives typed, final references to the views of the fragment_auction_search_armor layout, whose
 * root is a ScrollView. inflate builds the view tree unattached, optionally adds it to the parent,
 * and passes the root to bind. bind finds each of 25 required children by id in a fixed order. It
 * stops at the first missing one and reports that id in a NullPointerException. Only when all are
 * found does it pass them to the private constructor, so every field of a returned binding is set
 * and points into the tree returned by getRoot.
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
import com.callalin.handsplus.custom.kt.NHPAuctionSearchFilterMinValueNumberEditText;
import com.callalin.handsplus.custom.kt.NHPAuctionSearchNumberEditText;

public final class FragmentAuctionSearchArmorBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose override narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Twelve fields, from here through btnPotentialAdditional, share the NHPTextView type, so the
   * compiler cannot catch one of them being assigned where another was meant.
   */
  @NonNull
  public final NHPTextView btnArmor;

  @NonNull
  public final NHPTextView btnArmorSub;

  @NonNull
  public final NHPTextView btnClass;

  /**
   * btnDetailOption1 to 5 share their numbers with etDetailOption1 to 5, but nothing in this class
   * links a button to a field; any pairing is up to the code that uses the binding.
   */
  @NonNull
  public final NHPTextView btnDetailOption1;

  @NonNull
  public final NHPTextView btnDetailOption2;

  @NonNull
  public final NHPTextView btnDetailOption3;

  @NonNull
  public final NHPTextView btnDetailOption4;

  @NonNull
  public final NHPTextView btnDetailOption5;

  @NonNull
  public final NHPTextView btnMaxLevel;

  @NonNull
  public final NHPTextView btnMinLevel;

  @NonNull
  public final NHPTextView btnPotential;

  @NonNull
  public final NHPTextView btnPotentialAdditional;

  /**
   * The five etDetailOption fields use a different EditText class from the four price and
   * star-force fields below; the type a field is declared with must match the view in the layout.
   */
  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etDetailOption1;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etDetailOption2;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etDetailOption3;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etDetailOption4;

  @NonNull
  public final NHPAuctionSearchFilterMinValueNumberEditText etDetailOption5;

  /**
   * Min and max values are separate views, and this binding does no ordering check between
   * etMinPrice and etMaxPrice or between the star-force pair.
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
   * tvAnd and tvOr are bound as two separate views; the binding itself keeps no shared selection
   * state between them.
   */
  @NonNull
  public final NHPTextView tvAnd;

  @NonNull
  public final NHPTextView tvOr;

  @NonNull
  public final NHPTextView tvSearchRangeAll;

  @NonNull
  public final NHPTextView tvSearchRangeWorld;

  /**
   * Takes 26 arguments that must line up with the call in bind position by position; because many
   * share one type, swapping two of them still compiles and silently crosses the fields.
   */
  private FragmentAuctionSearchArmorBinding(@NonNull ScrollView rootView,
      @NonNull NHPTextView btnArmor, @NonNull NHPTextView btnArmorSub, @NonNull NHPTextView btnClass,
      @NonNull NHPTextView btnDetailOption1, @NonNull NHPTextView btnDetailOption2,
      @NonNull NHPTextView btnDetailOption3, @NonNull NHPTextView btnDetailOption4,
      @NonNull NHPTextView btnDetailOption5, @NonNull NHPTextView btnMaxLevel,
      @NonNull NHPTextView btnMinLevel, @NonNull NHPTextView btnPotential,
      @NonNull NHPTextView btnPotentialAdditional,
      @NonNull NHPAuctionSearchFilterMinValueNumberEditText etDetailOption1,
      @NonNull NHPAuctionSearchFilterMinValueNumberEditText etDetailOption2,
      @NonNull NHPAuctionSearchFilterMinValueNumberEditText etDetailOption3,
      @NonNull NHPAuctionSearchFilterMinValueNumberEditText etDetailOption4,
      @NonNull NHPAuctionSearchFilterMinValueNumberEditText etDetailOption5,
      @NonNull NHPAuctionSearchNumberEditText etMaxPrice,
      @NonNull NHPAuctionSearchNumberEditText etMaxStarForce,
      @NonNull NHPAuctionSearchNumberEditText etMinPrice,
      @NonNull NHPAuctionSearchNumberEditText etMinStarForce, @NonNull NHPTextView tvAnd,
      @NonNull NHPTextView tvOr, @NonNull NHPTextView tvSearchRangeAll,
      @NonNull NHPTextView tvSearchRangeWorld) {
    this.rootView = rootView;
    this.btnArmor = btnArmor;
    this.btnArmorSub = btnArmorSub;
    this.btnClass = btnClass;
    this.btnDetailOption1 = btnDetailOption1;
    this.btnDetailOption2 = btnDetailOption2;
    this.btnDetailOption3 = btnDetailOption3;
    this.btnDetailOption4 = btnDetailOption4;
    this.btnDetailOption5 = btnDetailOption5;
    this.btnMaxLevel = btnMaxLevel;
    this.btnMinLevel = btnMinLevel;
    this.btnPotential = btnPotential;
    this.btnPotentialAdditional = btnPotentialAdditional;
    this.etDetailOption1 = etDetailOption1;
    this.etDetailOption2 = etDetailOption2;
    this.etDetailOption3 = etDetailOption3;
    this.etDetailOption4 = etDetailOption4;
    this.etDetailOption5 = etDetailOption5;
    this.etMaxPrice = etMaxPrice;
    this.etMaxStarForce = etMaxStarForce;
    this.etMinPrice = etMinPrice;
    this.etMinStarForce = etMinStarForce;
    this.tvAnd = tvAnd;
    this.tvOr = tvOr;
    this.tvSearchRangeAll = tvSearchRangeAll;
    this.tvSearchRangeWorld = tvSearchRangeWorld;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionSearchArmorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attach false gives the root its layout params from the parent without
    // adding it; the manual addView after this is the only attach step.
    View root = inflater.inflate(R.layout.fragment_auction_search_armor, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException,
    // despite the @Nullable annotation on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionSearchArmorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block so its id can be reported below.
    int id;
    missingId: {
      // Each lookup reassigns id before searching, which keeps id equal to the view that just
      // failed when a break jumps past the constructor call.
      id = R.id.btn_armor;
      NHPTextView btnArmor = ViewBindings.findChildViewById(rootView, id);
      if (btnArmor == null) {
        break missingId;
      }

      id = R.id.btn_armor_sub;
      NHPTextView btnArmorSub = ViewBindings.findChildViewById(rootView, id);
      if (btnArmorSub == null) {
        break missingId;
      }

      id = R.id.btn_class;
      NHPTextView btnClass = ViewBindings.findChildViewById(rootView, id);
      if (btnClass == null) {
        break missingId;
      }

      // The five detail-option buttons are checked in numeric order, so if several are missing the
      // lowest-numbered one is reported.
      id = R.id.btn_detail_option_1;
      NHPTextView btnDetailOption1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailOption1 == null) {
        break missingId;
      }

      id = R.id.btn_detail_option_2;
      NHPTextView btnDetailOption2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailOption2 == null) {
        break missingId;
      }

      id = R.id.btn_detail_option_3;
      NHPTextView btnDetailOption3 = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailOption3 == null) {
        break missingId;
      }

      id = R.id.btn_detail_option_4;
      NHPTextView btnDetailOption4 = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailOption4 == null) {
        break missingId;
      }

      id = R.id.btn_detail_option_5;
      NHPTextView btnDetailOption5 = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailOption5 == null) {
        break missingId;
      }

      id = R.id.btn_max_level;
      NHPTextView btnMaxLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxLevel == null) {
        break missingId;
      }

      id = R.id.btn_min_level;
      NHPTextView btnMinLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnMinLevel == null) {
        break missingId;
      }

      id = R.id.btn_potential;
      NHPTextView btnPotential = ViewBindings.findChildViewById(rootView, id);
      if (btnPotential == null) {
        break missingId;
      }

      id = R.id.btn_potential_additional;
      NHPTextView btnPotentialAdditional = ViewBindings.findChildViewById(rootView, id);
      if (btnPotentialAdditional == null) {
        break missingId;
      }

      id = R.id.et_detail_option_1;
      // findChildViewById is generic, so a view found under this id but of another class passes
      // the null check and throws ClassCastException at this assignment instead of the
      // missing-view exception.
      NHPAuctionSearchFilterMinValueNumberEditText etDetailOption1 = ViewBindings.findChildViewById(rootView, id);
      if (etDetailOption1 == null) {
        break missingId;
      }

      id = R.id.et_detail_option_2;
      NHPAuctionSearchFilterMinValueNumberEditText etDetailOption2 = ViewBindings.findChildViewById(rootView, id);
      if (etDetailOption2 == null) {
        break missingId;
      }

      id = R.id.et_detail_option_3;
      NHPAuctionSearchFilterMinValueNumberEditText etDetailOption3 = ViewBindings.findChildViewById(rootView, id);
      if (etDetailOption3 == null) {
        break missingId;
      }

      id = R.id.et_detail_option_4;
      NHPAuctionSearchFilterMinValueNumberEditText etDetailOption4 = ViewBindings.findChildViewById(rootView, id);
      if (etDetailOption4 == null) {
        break missingId;
      }

      id = R.id.et_detail_option_5;
      NHPAuctionSearchFilterMinValueNumberEditText etDetailOption5 = ViewBindings.findChildViewById(rootView, id);
      if (etDetailOption5 == null) {
        break missingId;
      }

      // These four ids use camelCase resource names while the ones above use snake_case; each R.id
      // constant here must match the layout's id exactly, or the lookup returns null.
      id = R.id.etMaxPrice;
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

      // tvAnd and tvOr are looked up separately, so either one missing fails the whole bind even
      // if the other is present.
      id = R.id.tvAnd;
      NHPTextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvOr;
      NHPTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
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

      // The cast requires the view given to bind to be a ScrollView; any other root type throws
      // ClassCastException only after all 25 child lookups succeed.
      return new FragmentAuctionSearchArmorBinding((ScrollView) rootView, btnArmor, btnArmorSub,
          btnClass, btnDetailOption1, btnDetailOption2, btnDetailOption3, btnDetailOption4,
          btnDetailOption5, btnMaxLevel, btnMinLevel, btnPotential, btnPotentialAdditional,
          etDetailOption1, etDetailOption2, etDetailOption3, etDetailOption4, etDetailOption5,
          etMaxPrice, etMaxStarForce, etMinPrice, etMinStarForce, tvAnd, tvOr, tvSearchRangeAll,
          tvSearchRangeWorld);
    }
    // Reached only through a break; getResourceName converts the failed integer id into
    // package:type/entry text so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully populated binding or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
