/*
 * Gives typed access to the views of activity_market_browser_layout: two ConstraintLayouts, a
 * ProgressBar, two plain views, an NXWebViewSwipeRefreshLayout and an NXWebView. inflate feeds the
 * new root to bind, which fetches each child by id. Bind either builds the binding or throws for
 * the first id it cannot find. The root must be a RelativeLayout and is stored in both a private
 * field returned by getRoot and the public rootView field.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.browser.NXWebView;
import com.callalin.handsplus.browser.NXWebViewSwipeRefreshLayout;

public final class ActivityMarketBrowserLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ConstraintLayout clWebLayout;

  @NonNull
  public final ProgressBar progress;

  /**
   * Set from the cast root in bind, not from a lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final NXWebViewSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View swipeRefreshOverlay;

  @NonNull
  public final ConstraintLayout webViewContainer;

  @NonNull
  public final NXWebView webview;

  /**
   * Several parameters share a type (two ConstraintLayouts, two Views, two RelativeLayouts), so a
   * swapped argument in bind would compile and bind the wrong view.
   */
  private ActivityMarketBrowserLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull ConstraintLayout clWebLayout, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rootView, @NonNull View statusbarView,
      @NonNull NXWebViewSwipeRefreshLayout swipeRefreshLayout, @NonNull View swipeRefreshOverlay,
      @NonNull ConstraintLayout webViewContainer, @NonNull NXWebView webview) {
    this.rootView_ = rootView_;
    this.clWebLayout = clWebLayout;
    this.progress = progress;
    this.rootView = rootView;
    this.statusbarView = statusbarView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefreshOverlay = swipeRefreshOverlay;
    this.webViewContainer = webViewContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMarketBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the inflater returns the new root, not the
    // parent. If attachToParent is true and the parent is null, the call fails there.
    View root = inflater.inflate(R.layout.activity_market_browser_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketBrowserLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clWebLayout;
      ConstraintLayout clWebLayout = ViewBindings.findChildViewById(rootView, id);
      if (clWebLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast runs before the later lookups, so a root of another class throws
      // ClassCastException even when every child exists.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      NXWebViewSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshOverlay;
      View swipeRefreshOverlay = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshOverlay == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      ConstraintLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      // The view under this id must be an NXWebView or a subclass; the inferred cast throws
      // ClassCastException for any other type.
      NXWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityMarketBrowserLayoutBinding((RelativeLayout) rootView, clWebLayout,
          progress, rootView_, statusbarView, swipeRefreshLayout, swipeRefreshOverlay,
          webViewContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first id whose lookup came back null, in the order the lookups above run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
