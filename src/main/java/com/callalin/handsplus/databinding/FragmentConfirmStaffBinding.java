/*
 * Wraps one inflated confirm-staff layout: a LinearLayout root and six typed child views. Both
 * inflate overloads build the tree and pass it to bind. bind looks up each child by ID and returns
 * an instance only when all six are found; otherwise it throws, naming the first one that is
 * absent.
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
import com.callalin.handsplus.custom.NHPEditText;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentConfirmStaffBinding implements ViewBinding {
  /**
   * Top of the bound tree, and the same object bind received, cast to LinearLayout; getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only editable child; the other five bound children are NHPTextView instances.
   */
  @NonNull
  public final NHPEditText inputText;

  @NonNull
  public final NHPTextView inputText1;

  @NonNull
  public final NHPTextView inputText2;

  @NonNull
  public final NHPTextView inputText3;

  @NonNull
  public final NHPTextView inputText4;

  @NonNull
  public final NHPTextView prizeCode;

  private FragmentConfirmStaffBinding(@NonNull LinearLayout rootView, @NonNull NHPEditText inputText,
      @NonNull NHPTextView inputText1, @NonNull NHPTextView inputText2,
      @NonNull NHPTextView inputText3, @NonNull NHPTextView inputText4,
      @NonNull NHPTextView prizeCode) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.inputText1 = inputText1;
    this.inputText2 = inputText2;
    this.inputText3 = inputText3;
    this.inputText4 = inputText4;
    this.prizeCode = prizeCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentConfirmStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies LayoutParams; this method
   * then calls addView itself when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentConfirmStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_confirm_staff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmStaffBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before the lookup, so a break leaves id set to the first missing
    // view; e.g. if inputText and inputText1 are found but inputText2 is not, id ends as
    // R.id.inputText2.
    missingId: {
      id = R.id.inputText;
      NHPEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.inputText1;
      NHPTextView inputText1 = ViewBindings.findChildViewById(rootView, id);
      if (inputText1 == null) {
        break missingId;
      }

      id = R.id.inputText2;
      NHPTextView inputText2 = ViewBindings.findChildViewById(rootView, id);
      if (inputText2 == null) {
        break missingId;
      }

      id = R.id.inputText3;
      NHPTextView inputText3 = ViewBindings.findChildViewById(rootView, id);
      if (inputText3 == null) {
        break missingId;
      }

      id = R.id.inputText4;
      NHPTextView inputText4 = ViewBindings.findChildViewById(rootView, id);
      if (inputText4 == null) {
        break missingId;
      }

      id = R.id.prizeCode;
      NHPTextView prizeCode = ViewBindings.findChildViewById(rootView, id);
      if (prizeCode == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentConfirmStaffBinding((LinearLayout) rootView, inputText, inputText1,
          inputText2, inputText3, inputText4, prizeCode);
    }
    // getResourceName turns the int ID into a package:type/entry string, so the message ends with,
    // say, id/inputText2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
