/*
 * Holds typed references to the views of R.layout.activity_watch_deco_layout so callers can reach
 * each one without their own id lookups. Callers get an instance from inflate, which builds the
 * view tree and hands its root to bind, or call bind on a tree they already have. bind resolves
 * twenty-one child ids in a fixed order and calls the private constructor only when every one is
 * found, so every public field of a returned binding is non-null. A missing view stops binding
 * with an exception naming the resource id, so no partial object is ever returned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ActivityWatchDecoLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns this same object, so
   * attaching it to a window or parent shows every child held in the other fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView areaWatchfacePreview;

  @NonNull
  public final ImageView backLayout;

  @NonNull
  public final LinearLayout btnReset;

  @NonNull
  public final NHPTextView confirmBtn;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final View headerLine;

  @NonNull
  public final ImageView imgPreviewDummy;

  @NonNull
  public final ImageView imgWatchfaceGuide;

  @NonNull
  public final ConstraintLayout layoutTab;

  @NonNull
  public final LinearLayout layoutTabContainer;

  @NonNull
  public final ConstraintLayout layoutWatchfaceGuide;

  @NonNull
  public final ConstraintLayout layoutWatchfacePreview;

  @NonNull
  public final ConstraintLayout layoutWatchfaceTop;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final NHPTextView tvTitle;

  @NonNull
  public final NHPTextView txtWatchGuide;

  @NonNull
  public final NHPTextView watchGuideButton;

  @NonNull
  public final ImageView watchfaceBgPreview;

  @NonNull
  public final ImageView watchfaceCharacterPreview;

  /**
   * Private so that only bind, after all lookups succeed, creates an instance. The parameter order
   * must match the argument list in bind, because neighbouring parameters share types (the
   * ImageView and ConstraintLayout runs) and a swap would still compile but put the wrong view in
   * a field.
   */
  private ActivityWatchDecoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView areaWatchfacePreview, @NonNull ImageView backLayout,
      @NonNull LinearLayout btnReset, @NonNull NHPTextView confirmBtn,
      @NonNull FrameLayout contentView, @NonNull ConstraintLayout headerLayout,
      @NonNull View headerLine, @NonNull ImageView imgPreviewDummy,
      @NonNull ImageView imgWatchfaceGuide, @NonNull ConstraintLayout layoutTab,
      @NonNull LinearLayout layoutTabContainer, @NonNull ConstraintLayout layoutWatchfaceGuide,
      @NonNull ConstraintLayout layoutWatchfacePreview, @NonNull ConstraintLayout layoutWatchfaceTop,
      @NonNull View statusbarView, @NonNull TabLayout tab, @NonNull NHPTextView tvTitle,
      @NonNull NHPTextView txtWatchGuide, @NonNull NHPTextView watchGuideButton,
      @NonNull ImageView watchfaceBgPreview, @NonNull ImageView watchfaceCharacterPreview) {
    this.rootView = rootView;
    this.areaWatchfacePreview = areaWatchfacePreview;
    this.backLayout = backLayout;
    this.btnReset = btnReset;
    this.confirmBtn = confirmBtn;
    this.contentView = contentView;
    this.headerLayout = headerLayout;
    this.headerLine = headerLine;
    this.imgPreviewDummy = imgPreviewDummy;
    this.imgWatchfaceGuide = imgWatchfaceGuide;
    this.layoutTab = layoutTab;
    this.layoutTabContainer = layoutTabContainer;
    this.layoutWatchfaceGuide = layoutWatchfaceGuide;
    this.layoutWatchfacePreview = layoutWatchfacePreview;
    this.layoutWatchfaceTop = layoutWatchfaceTop;
    this.statusbarView = statusbarView;
    this.tab = tab;
    this.tvTitle = tvTitle;
    this.txtWatchGuide = txtWatchGuide;
    this.watchGuideButton = watchGuideButton;
    this.watchfaceBgPreview = watchfaceBgPreview;
    this.watchfaceCharacterPreview = watchfaceCharacterPreview;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout type, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller attaches getRoot itself.
   */
  @NonNull
  public static ActivityWatchDecoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation, because attachToRoot is
   * passed as false; attaching happens afterwards through addView. A true attachToParent with a
   * null parent throws NullPointerException at that addView call.
   */
  @NonNull
  public static ActivityWatchDecoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_watch_deco_layout, parent, false);
    if (attachToParent) {
      // Adding the view here rather than letting the inflater attach it keeps root the layout's
      // own root instead of the parent, which bind needs for its ConstraintLayout cast.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Walks the ids in field order and stores each view in a local; ViewBindings.findChildViewById
   * searches below the root and returns null when the id is absent. For example, if
   * R.id.header_line is absent, the first six lookups succeed, id is left holding
   * R.id.header_line, and the break skips the constructor.
   */
  @NonNull
  public static ActivityWatchDecoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    // One labelled block gives every lookup a single failure exit; id is assigned before each
    // lookup so that, after the jump, it still names the view that failed.
    missingId: {
      id = R.id.areaWatchfacePreview;
      CardView areaWatchfacePreview = ViewBindings.findChildViewById(rootView, id);
      if (areaWatchfacePreview == null) {
        break missingId;
      }

      id = R.id.back_layout;
      ImageView backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      LinearLayout btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      NHPTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_line;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.img_preview_dummy;
      ImageView imgPreviewDummy = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewDummy == null) {
        break missingId;
      }

      id = R.id.img_watchface_guide;
      ImageView imgWatchfaceGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgWatchfaceGuide == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      ConstraintLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.layout_tab_container;
      LinearLayout layoutTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabContainer == null) {
        break missingId;
      }

      id = R.id.layout_watchface_guide;
      ConstraintLayout layoutWatchfaceGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatchfaceGuide == null) {
        break missingId;
      }

      id = R.id.layout_watchface_preview;
      ConstraintLayout layoutWatchfacePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatchfacePreview == null) {
        break missingId;
      }

      id = R.id.layout_watchface_top;
      ConstraintLayout layoutWatchfaceTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatchfaceTop == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_watch_guide;
      NHPTextView txtWatchGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtWatchGuide == null) {
        break missingId;
      }

      id = R.id.watch_guide_button;
      NHPTextView watchGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (watchGuideButton == null) {
        break missingId;
      }

      id = R.id.watchface_bg_preview;
      ImageView watchfaceBgPreview = ViewBindings.findChildViewById(rootView, id);
      if (watchfaceBgPreview == null) {
        break missingId;
      }

      id = R.id.watchface_character_preview;
      ImageView watchfaceCharacterPreview = ViewBindings.findChildViewById(rootView, id);
      if (watchfaceCharacterPreview == null) {
        break missingId;
      }

      // Reached only when all twenty-one locals are non-null; the cast of rootView still throws
      // ClassCastException if the tree's root is not a ConstraintLayout, even with every child
      // found.
      return new ActivityWatchDecoLayoutBinding((ConstraintLayout) rootView, areaWatchfacePreview,
          backLayout, btnReset, confirmBtn, contentView, headerLayout, headerLine, imgPreviewDummy,
          imgWatchfaceGuide, layoutTab, layoutTabContainer, layoutWatchfaceGuide,
          layoutWatchfacePreview, layoutWatchfaceTop, statusbarView, tab, tvTitle, txtWatchGuide,
          watchGuideButton, watchfaceBgPreview, watchfaceCharacterPreview);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points to the id in the layout, e.g. one ending in id/header_line, not to a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block; no binding object
    // exists once this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
