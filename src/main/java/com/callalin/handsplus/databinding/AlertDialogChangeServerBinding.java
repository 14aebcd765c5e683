/*
 * Binds the six child views of R.layout.alert_dialog_change_server, including two NHPEditText
 * fields and three NHPTextView fields, to final fields so dialog code can read and wire them
 * directly. inflate builds the tree and passes its root to bind. bind looks up each id in order
 * and constructs the binding only when all are present; otherwise it throws naming the first
 * missing id.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPEditText;
import com.callalin.handsplus.custom.NHPTextView;

public final class AlertDialogChangeServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final NHPEditText etIp;

  @NonNull
  public final NHPEditText etPort;

  @NonNull
  public final NHPTextView negativeButton;

  @NonNull
  public final NHPTextView positiveButton;

  @NonNull
  public final NHPTextView titleTextview;

  /**
   * Only bind calls this. etIp and etPort share one type, and negativeButton, positiveButton and
   * titleTextview share another, so reordering either list compiles but puts the wrong view in a
   * field.
   */
  private AlertDialogChangeServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull NHPEditText etIp, @NonNull NHPEditText etPort,
      @NonNull NHPTextView negativeButton, @NonNull NHPTextView positiveButton,
      @NonNull NHPTextView titleTextview) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.etIp = etIp;
    this.etPort = etPort;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangeServerBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent-less form of the overload below with attachToParent false, so the root stays
    // detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangeServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params while the inflater still returns the layout root, which bind
    // casts to ConstraintLayout; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.alert_dialog_change_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangeServerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    // If R.id.etPort is missing, btn_layout and etIp resolve first, id then holds R.id.etPort, and
    // the break sends control to the message below that names it.
    missingId: {
      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.etIp;
      NHPEditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.etPort;
      NHPEditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.negative_button;
      NHPTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      NHPTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      NHPTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null; the cast fails with ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new AlertDialogChangeServerBinding((ConstraintLayout) rootView, btnLayout, etIp, etPort,
          negativeButton, positiveButton, titleTextview);
    }
    // The full resource name identifies the missing id in the layout instead of showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
