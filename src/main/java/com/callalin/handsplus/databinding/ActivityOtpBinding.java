/*
 * Binds the activity_otp layout. inflate builds the tree and passes its root to bind, which finds
 * seven child views by id and hands them, with the ConstraintLayout root, to the private
 * constructor. Only bind creates instances, and it either returns one with every field set or
 * throws, so callers can use the public fields without null checks.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

/**
 * ActivityOtpBinding is a view binding for "activity_otp.xml".
 */
public final class ActivityOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull public final LinearLayout llOtpLayout;

  @NonNull public final LinearLayout llRemainTime;

  @NonNull public final ProgressBar pbLoading;

  @NonNull public final NHPTextView tvCancel;

  @NonNull public final NHPTextView tvOTPHelp;

  @NonNull public final NHPTextView tvOTPNumber;

  @NonNull public final NHPTextView tvTimer;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private ActivityOtpBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llOtpLayout,
      @NonNull LinearLayout llRemainTime, @NonNull ProgressBar pbLoading,
      @NonNull NHPTextView tvCancel, @NonNull NHPTextView tvOTPHelp,
      @NonNull NHPTextView tvOTPNumber, @NonNull NHPTextView tvTimer) {
    this.rootView = rootView;
    this.llOtpLayout = llOtpLayout;
    this.llRemainTime = llRemainTime;
    this.pbLoading = pbLoading;
    this.tvCancel = tvCancel;
    this.tvOTPHelp = tvOTPHelp;
    this.tvOTPNumber = tvOTPNumber;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; any attaching is done by the addView just below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from llOtpLayout to tvTimer in that order. If pbLoading and tvTimer were both
    // missing, id would hold R.id.pbLoading at the break and the message would name pbLoading.
    missingId: {
      id = R.id.llOtpLayout;
      LinearLayout llOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOtpLayout == null) {
        break missingId;
      }

      id = R.id.llRemainTime;
      LinearLayout llRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (llRemainTime == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      NHPTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOTPHelp;
      NHPTextView tvOTPHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvOTPHelp == null) {
        break missingId;
      }

      id = R.id.tvOTPNumber;
      NHPTextView tvOTPNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOTPNumber == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      NHPTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityOtpBinding((ConstraintLayout) rootView, llOtpLayout, llRemainTime,
          pbLoading, tvCancel, tvOTPHelp, tvOTPNumber, tvTimer);
    }
    // Produces a full name such as "com.callalin.handsplus:id/tvTimer" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: the caller gets all seven views or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
