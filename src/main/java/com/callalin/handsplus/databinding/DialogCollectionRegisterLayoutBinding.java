/*
 * Binds the views of the dialog_collection_register_layout resource to typed fields. inflate
 * builds the view tree and passes its root to bind. bind looks up five required children by id and
 * either builds the binding or throws, naming the first one absent. All fields are final and set
 * once in the private constructor, so a binding exists only after every lookup has succeeded.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class DialogCollectionRegisterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final CardView cvImageLayout;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final NHPTextView negativeButton;

  @NonNull
  public final NHPTextView positiveButton;

  private DialogCollectionRegisterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull CardView cvImageLayout, @NonNull ImageView ivCard,
      @NonNull NHPTextView negativeButton, @NonNull NHPTextView positiveButton) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.cvImageLayout = cvImageLayout;
    this.ivCard = ivCard;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectionRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectionRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs, while a
    // non-null parent still supplies layout params; attachToParent true requires a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_collection_register_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionRegisterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks past the return with id still holding the view not found: if btn_layout
    // exists but cvImageLayout does not, the message names cvImageLayout. Only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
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

      return new DialogCollectionRegisterLayoutBinding((ConstraintLayout) rootView, btnLayout,
          cvImageLayout, ivCard, negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
