/*
 * Binds the activity_prize_event layout, whose root is a LinearLayout. Both inflate overloads end
 * in bind, which resolves five child views in field order and builds the binding only when none of
 * them is null. fragmentContainer is obtained by the same id lookup as the other views; nothing in
 * this class adds or manages fragments.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

/**
 * ActivityPrizeEventBinding is a view binding for "activity_prize_event.xml".
 */
public final class ActivityPrizeEventBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and bind requires a LinearLayout
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final RelativeLayout backLayout;

  @NonNull public final FragmentContainerView fragmentContainer;

  @NonNull public final RelativeLayout headerLayout;

  @NonNull public final View statusbarView;

  @NonNull public final NHPTextView titleText;

  private ActivityPrizeEventBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backLayout, @NonNull FragmentContainerView fragmentContainer,
      @NonNull RelativeLayout headerLayout, @NonNull View statusbarView,
      @NonNull NHPTextView titleText) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.fragmentContainer = fragmentContainer;
    this.headerLayout = headerLayout;
    this.statusbarView = statusbarView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrizeEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrizeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching, when asked for,
    // is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prize_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrizeEventBinding bind(@NonNull View rootView) {
    int id;
    // If only headerLayout were missing, backLayout and fragmentContainer are found first, id ends
    // at R.id.headerLayout, and the exception names headerLayout.
    missingId: {
      id = R.id.backLayout;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.titleText;
      NHPTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a LinearLayout, even
      // if all five ids are present.
      return new ActivityPrizeEventBinding((LinearLayout) rootView, backLayout, fragmentContainer,
          headerLayout, statusbarView, titleText);
    }
    // Yields e.g. "com.callalin.handsplus:id/backLayout" if that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
