/*
 * Gives typed access to six child views of activity_notification_center_layout, whose root must be
 * a LinearLayout: an image view, three linear layouts, an NHPButton and a RecyclerView. Its single
 * inflate takes a parent and an attach flag and passes the new root to bind. Bind looks up each
 * child by id and builds the binding only when all are present; otherwise it throws for the first
 * absent one.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPButton;

public final class ActivityNotificationCenterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final NHPButton refreshBtn;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final RecyclerView rvNotificationView;

  private ActivityNotificationCenterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backLayout, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout progressLayout, @NonNull NHPButton refreshBtn,
      @NonNull LinearLayout refreshLayout, @NonNull RecyclerView rvNotificationView) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.emptyLayout = emptyLayout;
    this.progressLayout = progressLayout;
    this.refreshBtn = refreshBtn;
    this.refreshLayout = refreshLayout;
    this.rvNotificationView = rvNotificationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers with no container pass a null parent and false; passing true with a null parent fails
   * at addView.
   */
  @NonNull
  public static ActivityNotificationCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the inflater returns the inflated root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_notification_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCenterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves the block with id set to that view's id, and the later lookups
    // are skipped.
    missingId: {
      id = R.id.back_layout;
      ImageView backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      NHPButton refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvNotificationView;
      // findChildViewById checks only descendants of the root and casts its result to
      // RecyclerView, so a differently typed view under this id throws ClassCastException.
      RecyclerView rvNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (rvNotificationView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new ActivityNotificationCenterLayoutBinding((LinearLayout) rootView, backLayout,
          emptyLayout, progressLayout, refreshBtn, refreshLayout, rvNotificationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields package:type/entry text and throws if the id names no resource, so
    // the message shows the layout id of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
