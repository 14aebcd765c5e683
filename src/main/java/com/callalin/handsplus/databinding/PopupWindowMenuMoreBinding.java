/*
 * Wraps the "more" popup menu layout, holding its background, share and watch entries as
 * NHPTextView fields. Either inflate overload builds R.layout.popup_window_menu_more and hands the
 * root to bind. bind resolves tvBackground, tvShare and tvWatch in that order, then returns a
 * binding around the root or throws naming the first missing id.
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
import com.callalin.handsplus.custom.NHPTextView;

public final class PopupWindowMenuMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NHPTextView tvBackground;

  @NonNull
  public final NHPTextView tvShare;

  @NonNull
  public final NHPTextView tvWatch;

  private PopupWindowMenuMoreBinding(@NonNull LinearLayout rootView,
      @NonNull NHPTextView tvBackground, @NonNull NHPTextView tvShare,
      @NonNull NHPTextView tvWatch) {
    this.rootView = rootView;
    this.tvBackground = tvBackground;
    this.tvShare = tvShare;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowMenuMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowMenuMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater builds layout params for the root without attaching it.
    // Attachment is left to the addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popup_window_menu_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowMenuMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvBackground;
      NHPTextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tvShare;
      NHPTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      NHPTextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      return new PopupWindowMenuMoreBinding((LinearLayout) rootView, tvBackground, tvShare,
          tvWatch);
    }
    // If tvShare is missing, the message names tvShare even when tvWatch is also absent, because
    // tvShare is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
