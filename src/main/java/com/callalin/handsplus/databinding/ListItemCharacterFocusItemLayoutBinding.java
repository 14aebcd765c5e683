/*
 * Maps the list_item_character_focus_item_layout layout onto a holder with eleven typed children
 * (four ImageViews, four NHPTextViews, one CardView and two ConstraintLayouts) plus the root.
 * inflate creates the tree and passes it to bind, and bind looks up each id in order and calls the
 * private constructor only when all of them are present. The layout contains a child whose id is
 * rootView, so the class keeps two root-like fields. The private rootView_ holds the view given to
 * bind and is what getRoot returns. The public rootView holds that inner child.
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

public final class ListItemCharacterFocusItemLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, which getRoot returns. The trailing underscore keeps it apart from
   * the public rootView field, which holds a different view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageCharacter;

  @NonNull
  public final ImageView imageFavoriteIcon;

  @NonNull
  public final ImageView imageServerIcon;

  @NonNull
  public final NHPTextView labelCharacterLevel;

  @NonNull
  public final CardView layoutCharacter;

  @NonNull
  public final ConstraintLayout layoutCharacterInfo;

  /**
   * A descendant that carries the id rootView. Because findChildViewById skips the view it starts
   * from, this can never be the same object as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NHPTextView textCharacterJob;

  @NonNull
  public final NHPTextView textCharacterLevel;

  @NonNull
  public final NHPTextView textCharacterName;

  /**
   * Here the parameter named rootView is the layout root, stored in rootView_, while rootView1 is
   * the inner child stored in the public rootView field. Swapping them would compile, but getRoot
   * would then return the inner view.
   */
  private ListItemCharacterFocusItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBackground, @NonNull ImageView imageCharacter,
      @NonNull ImageView imageFavoriteIcon, @NonNull ImageView imageServerIcon,
      @NonNull NHPTextView labelCharacterLevel, @NonNull CardView layoutCharacter,
      @NonNull ConstraintLayout layoutCharacterInfo, @NonNull ConstraintLayout rootView1,
      @NonNull NHPTextView textCharacterJob, @NonNull NHPTextView textCharacterLevel,
      @NonNull NHPTextView textCharacterName) {
    this.rootView_ = rootView;
    this.imageBackground = imageBackground;
    this.imageCharacter = imageCharacter;
    this.imageFavoriteIcon = imageFavoriteIcon;
    this.imageServerIcon = imageServerIcon;
    this.labelCharacterLevel = labelCharacterLevel;
    this.layoutCharacter = layoutCharacter;
    this.layoutCharacterInfo = layoutCharacterInfo;
    this.rootView = rootView1;
    this.textCharacterJob = textCharacterJob;
    this.textCharacterLevel = textCharacterLevel;
    this.textCharacterName = textCharacterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListItemCharacterFocusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the false flag leaves attachment to the next step.
    View root = inflater.inflate(R.layout.list_item_character_focus_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with a null parent, a true attachToParent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCharacterFocusItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup; its id is reported below.
    int id;
    // The first failed lookup leaves id set to that view's id and skips the constructor. For
    // example, if layout_character is absent, id equals R.id.layout_character, and
    // layout_character_info and the later ids are not searched.
    missingId: {
      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageCharacter;
      ImageView imageCharacter = ViewBindings.findChildViewById(rootView, id);
      if (imageCharacter == null) {
        break missingId;
      }

      id = R.id.imageFavoriteIcon;
      ImageView imageFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.imageServerIcon;
      ImageView imageServerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageServerIcon == null) {
        break missingId;
      }

      id = R.id.labelCharacterLevel;
      NHPTextView labelCharacterLevel = ViewBindings.findChildViewById(rootView, id);
      if (labelCharacterLevel == null) {
        break missingId;
      }

      // The resource ids use underscores here while the fields use camel case, so searching for
      // the field name will not find the layout id.
      id = R.id.layout_character;
      CardView layoutCharacter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCharacter == null) {
        break missingId;
      }

      id = R.id.layout_character_info;
      ConstraintLayout layoutCharacterInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCharacterInfo == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The lookup searches below the bind argument, so it finds the inner view whose id is
      // rootView rather than returning the argument itself.
      ConstraintLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.textCharacterJob;
      NHPTextView textCharacterJob = ViewBindings.findChildViewById(rootView, id);
      if (textCharacterJob == null) {
        break missingId;
      }

      id = R.id.textCharacterLevel;
      NHPTextView textCharacterLevel = ViewBindings.findChildViewById(rootView, id);
      if (textCharacterLevel == null) {
        break missingId;
      }

      id = R.id.textCharacterName;
      NHPTextView textCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (textCharacterName == null) {
        break missingId;
      }

      // The cast requires the bind argument to be a ConstraintLayout, and a ClassCastException
      // follows otherwise. The argument order places the bind argument first and the inner
      // rootView1 eighth.
      return new ListItemCharacterFocusItemLayoutBinding((ConstraintLayout) rootView, imageBackground,
          imageCharacter, imageFavoriteIcon, imageServerIcon, labelCharacterLevel, layoutCharacter,
          layoutCharacterInfo, rootView1, textCharacterJob, textCharacterLevel, textCharacterName);
    }
    // getResourceName gives a name such as package:id/layout_character for the id left over from
    // the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
