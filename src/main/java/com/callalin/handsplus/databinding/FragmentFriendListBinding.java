/*
 * Wraps one inflated friend-list layout: a ConstraintLayout root holding a RecyclerView, two
 * LinearLayouts, a plain View and three text views. inflate builds the tree and hands it to bind.
 * bind fetches the seven required children in a fixed order and fails fast with a
 * NullPointerException naming the first ID it cannot find. An instance holds only these view
 * references, set once in the constructor, so it reflects exactly one view tree.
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

public final class FragmentFriendListBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentEmpty;

  @NonNull
  public final LinearLayout layoutSubTitle;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View line;

  /**
   * Typed as RecyclerView, so a view of another class under R.id.rvResult fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final NHPTextView txtEmptyLayoutMessage;

  @NonNull
  public final NHPTextView txtFriendSubNameTitle;

  @NonNull
  public final NHPTextView txtFriendSubOnoffTitle;

  private FragmentFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentEmpty, @NonNull LinearLayout layoutSubTitle, @NonNull View line,
      @NonNull RecyclerView rvResult, @NonNull NHPTextView txtEmptyLayoutMessage,
      @NonNull NHPTextView txtFriendSubNameTitle, @NonNull NHPTextView txtFriendSubOnoffTitle) {
    this.rootView = rootView;
    this.contentEmpty = contentEmpty;
    this.layoutSubTitle = layoutSubTitle;
    this.line = line;
    this.rvResult = rvResult;
    this.txtEmptyLayoutMessage = txtEmptyLayoutMessage;
    this.txtFriendSubNameTitle = txtFriendSubNameTitle;
    this.txtFriendSubOnoffTitle = txtFriendSubOnoffTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only a three-argument inflate exists here, so callers without a parent pass null and false
   * themselves.
   */
  @NonNull
  public static FragmentFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive LayoutParams from it without
    // adding the view; adding happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null jumps past the return with id still holding
    // that view's ID. For example, a layout lacking R.id.line exits after contentEmpty and
    // layoutSubTitle were found, and id equals R.id.line.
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

      id = R.id.txt_friend_sub_name_title;
      NHPTextView txtFriendSubNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendSubNameTitle == null) {
        break missingId;
      }

      id = R.id.txt_friend_sub_onoff_title;
      NHPTextView txtFriendSubOnoffTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendSubOnoffTitle == null) {
        break missingId;
      }

      // Reached only when all seven children exist; the root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentFriendListBinding((ConstraintLayout) rootView, contentEmpty,
          layoutSubTitle, line, rvResult, txtEmptyLayoutMessage, txtFriendSubNameTitle,
          txtFriendSubOnoffTitle);
    }
    // The numeric ID is resolved back to its resource name, such as an entry ending in id/line, so
    // the error names the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
