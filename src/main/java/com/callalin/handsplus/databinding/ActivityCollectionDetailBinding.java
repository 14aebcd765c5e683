/*
 * Binds the four views of the collection detail layout to typed final fields under a
 * ConstraintLayout root. Either inflate overload builds the tree and passes its root to bind. bind
 * looks the views up by id in a fixed order and builds the holder only if all are found; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.kt.NXCardInteractionView;

public final class ActivityCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NXCardInteractionView crlCardLayout;

  @NonNull
  public final CardView cvImageLayout;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ActivityCollectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NXCardInteractionView crlCardLayout, @NonNull CardView cvImageLayout,
      @NonNull ImageView ivCard, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.crlCardLayout = crlCardLayout;
    this.cvImageLayout = cvImageLayout;
    this.ivCard = ivCard;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the reporting code with id set to the failed lookup.
    missingId: {
      id = R.id.crlCardLayout;
      NXCardInteractionView crlCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (crlCardLayout == null) {
        break missingId;
      }

      id = R.id.cvImageLayout;
      CardView cvImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvImageLayout == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ActivityCollectionDetailBinding((ConstraintLayout) rootView, crlCardLayout,
          cvImageLayout, ivCard, ivClose);
    }
    // A missing ivCard yields a message ending in id/ivCard, since getResourceName converts the
    // int id to its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
