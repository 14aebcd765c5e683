/*
 * Gives typed access to twelve child views of activity_nhpmain, whose root must be a
 * ConstraintLayout. Both inflate overloads build the view tree and pass it to bind. Bind looks
 * each child up by id in a fixed order and returns a binding when all are found; otherwise it
 * throws naming the first absent id. The DrawerLayout is one of these looked-up children, not the
 * root, so getRoot and drawerLayout return different views.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;

public final class ActivityNhpmainBinding implements ViewBinding {
  /**
   * The ConstraintLayout cast from the view given to bind. It has no public field of its own, so
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentList;

  @NonNull
  public final RelativeLayout drawerIndicator;

  /**
   * Found under the root by id, so it is never the root itself even though it is a container of
   * its own.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imgNewNotiBlit;

  @NonNull
  public final ImageView imgNoti;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final ConstraintLayout notificationCenter;

  @NonNull
  public final RelativeLayout notificationIndicator;

  @NonNull
  public final RelativeLayout playtalkIndicator;

  @NonNull
  public final View vNavigationBar;

  /**
   * Callable only from bind. There are five RelativeLayout, two ImageView and three
   * ConstraintLayout parameters, so a swapped argument would still compile.
   */
  private ActivityNhpmainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentList, @NonNull RelativeLayout drawerIndicator,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView imgNewNotiBlit,
      @NonNull ImageView imgNoti, @NonNull RelativeLayout layoutTop,
      @NonNull RelativeLayout mainLayout, @NonNull ConstraintLayout menu,
      @NonNull ConstraintLayout notificationCenter, @NonNull RelativeLayout notificationIndicator,
      @NonNull RelativeLayout playtalkIndicator, @NonNull View vNavigationBar) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.drawerIndicator = drawerIndicator;
    this.drawerLayout = drawerLayout;
    this.imgNewNotiBlit = imgNewNotiBlit;
    this.imgNoti = imgNoti;
    this.layoutTop = layoutTop;
    this.mainLayout = mainLayout;
    this.menu = menu;
    this.notificationCenter = notificationCenter;
    this.notificationIndicator = notificationIndicator;
    this.playtalkIndicator = playtalkIndicator;
    this.vNavigationBar = vNavigationBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNhpmainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNhpmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the new root for bind. A true attachToParent then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nhpmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNhpmainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the code after this block, carrying the failing id. Success returns
    // from inside, so that code runs only on failure.
    missingId: {
      id = R.id.contentList;
      FrameLayout contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.drawerIndicator;
      RelativeLayout drawerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (drawerIndicator == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      // The generic result is cast to DrawerLayout on assignment, so a view of another class under
      // this id throws ClassCastException rather than being reported as missing.
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.img_new_noti_blit;
      ImageView imgNewNotiBlit = ViewBindings.findChildViewById(rootView, id);
      if (imgNewNotiBlit == null) {
        break missingId;
      }

      id = R.id.img_noti;
      ImageView imgNoti = ViewBindings.findChildViewById(rootView, id);
      if (imgNoti == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      ConstraintLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.notificationCenter;
      ConstraintLayout notificationCenter = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenter == null) {
        break missingId;
      }

      id = R.id.notificationIndicator;
      RelativeLayout notificationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationIndicator == null) {
        break missingId;
      }

      id = R.id.playtalkIndicator;
      RelativeLayout playtalkIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playtalkIndicator == null) {
        break missingId;
      }

      id = R.id.vNavigationBar;
      View vNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (vNavigationBar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // shows up as ClassCastException only once every child was found.
      return new ActivityNhpmainBinding((ConstraintLayout) rootView, contentList, drawerIndicator,
          drawerLayout, imgNewNotiBlit, imgNoti, layoutTop, mainLayout, menu, notificationCenter,
          notificationIndicator, playtalkIndicator, vNavigationBar);
    }
    // getResourceName gives the package:id/entry form, e.g. com.callalin.handsplus:id/drawer_layout.
    // A missing view therefore surfaces as a NullPointerException naming the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
