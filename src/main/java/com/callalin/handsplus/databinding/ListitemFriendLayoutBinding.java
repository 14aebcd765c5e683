/*
 * Binds one friend row from listitem_friend_layout: a Guideline, a character ImageView, and
 * NHPTextViews for status, character name and name. inflate creates the row unattached, adds it to
 * a parent only when asked and passes it to bind. bind looks up the five ids in field order and
 * throws, naming the first one it cannot find. All fields are final and set once by the private
 * constructor.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListitemFriendLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline only positions other children and draws nothing, yet bind still
   * requires it, so removing it from the layout makes binding fail.
   */
  @NonNull
  public final Guideline gl01;

  @NonNull
  public final ImageView imgCharacter;

  @NonNull
  public final NHPTextView tvStatus;

  @NonNull
  public final NHPTextView txtCharacterName;

  @NonNull
  public final NHPTextView txtName;

  private ListitemFriendLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gl01,
      @NonNull ImageView imgCharacter, @NonNull NHPTextView tvStatus,
      @NonNull NHPTextView txtCharacterName, @NonNull NHPTextView txtName) {
    this.rootView = rootView;
    this.gl01 = gl01;
    this.imgCharacter = imgCharacter;
    this.tvStatus = tvStatus;
    this.txtCharacterName = txtCharacterName;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the attaching path calls
   * parent.addView on it.
   */
  @NonNull
  public static ListitemFriendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_friend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFriendLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // gl01 is checked first, so a layout missing several children reports gl01 before any visible
    // view. For example, with gl01 present and both tvStatus and txtName absent, the message names
    // tvStatus.
    missingId: {
      id = R.id.gl01;
      Guideline gl01 = ViewBindings.findChildViewById(rootView, id);
      if (gl01 == null) {
        break missingId;
      }

      id = R.id.imgCharacter;
      ImageView imgCharacter = ViewBindings.findChildViewById(rootView, id);
      if (imgCharacter == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      NHPTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.txtCharacterName;
      NHPTextView txtCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (txtCharacterName == null) {
        break missingId;
      }

      id = R.id.txtName;
      NHPTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // binding is returned.
      return new ListitemFriendLayoutBinding((ConstraintLayout) rootView, gl01, imgCharacter,
          tvStatus, txtCharacterName, txtName);
    }
    // Turns the integer id left by the break into its resource name, so the failure identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
