/*
 * Wraps the set-effect title row with its effect and title views. inflate builds
 * R.layout.listitem_set_effect_title and hands the root to bind. bind checks tvSetItemEffect and
 * then tvSetItemTitle, and either constructs the binding around that root or throws naming the
 * first missing id.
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

public final class ListitemSetEffectTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NHPTextView tvSetItemEffect;

  @NonNull
  public final NHPTextView tvSetItemTitle;

  private ListitemSetEffectTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull NHPTextView tvSetItemEffect, @NonNull NHPTextView tvSetItemTitle) {
    this.rootView = rootView;
    this.tvSetItemEffect = tvSetItemEffect;
    this.tvSetItemTitle = tvSetItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSetEffectTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater only uses parent for layout params.
    // Attachment is done by the addView below, which throws NullPointerException if asked to
    // attach to a null parent.
    View root = inflater.inflate(R.layout.listitem_set_effect_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSetEffectTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvSetItemEffect;
      NHPTextView tvSetItemEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvSetItemEffect == null) {
        break missingId;
      }

      id = R.id.tvSetItemTitle;
      NHPTextView tvSetItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetItemTitle == null) {
        break missingId;
      }

      return new ListitemSetEffectTitleBinding((ConstraintLayout) rootView, tvSetItemEffect,
          tvSetItemTitle);
    }
    // Only reached after a break, with id set to the lookup that failed. If tvSetItemEffect is
    // present but tvSetItemTitle is absent, the message names tvSetItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
