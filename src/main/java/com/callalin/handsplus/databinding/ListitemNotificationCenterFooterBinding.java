/*
 * Wraps the notification-center footer layout, whose single required child is a LinearLayout
 * reached through notiProressLayout. inflate creates the tree and passes it to bind, which looks
 * up that child by id and either returns the binding or throws.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;

public final class ListitemNotificationCenterFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notiProressLayout;

  private ListitemNotificationCenterFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notiProressLayout) {
    this.rootView = rootView;
    this.notiProressLayout = notiProressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNotificationCenterFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent. The addView
    // below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_notification_center_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNotificationCenterFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noti_proress_layout;
      LinearLayout notiProressLayout = ViewBindings.findChildViewById(rootView, id);
      if (notiProressLayout == null) {
        break missingId;
      }

      return new ListitemNotificationCenterFooterBinding((LinearLayout) rootView, notiProressLayout);
    }
    // Reached only when the lookup above returned null. id still holds R.id.noti_proress_layout,
    // so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
