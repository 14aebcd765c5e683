/*
 * Gives typed access to the three image views of the activity_intro_layout resource, whose root
 * must be a RelativeLayout. Both inflate overloads end in bind. Bind looks up each view by id
 * under the root and only then calls the private constructor, so a binding that gets built never
 * holds a null view. getRoot hands back the same root view that was bound.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;

public final class ActivityIntroLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView introBg;

  @NonNull
  public final ImageView introCopy;

  @NonNull
  public final ImageView introLogo;

  private ActivityIntroLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView introBg,
      @NonNull ImageView introCopy, @NonNull ImageView introLogo) {
    this.rootView = rootView;
    this.introBg = introBg;
    this.introCopy = introCopy;
    this.introLogo = introLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent, when given, only supplies layout
    // params. Attaching is done on the next lines, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intro_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.introBg;
      ImageView introBg = ViewBindings.findChildViewById(rootView, id);
      if (introBg == null) {
        break missingId;
      }

      id = R.id.introCopy;
      ImageView introCopy = ViewBindings.findChildViewById(rootView, id);
      if (introCopy == null) {
        break missingId;
      }

      id = R.id.introLogo;
      ImageView introLogo = ViewBindings.findChildViewById(rootView, id);
      if (introLogo == null) {
        break missingId;
      }

      return new ActivityIntroLayoutBinding((RelativeLayout) rootView, introBg, introCopy,
          introLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
