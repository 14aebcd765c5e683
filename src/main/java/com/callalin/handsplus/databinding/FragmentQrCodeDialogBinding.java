/*
 * Wraps the fragment_qr_code_dialog layout, whose ConstraintLayout root holds thirteen required
 * child views: one card, three images, two linear layouts, six text views and one plain View. Only
 * the three-argument inflate exists here, so every caller must choose a parent and whether to
 * attach; that method inflates the tree and passes it to bind. bind checks the ids one after
 * another in a fixed order. It either returns a binding with every field set or throws naming the
 * first id it could not find.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentQrCodeDialogBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which types it as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImageLayout;

  @NonNull
  public final ImageView ivCharacterImage;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final LinearLayout llCharacterInfoLayout;

  @NonNull
  public final LinearLayout llShowCharacterName;

  @NonNull
  public final NHPTextView tvBtnCharacterName;

  @NonNull
  public final NHPTextView tvCharacterHideHelpMsg;

  @NonNull
  public final NHPTextView tvCharacterName;

  @NonNull
  public final NHPTextView tvJobName;

  @NonNull
  public final NHPTextView tvLevel;

  @NonNull
  public final NHPTextView tvServerName;

  /**
   * Held as a bare View, so callers get only View methods on it; bind still requires its id like
   * every other field.
   */
  @NonNull
  public final View vDialogRoot;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private FragmentQrCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvImageLayout, @NonNull ImageView ivCharacterImage,
      @NonNull ImageView ivLogo, @NonNull ImageView ivQRCode,
      @NonNull LinearLayout llCharacterInfoLayout, @NonNull LinearLayout llShowCharacterName,
      @NonNull NHPTextView tvBtnCharacterName, @NonNull NHPTextView tvCharacterHideHelpMsg,
      @NonNull NHPTextView tvCharacterName, @NonNull NHPTextView tvJobName,
      @NonNull NHPTextView tvLevel, @NonNull NHPTextView tvServerName, @NonNull View vDialogRoot) {
    this.rootView = rootView;
    this.cvImageLayout = cvImageLayout;
    this.ivCharacterImage = ivCharacterImage;
    this.ivLogo = ivLogo;
    this.ivQRCode = ivQRCode;
    this.llCharacterInfoLayout = llCharacterInfoLayout;
    this.llShowCharacterName = llShowCharacterName;
    this.tvBtnCharacterName = tvBtnCharacterName;
    this.tvCharacterHideHelpMsg = tvCharacterHideHelpMsg;
    this.tvCharacterName = tvCharacterName;
    this.tvJobName = tvJobName;
    this.tvLevel = tvLevel;
    this.tvServerName = tvServerName;
    this.vDialogRoot = vDialogRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent. The
    // manual addView then attaches it only when asked, and calling with attachToParent true and a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_qr_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives failure a single exit: any null lookup jumps past the constructor
    // call to the error path, with id still set to that view's id. Lookup order matches field
    // order, so if both ivLogo and tvLevel are missing, only ivLogo is reported.
    missingId: {
      id = R.id.cvImageLayout;
      CardView cvImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvImageLayout == null) {
        break missingId;
      }

      id = R.id.ivCharacterImage;
      ImageView ivCharacterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacterImage == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.llCharacterInfoLayout;
      LinearLayout llCharacterInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCharacterInfoLayout == null) {
        break missingId;
      }

      id = R.id.llShowCharacterName;
      LinearLayout llShowCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (llShowCharacterName == null) {
        break missingId;
      }

      id = R.id.tvBtnCharacterName;
      NHPTextView tvBtnCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCharacterName == null) {
        break missingId;
      }

      id = R.id.tvCharacterHideHelpMsg;
      NHPTextView tvCharacterHideHelpMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacterHideHelpMsg == null) {
        break missingId;
      }

      id = R.id.tvCharacterName;
      NHPTextView tvCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacterName == null) {
        break missingId;
      }

      id = R.id.tvJobName;
      NHPTextView tvJobName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      NHPTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      NHPTextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.vDialogRoot;
      View vDialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (vDialogRoot == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; a root of any
      // other type throws ClassCastException.
      return new FragmentQrCodeDialogBinding((ConstraintLayout) rootView, cvImageLayout,
          ivCharacterImage, ivLogo, ivQRCode, llCharacterInfoLayout, llShowCharacterName,
          tvBtnCharacterName, tvCharacterHideHelpMsg, tvCharacterName, tvJobName, tvLevel,
          tvServerName, vDialogRoot);
    }
    // The resource name, of the form package:id/entry, lets the thrown message identify the absent
    // view; an id unknown to the resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
