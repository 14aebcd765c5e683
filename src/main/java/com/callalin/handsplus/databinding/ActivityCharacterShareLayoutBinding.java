/*
 * Binds the views of the character share layout to typed final fields, with the root exposed both
 * through getRoot and as layoutRoot. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up twenty-two required views by id and casts the root itself to
 * RelativeLayout partway through. It constructs the holder only when every lookup succeeds. If a
 * lookup fails, the first missing id in lookup order is reported through a NullPointerException. A
 * root of the wrong type instead fails at the cast.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ActivityCharacterShareLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView characterBackground;

  @NonNull
  public final ImageView characterImage;

  @NonNull
  public final NHPTextView labelLevel;

  @NonNull
  public final NHPTextView labelPopular;

  @NonNull
  public final NHPTextView labelServerName;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Not looked up by id: bind fills it from the cast root, so it and getRoot always refer to one
   * view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final NHPTextView layoutSave;

  @NonNull
  public final NHPTextView layoutShare;

  @NonNull
  public final ConstraintLayout layoutShareImage;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ImageView mapleTitleImage;

  @NonNull
  public final ImageView serverImage;

  @NonNull
  public final RelativeLayout serverLayout;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final NHPTextView tvCharacterJob;

  @NonNull
  public final NHPTextView tvCharacterLevel;

  @NonNull
  public final NHPTextView tvCharacterName;

  @NonNull
  public final NHPTextView tvCharacterPopular;

  @NonNull
  public final NHPTextView tvInfoMessage;

  @NonNull
  public final NHPTextView tvServerName;

  @NonNull
  public final View viewLine;

  /**
   * Private so that instances come only from bind; all fields are final and set once here, tying
   * each instance to one view tree.
   */
  private ActivityCharacterShareLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull ImageView characterBackground,
      @NonNull ImageView characterImage, @NonNull NHPTextView labelLevel,
      @NonNull NHPTextView labelPopular, @NonNull NHPTextView labelServerName,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutRoot,
      @NonNull NHPTextView layoutSave, @NonNull NHPTextView layoutShare,
      @NonNull ConstraintLayout layoutShareImage, @NonNull LinearLayout layoutTop,
      @NonNull ImageView mapleTitleImage, @NonNull ImageView serverImage,
      @NonNull RelativeLayout serverLayout, @NonNull View statusbarView,
      @NonNull NHPTextView tvCharacterJob, @NonNull NHPTextView tvCharacterLevel,
      @NonNull NHPTextView tvCharacterName, @NonNull NHPTextView tvCharacterPopular,
      @NonNull NHPTextView tvInfoMessage, @NonNull NHPTextView tvServerName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.characterBackground = characterBackground;
    this.characterImage = characterImage;
    this.labelLevel = labelLevel;
    this.labelPopular = labelPopular;
    this.labelServerName = labelServerName;
    this.layoutBottom = layoutBottom;
    this.layoutRoot = layoutRoot;
    this.layoutSave = layoutSave;
    this.layoutShare = layoutShare;
    this.layoutShareImage = layoutShareImage;
    this.layoutTop = layoutTop;
    this.mapleTitleImage = mapleTitleImage;
    this.serverImage = serverImage;
    this.serverLayout = serverLayout;
    this.statusbarView = statusbarView;
    this.tvCharacterJob = tvCharacterJob;
    this.tvCharacterLevel = tvCharacterLevel;
    this.tvCharacterName = tvCharacterName;
    this.tvCharacterPopular = tvCharacterPopular;
    this.tvInfoMessage = tvInfoMessage;
    this.tvServerName = tvServerName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it; attaching is done by the
    // explicit addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_character_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterShareLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the reporting code after the block, with id still holding
    // the id of the failed lookup.
    missingId: {
      // Lookups run in the class's field order; when several views are absent, only the first in
      // this order is reported.
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.characterBackground;
      ImageView characterBackground = ViewBindings.findChildViewById(rootView, id);
      if (characterBackground == null) {
        break missingId;
      }

      id = R.id.characterImage;
      ImageView characterImage = ViewBindings.findChildViewById(rootView, id);
      if (characterImage == null) {
        break missingId;
      }

      id = R.id.labelLevel;
      NHPTextView labelLevel = ViewBindings.findChildViewById(rootView, id);
      if (labelLevel == null) {
        break missingId;
      }

      id = R.id.labelPopular;
      NHPTextView labelPopular = ViewBindings.findChildViewById(rootView, id);
      if (labelPopular == null) {
        break missingId;
      }

      id = R.id.labelServerName;
      NHPTextView labelServerName = ViewBindings.findChildViewById(rootView, id);
      if (labelServerName == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      // findChildViewById searches the descendants of the root, so each view is found wherever it
      // is nested below it.
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // The root is cast here, between lookups: a root that is not a RelativeLayout throws
      // ClassCastException at this point. Then none of the later views are checked, so a later
      // missing view would not be the error seen.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutSave;
      NHPTextView layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      NHPTextView layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layoutShareImage;
      ConstraintLayout layoutShareImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareImage == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The resource id uses an underscore form while the field is camelCase; the R.id name must
      // match the id in the layout exactly.
      id = R.id.maple_title_image;
      ImageView mapleTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (mapleTitleImage == null) {
        break missingId;
      }

      id = R.id.serverImage;
      ImageView serverImage = ViewBindings.findChildViewById(rootView, id);
      if (serverImage == null) {
        break missingId;
      }

      id = R.id.serverLayout;
      RelativeLayout serverLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverLayout == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.tvCharacterJob;
      NHPTextView tvCharacterJob = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacterJob == null) {
        break missingId;
      }

      id = R.id.tvCharacterLevel;
      NHPTextView tvCharacterLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacterLevel == null) {
        break missingId;
      }

      id = R.id.tvCharacterName;
      NHPTextView tvCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacterName == null) {
        break missingId;
      }

      id = R.id.tvCharacterPopular;
      NHPTextView tvCharacterPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacterPopular == null) {
        break missingId;
      }

      id = R.id.tvInfoMessage;
      NHPTextView tvInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMessage == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      NHPTextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; many share a type such as NHPTextView or
      // ImageView, so swapping two would still compile but bind the wrong view to a field.
      return new ActivityCharacterShareLayoutBinding((RelativeLayout) rootView, buttonClose,
          characterBackground, characterImage, labelLevel, labelPopular, labelServerName,
          layoutBottom, layoutRoot, layoutSave, layoutShare, layoutShareImage, layoutTop,
          mapleTitleImage, serverImage, serverLayout, statusbarView, tvCharacterJob, tvCharacterLevel,
          tvCharacterName, tvCharacterPopular, tvInfoMessage, tvServerName, viewLine);
    }
    // getResourceName gives the full resource name: a missing viewLine yields a message ending in
    // id/viewLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
