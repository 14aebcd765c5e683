/*
 * Wraps the fragment_prize layout so callers reach its nine child views through typed final fields
 * instead of repeated id lookups. A caller gets an instance either from inflate, which builds the
 * view tree and then delegates to bind, or by calling bind directly on a tree inflated elsewhere.
 * bind resolves every id before it constructs the object, so a binding it returns never holds a
 * null field. getRoot hands back the ScrollView that contains them all.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPEditText;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentPrizeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NHPTextView btnPrize;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final NHPEditText editPrizeCode;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final NHPTextView prizeCodeDesc;

  @NonNull
  public final NHPTextView prizeCodeTitle;

  @NonNull
  public final ImageView prizeImage;

  private FragmentPrizeBinding(@NonNull ScrollView rootView, @NonNull NHPTextView btnPrize,
      @NonNull ImageView clearBtn, @NonNull ConstraintLayout editLayout,
      @NonNull NHPEditText editPrizeCode, @NonNull View line1, @NonNull View line2,
      @NonNull NHPTextView prizeCodeDesc, @NonNull NHPTextView prizeCodeTitle,
      @NonNull ImageView prizeImage) {
    this.rootView = rootView;
    this.btnPrize = btnPrize;
    this.clearBtn = clearBtn;
    this.editLayout = editLayout;
    this.editPrizeCode = editPrizeCode;
    this.line1 = line1;
    this.line2 = line2;
    this.prizeCodeDesc = prizeCodeDesc;
    this.prizeCodeTitle = prizeCodeTitle;
    this.prizeImage = prizeImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is created detached and its own layout params are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards uses parent only for layout
    // params. When attachToParent is true, parent must be non-null, because addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.fragment_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrizeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before testing the result, so after a break id holds exactly the first
    // missing view's id, and later views are never searched. For example, if editLayout is absent,
    // the exception names editLayout even when views after it are also missing.
    missingId: {
      id = R.id.btnPrize;
      NHPTextView btnPrize = ViewBindings.findChildViewById(rootView, id);
      if (btnPrize == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.editLayout;
      ConstraintLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editPrizeCode;
      NHPEditText editPrizeCode = ViewBindings.findChildViewById(rootView, id);
      if (editPrizeCode == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.prizeCodeDesc;
      NHPTextView prizeCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (prizeCodeDesc == null) {
        break missingId;
      }

      id = R.id.prizeCodeTitle;
      NHPTextView prizeCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (prizeCodeTitle == null) {
        break missingId;
      }

      id = R.id.prizeImage;
      ImageView prizeImage = ViewBindings.findChildViewById(rootView, id);
      if (prizeImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; binding a tree with a different root
      // type fails here with ClassCastException, even after every child lookup has succeeded.
      return new FragmentPrizeBinding((ScrollView) rootView, btnPrize, clearBtn, editLayout,
          editPrizeCode, line1, line2, prizeCodeDesc, prizeCodeTitle, prizeImage);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/editLayout
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
