/*
 * Inflates or wraps the notification-center list item layout and holds typed references to its
 * four child views, so callers avoid repeated lookups. inflate builds the view tree from
 * R.layout.listitem_notification_center and hands it to bind. bind finds each child by id in a
 * fixed order, then either returns a fully populated binding or throws naming the first id it
 * could not find. getRoot returns the same root that was passed to bind.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListitemNotificationCenterBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to ConstraintLayout, so a root of another type fails
   * with ClassCastException before the binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NHPTextView notiDesc;

  @NonNull
  public final ImageView notiIcon;

  @NonNull
  public final NHPTextView notiTime;

  @NonNull
  public final NHPTextView saleIcon;

  private ListitemNotificationCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull NHPTextView notiDesc, @NonNull ImageView notiIcon, @NonNull NHPTextView notiTime,
      @NonNull NHPTextView saleIcon) {
    this.rootView = rootView;
    this.notiDesc = notiDesc;
    this.notiIcon = notiIcon;
    this.notiTime = notiTime;
    this.saleIcon = saleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater derive layout params from
    // parent without adding the view. Attachment happens only in the addView below, and with
    // attachToParent true a null parent makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.listitem_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNotificationCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.noti_desc;
      NHPTextView notiDesc = ViewBindings.findChildViewById(rootView, id);
      if (notiDesc == null) {
        break missingId;
      }

      id = R.id.noti_icon;
      ImageView notiIcon = ViewBindings.findChildViewById(rootView, id);
      if (notiIcon == null) {
        break missingId;
      }

      id = R.id.noti_time;
      NHPTextView notiTime = ViewBindings.findChildViewById(rootView, id);
      if (notiTime == null) {
        break missingId;
      }

      id = R.id.sale_icon;
      NHPTextView saleIcon = ViewBindings.findChildViewById(rootView, id);
      if (saleIcon == null) {
        break missingId;
      }

      return new ListitemNotificationCenterBinding((ConstraintLayout) rootView, notiDesc, notiIcon,
          notiTime, saleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
