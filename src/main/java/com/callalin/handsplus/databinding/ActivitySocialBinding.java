/*
 * Binds the activity_social layout, with a ConstraintLayout root and eleven child views. The
 * inflate overloads build the tree and forward its root to bind. bind looks each view up in the
 * order the fields are declared, stops at the first one not found, and otherwise passes all of
 * them to the private constructor. Fields are final and set once, so binding a new tree means
 * calling bind or inflate again.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

/**
 * ActivitySocialBinding is a view binding for "activity_social.xml".
 */
public final class ActivitySocialBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so the view with id backBtn_layout must be an ImageView for bind to
   * succeed.
   */
  @NonNull public final ImageView backBtnLayout;

  @NonNull public final FrameLayout contentLayout;

  @NonNull public final View divider;

  @NonNull public final View lineFriendTitle;

  @NonNull public final View lineGuildmemberTitle;

  @NonNull public final View statusbarView;

  @NonNull public final NHPTextView txtCharacterName;

  @NonNull public final NHPTextView txtFriendTitle;

  @NonNull public final NHPTextView txtGuildmemberCount;

  @NonNull public final NHPTextView txtGuildmemberTitle;

  @NonNull public final LinearLayout txtGuildmemberTitleLayout;

  /**
   * Private; bind calls it only after all eleven lookups return non-null views.
   */
  private ActivitySocialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtnLayout, @NonNull FrameLayout contentLayout,
      @NonNull View divider, @NonNull View lineFriendTitle, @NonNull View lineGuildmemberTitle,
      @NonNull View statusbarView, @NonNull NHPTextView txtCharacterName,
      @NonNull NHPTextView txtFriendTitle, @NonNull NHPTextView txtGuildmemberCount,
      @NonNull NHPTextView txtGuildmemberTitle,
      @NonNull LinearLayout txtGuildmemberTitleLayout) {
    this.rootView = rootView;
    this.backBtnLayout = backBtnLayout;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.lineFriendTitle = lineFriendTitle;
    this.lineGuildmemberTitle = lineGuildmemberTitle;
    this.statusbarView = statusbarView;
    this.txtCharacterName = txtCharacterName;
    this.txtFriendTitle = txtFriendTitle;
    this.txtGuildmemberCount = txtGuildmemberCount;
    this.txtGuildmemberTitle = txtGuildmemberTitle;
    this.txtGuildmemberTitleLayout = txtGuildmemberTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root, not parent; addView below
    // attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it identifies the view that was not
    // found.
    missingId: {
      // The resource id is backBtn_layout while the field is backBtnLayout; the exception message
      // uses the XML spelling, not the field name.
      id = R.id.backBtn_layout;
      ImageView backBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (backBtnLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.line_friend_title;
      View lineFriendTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineFriendTitle == null) {
        break missingId;
      }

      id = R.id.line_guildmember_title;
      View lineGuildmemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineGuildmemberTitle == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any class with this id satisfies the check.
      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.txtCharacterName;
      NHPTextView txtCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (txtCharacterName == null) {
        break missingId;
      }

      id = R.id.txt_friend_title;
      NHPTextView txtFriendTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendTitle == null) {
        break missingId;
      }

      id = R.id.txt_guildmember_count;
      NHPTextView txtGuildmemberCount = ViewBindings.findChildViewById(rootView, id);
      if (txtGuildmemberCount == null) {
        break missingId;
      }

      id = R.id.txt_guildmember_title;
      NHPTextView txtGuildmemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGuildmemberTitle == null) {
        break missingId;
      }

      id = R.id.txt_guildmember_title_layout;
      LinearLayout txtGuildmemberTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtGuildmemberTitleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivitySocialBinding((ConstraintLayout) rootView, backBtnLayout, contentLayout,
          divider, lineFriendTitle, lineGuildmemberTitle, statusbarView, txtCharacterName,
          txtFriendTitle, txtGuildmemberCount, txtGuildmemberTitle, txtGuildmemberTitleLayout);
    }
    // Reached only via break. For example, gives "com.callalin.handsplus:id/backBtn_layout" when that
    // view is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding stops at the first missing view, before later ids are checked, so once one id is
    // added back the next run may report another.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
