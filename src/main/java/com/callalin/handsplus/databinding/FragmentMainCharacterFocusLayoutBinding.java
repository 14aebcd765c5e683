/*
 * Wraps one inflated character-focus layout whose root is an NHPSwipeRefreshLayout. The layout
 * holds a ViewPager2, a ProgressBar, an ImageView, several containers and seven text views.
 * inflate builds the tree, then bind resolves sixteen children by ID. It takes the swipe refresh
 * layout from the root itself rather than searching for it. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID. The root is stored twice, as rootView and as
 * swipeRefreshLayout, so both fields refer to the same view.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPSwipeRefreshLayout;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentMainCharacterFocusLayoutBinding implements ViewBinding {
  /**
   * The root received by bind, cast to NHPSwipeRefreshLayout; getRoot returns it, and
   * swipeRefreshLayout below is the same object.
   */
  @NonNull
  private final NHPSwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout buttonRefresh;

  @NonNull
  public final ImageView buttonViewChange;

  @NonNull
  public final ConstraintLayout clCharacterLayout;

  /**
   * Declared as NHPTextView, so the view under R.id.ivAuction must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NHPTextView ivAuction;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutError;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ProgressBar pbProgressView;

  /**
   * Not found by a lookup: bind assigns the root itself here, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final NHPSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NHPTextView textCurrentNum;

  @NonNull
  public final NHPTextView textLine;

  @NonNull
  public final NHPTextView textTotalNum;

  @NonNull
  public final NHPTextView tvMenuMore;

  @NonNull
  public final NHPTextView tvStore;

  /**
   * The view under R.id.vpCharacter must be a ViewPager2; any other class fails during bind.
   */
  @NonNull
  public final ViewPager2 vpCharacter;

  /**
   * Bound from R.id.world_spinner and typed NHPTextView; the field name drops the underscore, but
   * the ID constant keeps it.
   */
  @NonNull
  public final NHPTextView worldSpinner;

  private FragmentMainCharacterFocusLayoutBinding(@NonNull NHPSwipeRefreshLayout rootView,
      @NonNull LinearLayout buttonRefresh, @NonNull ImageView buttonViewChange,
      @NonNull ConstraintLayout clCharacterLayout, @NonNull NHPTextView ivAuction,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutError,
      @NonNull LinearLayout layoutNone, @NonNull RelativeLayout layoutTop,
      @NonNull ProgressBar pbProgressView, @NonNull NHPSwipeRefreshLayout swipeRefreshLayout,
      @NonNull NHPTextView textCurrentNum, @NonNull NHPTextView textLine,
      @NonNull NHPTextView textTotalNum, @NonNull NHPTextView tvMenuMore,
      @NonNull NHPTextView tvStore, @NonNull ViewPager2 vpCharacter,
      @NonNull NHPTextView worldSpinner) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.buttonViewChange = buttonViewChange;
    this.clCharacterLayout = clCharacterLayout;
    this.ivAuction = ivAuction;
    this.layoutBottom = layoutBottom;
    this.layoutError = layoutError;
    this.layoutNone = layoutNone;
    this.layoutTop = layoutTop;
    this.pbProgressView = pbProgressView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textCurrentNum = textCurrentNum;
    this.textLine = textLine;
    this.textTotalNum = textTotalNum;
    this.tvMenuMore = tvMenuMore;
    this.tvStore = tvStore;
    this.vpCharacter = vpCharacter;
    this.worldSpinner = worldSpinner;
  }

  @Override
  @NonNull
  public NHPSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Parent is passed to the inflater with attach false, so only its LayoutParams are used; when
   * attachToParent is true this method adds the root itself, which requires a non-null parent.
   */
  @NonNull
  public static FragmentMainCharacterFocusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_character_focus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCharacterFocusLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the sixteen lookups writes id first, so a break reports the first absent view in
    // this order. For example, a missing R.id.layoutTop stops the block after eight earlier
    // children were found.
    missingId: {
      id = R.id.buttonRefresh;
      LinearLayout buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.buttonViewChange;
      ImageView buttonViewChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewChange == null) {
        break missingId;
      }

      id = R.id.clCharacterLayout;
      ConstraintLayout clCharacterLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCharacterLayout == null) {
        break missingId;
      }

      id = R.id.ivAuction;
      NHPTextView ivAuction = ViewBindings.findChildViewById(rootView, id);
      if (ivAuction == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutError;
      RelativeLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutNone;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.pbProgressView;
      ProgressBar pbProgressView = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressView == null) {
        break missingId;
      }

      // The root is the swipe refresh layout, and findChildViewById only looks beneath it, so the
      // root is cast directly and id is left unchanged. A root of another class throws
      // ClassCastException here.
      NHPSwipeRefreshLayout swipeRefreshLayout = (NHPSwipeRefreshLayout) rootView;

      id = R.id.textCurrentNum;
      NHPTextView textCurrentNum = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentNum == null) {
        break missingId;
      }

      id = R.id.textLine;
      NHPTextView textLine = ViewBindings.findChildViewById(rootView, id);
      if (textLine == null) {
        break missingId;
      }

      id = R.id.textTotalNum;
      NHPTextView textTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (textTotalNum == null) {
        break missingId;
      }

      id = R.id.tvMenuMore;
      NHPTextView tvMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMore == null) {
        break missingId;
      }

      id = R.id.tvStore;
      NHPTextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.vpCharacter;
      ViewPager2 vpCharacter = ViewBindings.findChildViewById(rootView, id);
      if (vpCharacter == null) {
        break missingId;
      }

      // The last required lookup; if it succeeds, all sixteen searched children are known to be
      // non-null.
      id = R.id.world_spinner;
      NHPTextView worldSpinner = ViewBindings.findChildViewById(rootView, id);
      if (worldSpinner == null) {
        break missingId;
      }

      // The same cast root is passed both as rootView and as swipeRefreshLayout, which keeps the
      // two fields identical.
      return new FragmentMainCharacterFocusLayoutBinding((NHPSwipeRefreshLayout) rootView,
          buttonRefresh, buttonViewChange, clCharacterLayout, ivAuction, layoutBottom, layoutError,
          layoutNone, layoutTop, pbProgressView, swipeRefreshLayout, textCurrentNum, textLine,
          textTotalNum, tvMenuMore, tvStore, vpCharacter, worldSpinner);
    }
    // Resolves the failing ID to its package:type/entry name, such as one ending in id/layoutTop,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
