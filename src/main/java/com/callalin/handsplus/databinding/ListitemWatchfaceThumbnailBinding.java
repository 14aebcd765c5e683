/*
 * Wraps the watch face thumbnail list item and exposes nine child views. Four are ImageViews for
 * the background, character, no-item background and outline; three are ConstraintLayout
 * containers; two are NHPTextView fields for the name and the no-item title. inflate builds
 * R.layout.listitem_watchface_thumbnail and passes the root to bind, which resolves the nine ids
 * in a fixed order. bind either constructs the binding with every field non-null or throws naming
 * the first unresolved id, so it never returns a partially filled binding.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListitemWatchfaceThumbnailBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgCharacter;

  @NonNull
  public final ImageView imgNoitemBg;

  /**
   * layoutThumbItem, layoutThumbNoitem and thumbContent are typed as ConstraintLayout. The view
   * found under each of those ids must be a ConstraintLayout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutThumbItem;

  @NonNull
  public final ConstraintLayout layoutThumbNoitem;

  @NonNull
  public final ConstraintLayout thumbContent;

  @NonNull
  public final NHPTextView thumbName;

  @NonNull
  public final ImageView thumbOutline;

  @NonNull
  public final NHPTextView txtNoitemTitle;

  /**
   * Private, so instances come only from bind, which has already checked every child view for
   * null.
   */
  private ListitemWatchfaceThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBackground, @NonNull ImageView imgCharacter,
      @NonNull ImageView imgNoitemBg, @NonNull ConstraintLayout layoutThumbItem,
      @NonNull ConstraintLayout layoutThumbNoitem, @NonNull ConstraintLayout thumbContent,
      @NonNull NHPTextView thumbName, @NonNull ImageView thumbOutline,
      @NonNull NHPTextView txtNoitemTitle) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgCharacter = imgCharacter;
    this.imgNoitemBg = imgNoitemBg;
    this.layoutThumbItem = layoutThumbItem;
    this.layoutThumbNoitem = layoutThumbNoitem;
    this.thumbContent = thumbContent;
    this.thumbName = thumbName;
    this.thumbOutline = thumbOutline;
    this.txtNoitemTitle = txtNoitemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemWatchfaceThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced off so parent only supplies layout params. The addView below
    // attaches on request and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.listitem_watchface_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemWatchfaceThumbnailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. The first null ends the block
      // with id still set to that lookup.
      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_character;
      ImageView imgCharacter = ViewBindings.findChildViewById(rootView, id);
      if (imgCharacter == null) {
        break missingId;
      }

      id = R.id.img_noitem_bg;
      ImageView imgNoitemBg = ViewBindings.findChildViewById(rootView, id);
      if (imgNoitemBg == null) {
        break missingId;
      }

      id = R.id.layout_thumb_item;
      ConstraintLayout layoutThumbItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutThumbItem == null) {
        break missingId;
      }

      id = R.id.layout_thumb_noitem;
      ConstraintLayout layoutThumbNoitem = ViewBindings.findChildViewById(rootView, id);
      if (layoutThumbNoitem == null) {
        break missingId;
      }

      id = R.id.thumb_content;
      ConstraintLayout thumbContent = ViewBindings.findChildViewById(rootView, id);
      if (thumbContent == null) {
        break missingId;
      }

      id = R.id.thumb_name;
      NHPTextView thumbName = ViewBindings.findChildViewById(rootView, id);
      if (thumbName == null) {
        break missingId;
      }

      id = R.id.thumb_outline;
      ImageView thumbOutline = ViewBindings.findChildViewById(rootView, id);
      if (thumbOutline == null) {
        break missingId;
      }

      id = R.id.txt_noitem_title;
      NHPTextView txtNoitemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNoitemTitle == null) {
        break missingId;
      }

      return new ListitemWatchfaceThumbnailBinding((ConstraintLayout) rootView, imgBackground,
          imgCharacter, imgNoitemBg, layoutThumbItem, layoutThumbNoitem, thumbContent, thumbName,
          thumbOutline, txtNoitemTitle);
    }
    // If img_character and thumb_name are both absent, the img_character check breaks first and
    // the message names img_character. Only one missing id is reported per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
