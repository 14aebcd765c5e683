/*
 * Binds one guild member row from listitem_guildmember_layout: a Guideline, a character image, a
 * plain View bar, and seven NHPTextViews for status, commitment, grade, job, level, name and time.
 * inflate creates the row without attaching it, adds it to a parent on request and delegates to
 * bind. bind resolves all ten ids in field order and returns a binding only when every one is
 * present. Otherwise it throws with the resource name of the first id that was missing.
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

public final class ListitemGuildmemberLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This Guideline draws nothing but is still required, so bind fails if the layout drops it.
   */
  @NonNull
  public final Guideline gl01;

  @NonNull
  public final ImageView imgCharacter;

  @NonNull
  public final NHPTextView tvStatus;

  @NonNull
  public final NHPTextView txtCommitment;

  @NonNull
  public final NHPTextView txtGrade;

  @NonNull
  public final NHPTextView txtJob;

  @NonNull
  public final NHPTextView txtLevel;

  @NonNull
  public final NHPTextView txtName;

  @NonNull
  public final NHPTextView txtTime;

  /**
   * Typed as plain View; only generic View operations are available on the bar without a cast.
   */
  @NonNull
  public final View verticalBar;

  /**
   * Private, so instances come only from bind, after all ten children have been found non-null.
   */
  private ListitemGuildmemberLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gl01, @NonNull ImageView imgCharacter, @NonNull NHPTextView tvStatus,
      @NonNull NHPTextView txtCommitment, @NonNull NHPTextView txtGrade, @NonNull NHPTextView txtJob,
      @NonNull NHPTextView txtLevel, @NonNull NHPTextView txtName, @NonNull NHPTextView txtTime,
      @NonNull View verticalBar) {
    this.rootView = rootView;
    this.gl01 = gl01;
    this.imgCharacter = imgCharacter;
    this.tvStatus = tvStatus;
    this.txtCommitment = txtCommitment;
    this.txtGrade = txtGrade;
    this.txtJob = txtJob;
    this.txtLevel = txtLevel;
    this.txtName = txtName;
    this.txtTime = txtTime;
    this.verticalBar = verticalBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since the row is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static ListitemGuildmemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_guildmember_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemGuildmemberLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are checked in the order gl01, imgCharacter, tvStatus, txtCommitment, txtGrade,
    // txtJob, txtLevel, txtName, txtTime, vertical_bar. If txtGrade and txtTime are both missing,
    // id holds R.id.txtGrade when the block is left, so only txtGrade is reported.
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

      id = R.id.txtCommitment;
      NHPTextView txtCommitment = ViewBindings.findChildViewById(rootView, id);
      if (txtCommitment == null) {
        break missingId;
      }

      id = R.id.txtGrade;
      NHPTextView txtGrade = ViewBindings.findChildViewById(rootView, id);
      if (txtGrade == null) {
        break missingId;
      }

      id = R.id.txtJob;
      NHPTextView txtJob = ViewBindings.findChildViewById(rootView, id);
      if (txtJob == null) {
        break missingId;
      }

      id = R.id.txtLevel;
      NHPTextView txtLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtLevel == null) {
        break missingId;
      }

      id = R.id.txtName;
      NHPTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTime;
      NHPTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.vertical_bar;
      View verticalBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ListitemGuildmemberLayoutBinding((ConstraintLayout) rootView, gl01, imgCharacter,
          tvStatus, txtCommitment, txtGrade, txtJob, txtLevel, txtName, txtTime, verticalBar);
    }
    // Converts the first missing id into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
