/*
 * Holds the seven child views of R.layout.dialog_bottomsheet: two NHPButton fields, a title
 * NHPTextView, a FrameLayout content area and three ConstraintLayout containers. Unlike the other
 * bindings in this package, it has only the three-argument inflate, so a caller must give a parent
 * (or null) and say whether to attach. bind finds each id in order and creates the binding only
 * when all are present; the first absent id is named in a NullPointerException.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPButton;
import com.callalin.handsplus.custom.NHPTextView;

public final class DialogBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NHPButton btnCancel;

  @NonNull
  public final NHPButton btnConfirm;

  @NonNull
  public final ConstraintLayout layoutButtons;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final NHPTextView tvTitle;

  /**
   * btnCancel and btnConfirm share NHPButton, and layoutButtons, layoutTitle and titleContainer
   * share ConstraintLayout, so this parameter order must stay aligned with the call in bind; a
   * swap compiles but misplaces views.
   */
  private DialogBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull NHPButton btnCancel, @NonNull NHPButton btnConfirm,
      @NonNull ConstraintLayout layoutButtons, @NonNull FrameLayout layoutContent,
      @NonNull ConstraintLayout layoutTitle, @NonNull ConstraintLayout titleContainer,
      @NonNull NHPTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.layoutButtons = layoutButtons;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
    this.titleContainer = titleContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate here. With a null parent and attachToParent false, the root gets no layout
   * params from a container; with attachToParent true, parent must be non-null or addView throws.
   */
  @NonNull
  public static DialogBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottomsheet, parent, false);
    if (attachToParent) {
      // Adding the view here instead of through the inflater keeps root the layout's own root,
      // which bind then casts to ConstraintLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    // If R.id.layout_content is missing, btn_cancel, btn_confirm and layout_buttons resolve, id is
    // left at R.id.layout_content, and the message names that id; title_container and tv_title are
    // then never checked.
    missingId: {
      id = R.id.btn_cancel;
      NHPButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      NHPButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      ConstraintLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast of rootView throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogBottomsheetBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          layoutButtons, layoutContent, layoutTitle, titleContainer, tvTitle);
    }
    // The resource name gives the id's package, type and entry, so the failure points at the exact
    // entry in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
