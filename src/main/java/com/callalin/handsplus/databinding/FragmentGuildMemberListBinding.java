/*
 * Wraps one inflated guild-member-list layout: a ConstraintLayout root with a RecyclerView, two
 * LinearLayouts, a plain View and five text views. inflate creates the tree, then bind resolves
 * all nine required children by ID. bind builds the instance only if every lookup returns
 * non-null, and otherwise throws a NullPointerException that names the first missing ID. All
 * fields are final and assigned once, so the object is a fixed set of references into one tree.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentGuildMemberListBinding implements ViewBinding {
  /**
   * The root received by bind, cast to ConstraintLayout; getRoot hands back this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentEmpty;

  @NonNull
  public final LinearLayout layoutSubTitle;

  /**
   * Declared as plain View, so whatever view class carries R.id.line is accepted.
   */
  @NonNull
  public final View line;

  /**
   * Must be a RecyclerView under R.id.rvResult, or bind fails on the assignment with
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final NHPTextView txtEmptyLayoutMessage;

  /**
   * This and the next three fields are all NHPTextView; each needs its own ID present, or bind
   * throws before any instance exists.
   */
  @NonNull
  public final NHPTextView txtGuildmemberSubLevelTitle;

  @NonNull
  public final NHPTextView txtGuildmemberSubNameTitle;

  @NonNull
  public final NHPTextView txtGuildmemberSubOnoffTitle;

  @NonNull
  public final NHPTextView txtGuildmemberSubPlusTitle;

  private FragmentGuildMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentEmpty, @NonNull LinearLayout layoutSubTitle, @NonNull View line,
      @NonNull RecyclerView rvResult, @NonNull NHPTextView txtEmptyLayoutMessage,
      @NonNull NHPTextView txtGuildmemberSubLevelTitle,
      @NonNull NHPTextView txtGuildmemberSubNameTitle,
      @NonNull NHPTextView txtGuildmemberSubOnoffTitle,
      @NonNull NHPTextView txtGuildmemberSubPlusTitle) {
    this.rootView = rootView;
    this.contentEmpty = contentEmpty;
    this.layoutSubTitle = layoutSubTitle;
    this.line = line;
    this.rvResult = rvResult;
    this.txtEmptyLayoutMessage = txtEmptyLayoutMessage;
    this.txtGuildmemberSubLevelTitle = txtGuildmemberSubLevelTitle;
    this.txtGuildmemberSubNameTitle = txtGuildmemberSubNameTitle;
    this.txtGuildmemberSubOnoffTitle = txtGuildmemberSubOnoffTitle;
    this.txtGuildmemberSubPlusTitle = txtGuildmemberSubPlusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never asked to attach; parent only shapes LayoutParams, and
   * attachToParent=true makes this method call parent.addView, so parent must then be non-null.
   */
  @NonNull
  public static FragmentGuildMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guild_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuildMemberListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups share one id variable, overwritten before each step. For example, if the
    // first eight children exist but R.id.txt_guildmember_sub_plus_title does not, eight lookups
    // succeed, the ninth returns null, and the break carries that last ID out.
    missingId: {
      id = R.id.contentEmpty;
      LinearLayout contentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentEmpty == null) {
        break missingId;
      }

      id = R.id.layout_sub_title;
      LinearLayout layoutSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.txtEmptyLayoutMessage;
      NHPTextView txtEmptyLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyLayoutMessage == null) {
        break missingId;
      }

      id = R.id.txt_guildmember_sub_level_title;
      NHPTextView txtGuildmemberSubLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGuildmemberSubLevelTitle == null) {
        break missingId;
      }

      id = R.id.txt_guildmember_sub_name_title;
      NHPTextView txtGuildmemberSubNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGuildmemberSubNameTitle == null) {
        break missingId;
      }

      id = R.id.txt_guildmember_sub_onoff_title;
      NHPTextView txtGuildmemberSubOnoffTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGuildmemberSubOnoffTitle == null) {
        break missingId;
      }

      id = R.id.txt_guildmember_sub_plus_title;
      NHPTextView txtGuildmemberSubPlusTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGuildmemberSubPlusTitle == null) {
        break missingId;
      }

      // Only reachable after all nine checks pass; the root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new FragmentGuildMemberListBinding((ConstraintLayout) rootView, contentEmpty,
          layoutSubTitle, line, rvResult, txtEmptyLayoutMessage, txtGuildmemberSubLevelTitle,
          txtGuildmemberSubNameTitle, txtGuildmemberSubOnoffTitle, txtGuildmemberSubPlusTitle);
    }
    // Converts the failing int ID to its package:type/entry name, so the message names which
    // layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
