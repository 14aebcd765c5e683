/*
 * Holds references to the views of one collection card list item: a card container, the card
 * image, a badge image and a card-number text. inflate builds the view tree and passes its root to
 * bind. bind looks each child up by id and either returns a new instance or throws. Callers then
 * read the public final fields and getRoot, which stay tied to that same tree.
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
import com.callalin.handsplus.custom.NHPTextView;

public final class ListItemCollectionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImageLayout;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivNewBadge;

  @NonNull
  public final NHPTextView tvCardNumber;

  private ListItemCollectionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvImageLayout, @NonNull ImageView ivCard, @NonNull ImageView ivNewBadge,
      @NonNull NHPTextView tvCardNumber) {
    this.rootView = rootView;
    this.cvImageLayout = cvImageLayout;
    this.ivCard = ivCard;
    this.ivNewBadge = ivNewBadge;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params, but it returns the item
    // root itself. Attaching here would return the parent instead, and bind would then search the
    // wrong tree. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_collection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCollectionCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A failed lookup breaks to the throw below, so the first missing view in this order is the
    // one reported. For example, a null ivCard leaves id at R.id.ivCard, and the message ends with
    // that view's resource name.
    missingId: {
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

      id = R.id.ivNewBadge;
      ImageView ivNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNewBadge == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      NHPTextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      return new ListItemCollectionCardBinding((ConstraintLayout) rootView, cvImageLayout, ivCard,
          ivNewBadge, tvCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
