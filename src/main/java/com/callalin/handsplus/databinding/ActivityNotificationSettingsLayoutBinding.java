/*
 * Binds the inflated activity_notification_settings_layout tree to typed fields. Both inflate
 * overloads build the view tree and end in bind. bind looks up fifteen child views by id and
 * passes them, with the ConstraintLayout root, to the private constructor. bind is the only caller
 * of that constructor, so an instance either exists with every field filled or is never created.
 * Callers then read the public final fields and getRoot directly; nothing is looked up again after
 * construction.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

/**
 * ActivityNotificationSettingsLayoutBinding is a view binding for "activity_notification_settings_layout.xml".
 */
public final class ActivityNotificationSettingsLayoutBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout; getRoot returns this same object on
   * every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and assigned once by the constructor from bind's lookups, so
   * none is null on a built instance.
   */
  @NonNull public final ImageView adPolicy;

  @NonNull public final View adPolicyDisable;

  @NonNull public final ConstraintLayout clNightAdPolicyLayout;

  @NonNull public final ImageView closeBtn;

  @NonNull public final LinearLayoutCompat llAdLayout;

  @NonNull public final LinearLayoutCompat llMapleLayout;

  @NonNull public final ImageView nightAdPolicy;

  @NonNull public final View nightAdPolicyDisable;

  @NonNull public final ImageView saleSettingBtn;

  @NonNull public final View saleSettingBtnDisable;

  @NonNull public final View statusbarView;

  @NonNull public final ImageView timeoutSettingBtn;

  @NonNull public final View timeoutSettingBtnDisable;

  @NonNull public final NHPTextView tvTitle;

  @NonNull public final View vTitleDivider;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views already checked
   * for null.
   */
  private ActivityNotificationSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adPolicy, @NonNull View adPolicyDisable,
      @NonNull ConstraintLayout clNightAdPolicyLayout, @NonNull ImageView closeBtn,
      @NonNull LinearLayoutCompat llAdLayout, @NonNull LinearLayoutCompat llMapleLayout,
      @NonNull ImageView nightAdPolicy, @NonNull View nightAdPolicyDisable,
      @NonNull ImageView saleSettingBtn, @NonNull View saleSettingBtnDisable,
      @NonNull View statusbarView, @NonNull ImageView timeoutSettingBtn,
      @NonNull View timeoutSettingBtnDisable, @NonNull NHPTextView tvTitle,
      @NonNull View vTitleDivider) {
    this.rootView = rootView;
    this.adPolicy = adPolicy;
    this.adPolicyDisable = adPolicyDisable;
    this.clNightAdPolicyLayout = clNightAdPolicyLayout;
    this.closeBtn = closeBtn;
    this.llAdLayout = llAdLayout;
    this.llMapleLayout = llMapleLayout;
    this.nightAdPolicy = nightAdPolicy;
    this.nightAdPolicyDisable = nightAdPolicyDisable;
    this.saleSettingBtn = saleSettingBtn;
    this.saleSettingBtnDisable = saleSettingBtnDisable;
    this.statusbarView = statusbarView;
    this.timeoutSettingBtn = timeoutSettingBtn;
    this.timeoutSettingBtnDisable = timeoutSettingBtnDisable;
    this.tvTitle = tvTitle;
    this.vTitleDivider = vTitleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has nothing to build the root's layout params from, so the
   * root's layout_ attributes take effect only once the caller adds it to a container.
   */
  @NonNull
  public static ActivityNotificationSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the call returns the layout's own root instead of parent; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_notification_settings_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read which lookup failed.
    int id;
    // Each step sets id before its lookup and breaks out on null. The checks run in field order,
    // so the message names the first missing view: with close_btn and tvTitle both absent, it
    // reports close_btn.
    missingId: {
      id = R.id.ad_policy;
      // findChildViewById returns null instead of throwing when no view with the id is found. Its
      // generic return type assigns straight to ImageView, so a view with this id but another
      // class fails here with ClassCastException.
      ImageView adPolicy = ViewBindings.findChildViewById(rootView, id);
      if (adPolicy == null) {
        break missingId;
      }

      id = R.id.ad_policy_disable;
      View adPolicyDisable = ViewBindings.findChildViewById(rootView, id);
      if (adPolicyDisable == null) {
        break missingId;
      }

      id = R.id.clNightAdPolicyLayout;
      ConstraintLayout clNightAdPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNightAdPolicyLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.llAdLayout;
      LinearLayoutCompat llAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAdLayout == null) {
        break missingId;
      }

      id = R.id.llMapleLayout;
      LinearLayoutCompat llMapleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMapleLayout == null) {
        break missingId;
      }

      id = R.id.night_ad_policy;
      ImageView nightAdPolicy = ViewBindings.findChildViewById(rootView, id);
      if (nightAdPolicy == null) {
        break missingId;
      }

      id = R.id.night_ad_policy_disable;
      View nightAdPolicyDisable = ViewBindings.findChildViewById(rootView, id);
      if (nightAdPolicyDisable == null) {
        break missingId;
      }

      id = R.id.sale_setting_btn;
      ImageView saleSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (saleSettingBtn == null) {
        break missingId;
      }

      id = R.id.sale_setting_btn_disable;
      View saleSettingBtnDisable = ViewBindings.findChildViewById(rootView, id);
      if (saleSettingBtnDisable == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.timeout_setting_btn;
      ImageView timeoutSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (timeoutSettingBtn == null) {
        break missingId;
      }

      id = R.id.timeout_setting_btn_disable;
      View timeoutSettingBtnDisable = ViewBindings.findChildViewById(rootView, id);
      if (timeoutSettingBtnDisable == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTitleDivider;
      View vTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDivider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root that contains
      // all these ids throws ClassCastException here, not the missing-view error.
      return new ActivityNotificationSettingsLayoutBinding((ConstraintLayout) rootView, adPolicy,
          adPolicyDisable, clNightAdPolicyLayout, closeBtn, llAdLayout, llMapleLayout, nightAdPolicy,
          nightAdPolicyDisable, saleSettingBtn, saleSettingBtnDisable, statusbarView,
          timeoutSettingBtn, timeoutSettingBtnDisable, tvTitle, vTitleDivider);
    }
    // Reached only through a break. getResourceName gives the full name, e.g.
    // "com.callalin.handsplus:id/ad_policy" when ad_policy is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so nothing forces callers of
    // bind or inflate to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
