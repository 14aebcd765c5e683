/*
 * Binds the complete prize screen's layout, whose ConstraintLayout root holds one required confirm
 * text view. Either inflate overload creates the tree and passes it to bind. bind returns the
 * binding when it finds the view, and otherwise throws a NullPointerException naming the missing
 * id.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

@SuppressWarnings({"NullableProblems"})
public final class FragmentCompletePrizeBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NHPTextView btnConfirm;

  private FragmentCompletePrizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NHPTextView btnConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // This shorthand passes a null parent and false. The view is built with no parent layout
  // parameters and is never attached, so the null parent is never dereferenced.
  @NonNull
  public static FragmentCompletePrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletePrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_complete_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletePrizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      NHPTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; btnConfirm is searched among
      // its descendants.
      return new FragmentCompletePrizeBinding((ConstraintLayout) rootView, btnConfirm);
    }
    // Reached only when btnConfirm was not found; id still holds R.id.btnConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
