/*
 * Gives typed access to the views of activity_login_layout: linear and relative layouts, custom
 * text views and a button, two clearable edit texts, a check box, images and a plain view.
 * Inflation passes through bind, which fetches every child by id in a fixed order. It returns a
 * binding only when all of them were found; otherwise it stops at the first absent id and throws.
 * The bound root must be a RelativeLayout and ends up in two fields: the private one returned by
 * getRoot and a public one.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPButton;
import com.callalin.handsplus.custom.NHPClearEditText;
import com.callalin.handsplus.custom.NHPTextView;

public final class ActivityLoginLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout TPALoginLayout;

  @NonNull
  public final NHPButton btnLogin;

  @NonNull
  public final NHPTextView buttonAppleLogin;

  @NonNull
  public final NHPTextView buttonFacebookLogin;

  @NonNull
  public final NHPTextView buttonFakeNaverLoginImg;

  @NonNull
  public final NHPTextView buttonGoogleLogin;

  @NonNull
  public final AppCompatCheckBox checkSaveID;

  @NonNull
  public final LinearLayout desc1;

  @NonNull
  public final NHPClearEditText etLoginId;

  @NonNull
  public final NHPClearEditText etLoginPassword;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final RelativeLayout indicatorLayout;

  @NonNull
  public final LinearLayout llLoginInputbox;

  @NonNull
  public final NHPTextView orText;

  /**
   * Not found by a lookup: bind sets it to the cast root, so it and rootView_ are the same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final NHPTextView tvCSCenter;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. The argument
   * order must match the call at the end of bind, because several parameters share a type and a
   * swap would still compile.
   */
  private ActivityLoginLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull LinearLayout TPALoginLayout, @NonNull NHPButton btnLogin,
      @NonNull NHPTextView buttonAppleLogin, @NonNull NHPTextView buttonFacebookLogin,
      @NonNull NHPTextView buttonFakeNaverLoginImg, @NonNull NHPTextView buttonGoogleLogin,
      @NonNull AppCompatCheckBox checkSaveID, @NonNull LinearLayout desc1,
      @NonNull NHPClearEditText etLoginId, @NonNull NHPClearEditText etLoginPassword,
      @NonNull ImageView imgLogo, @NonNull RelativeLayout indicatorLayout,
      @NonNull LinearLayout llLoginInputbox, @NonNull NHPTextView orText,
      @NonNull RelativeLayout rootView, @NonNull ImageView settings, @NonNull View statusbarView,
      @NonNull NHPTextView tvCSCenter) {
    this.rootView_ = rootView_;
    this.TPALoginLayout = TPALoginLayout;
    this.btnLogin = btnLogin;
    this.buttonAppleLogin = buttonAppleLogin;
    this.buttonFacebookLogin = buttonFacebookLogin;
    this.buttonFakeNaverLoginImg = buttonFakeNaverLoginImg;
    this.buttonGoogleLogin = buttonGoogleLogin;
    this.checkSaveID = checkSaveID;
    this.desc1 = desc1;
    this.etLoginId = etLoginId;
    this.etLoginPassword = etLoginPassword;
    this.imgLogo = imgLogo;
    this.indicatorLayout = indicatorLayout;
    this.llLoginInputbox = llLoginInputbox;
    this.orText = orText;
    this.rootView = rootView;
    this.settings = settings;
    this.statusbarView = statusbarView;
    this.tvCSCenter = tvCSCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent rather than the new root, so
    // attaching is done by hand below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the next. Any null breaks out of this block with id
    // still holding the failing id, and the only way past the block's end is such a break.
    missingId: {
      id = R.id.TPALoginLayout;
      // findChildViewById searches the root's descendants but not the root itself. Its generic
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      LinearLayout TPALoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (TPALoginLayout == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      NHPButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.buttonAppleLogin;
      NHPTextView buttonAppleLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppleLogin == null) {
        break missingId;
      }

      id = R.id.buttonFacebookLogin;
      NHPTextView buttonFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebookLogin == null) {
        break missingId;
      }

      id = R.id.buttonFakeNaverLoginImg;
      NHPTextView buttonFakeNaverLoginImg = ViewBindings.findChildViewById(rootView, id);
      if (buttonFakeNaverLoginImg == null) {
        break missingId;
      }

      id = R.id.buttonGoogleLogin;
      NHPTextView buttonGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogleLogin == null) {
        break missingId;
      }

      id = R.id.checkSaveID;
      AppCompatCheckBox checkSaveID = ViewBindings.findChildViewById(rootView, id);
      if (checkSaveID == null) {
        break missingId;
      }

      id = R.id.desc1;
      LinearLayout desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.et_login_id;
      NHPClearEditText etLoginId = ViewBindings.findChildViewById(rootView, id);
      if (etLoginId == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      NHPClearEditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      RelativeLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.ll_login_inputbox;
      LinearLayout llLoginInputbox = ViewBindings.findChildViewById(rootView, id);
      if (llLoginInputbox == null) {
        break missingId;
      }

      id = R.id.or_text;
      NHPTextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      // The root has no lookup: it is cast once here and later passed as the public rootView
      // field. A root that is not a RelativeLayout therefore throws ClassCastException before the
      // remaining lookups run.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.statusbarView;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.tvCSCenter;
      NHPTextView tvCSCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCSCenter == null) {
        break missingId;
      }

      // The first argument and the local rootView_ are the same root, filling the private
      // rootView_ and the public rootView fields respectively.
      return new ActivityLoginLayoutBinding((RelativeLayout) rootView, TPALoginLayout, btnLogin,
          buttonAppleLogin, buttonFacebookLogin, buttonFakeNaverLoginImg, buttonGoogleLogin,
          checkSaveID, desc1, etLoginId, etLoginPassword, imgLogo, indicatorLayout, llLoginInputbox,
          orText, rootView_, settings, statusbarView, tvCSCenter);
    }
    // getResourceName returns the full package:type/entry form, e.g.
    // com.callalin.handsplus:id/btnLogin. It throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the block is left at the first null and later
    // views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
