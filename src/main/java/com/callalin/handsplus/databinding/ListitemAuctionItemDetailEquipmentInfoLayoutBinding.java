/*
 * Wraps one inflated instance of the listitem_auction_item_detail_equipment_info_layout resource
 * and gives typed, non-null references to its root LinearLayout and to thirty-two child views.
 * Callers use inflate, which builds the view tree and then calls bind, or they call bind directly
 * on a view they already hold. bind resolves every child by ID and only then calls the private
 * constructor, which just stores the references. A missing child stops construction with an
 * exception naming that ID, so a binding object never exists with a null field. All references are
 * final, so later updates go through the views themselves, not through new assignments.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListitemAuctionItemDetailEquipmentInfoLayoutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields from here on are the twenty NHPTextView and twelve LinearLayout children
   * that bind found under the root. Each is final and set once by the constructor, so pointing a
   * field at a different view means binding again.
   */
  @NonNull
  public final NHPTextView itemAdditionalGradeContentText;

  @NonNull
  public final LinearLayout itemAdditionalGradeLayout;

  @NonNull
  public final NHPTextView itemAdditionalGradeTitleText;

  @NonNull
  public final NHPTextView itemEtcOptionContentText;

  @NonNull
  public final NHPTextView itemExceptionalGradeContentText;

  @NonNull
  public final NHPTextView itemExceptionalGradeTitleText;

  @NonNull
  public final LinearLayout itemInfoContainerLayout;

  @NonNull
  public final NHPTextView itemPotentialContentText;

  @NonNull
  public final LinearLayout itemPotentialLayout;

  @NonNull
  public final NHPTextView itemPotentialTitleText;

  @NonNull
  public final NHPTextView itemSoulContentText;

  @NonNull
  public final NHPTextView itemSoulTitleText;

  @NonNull
  public final NHPTextView job;

  @NonNull
  public final LinearLayout layoutSoulOption;

  @NonNull
  public final LinearLayout llExceptionalLayout;

  @NonNull
  public final LinearLayout reqDexLayout;

  @NonNull
  public final LinearLayout reqIntLayout;

  @NonNull
  public final LinearLayout reqLayout;

  @NonNull
  public final LinearLayout reqLevLayout;

  @NonNull
  public final LinearLayout reqLukLayout;

  @NonNull
  public final LinearLayout reqStrLayout;

  /**
   * The five lowercase req text views are separate from the six req...Layout containers above,
   * each with its own ID. Nothing in this class ties a text to a container, so which layout
   * encloses which text is decided only by the layout resource.
   */
  @NonNull
  public final NHPTextView reqdex;

  @NonNull
  public final NHPTextView reqint;

  @NonNull
  public final NHPTextView reqlev;

  @NonNull
  public final NHPTextView reqluk;

  @NonNull
  public final NHPTextView reqstr;

  @NonNull
  public final NHPTextView tvDueDate;

  @NonNull
  public final NHPTextView tvItemAveragePriceWeekText;

  @NonNull
  public final NHPTextView tvItemAveragePriceWeekTitle;

  @NonNull
  public final NHPTextView tvItemLowestPricePerUnitText;

  @NonNull
  public final NHPTextView tvItemLowestPricePerUnitTitle;

  @NonNull
  public final LinearLayout vwPriceContainer;

  /**
   * Only bind calls this, after every lookup has succeeded, so the arguments are assigned without
   * checks. The parameter order must match the argument list at the return in bind. Many adjacent
   * parameters share a type, so a swapped pair would still compile but wire the wrong view to a
   * field.
   */
  private ListitemAuctionItemDetailEquipmentInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NHPTextView itemAdditionalGradeContentText,
      @NonNull LinearLayout itemAdditionalGradeLayout,
      @NonNull NHPTextView itemAdditionalGradeTitleText,
      @NonNull NHPTextView itemEtcOptionContentText,
      @NonNull NHPTextView itemExceptionalGradeContentText,
      @NonNull NHPTextView itemExceptionalGradeTitleText,
      @NonNull LinearLayout itemInfoContainerLayout, @NonNull NHPTextView itemPotentialContentText,
      @NonNull LinearLayout itemPotentialLayout, @NonNull NHPTextView itemPotentialTitleText,
      @NonNull NHPTextView itemSoulContentText, @NonNull NHPTextView itemSoulTitleText,
      @NonNull NHPTextView job, @NonNull LinearLayout layoutSoulOption,
      @NonNull LinearLayout llExceptionalLayout, @NonNull LinearLayout reqDexLayout,
      @NonNull LinearLayout reqIntLayout, @NonNull LinearLayout reqLayout,
      @NonNull LinearLayout reqLevLayout, @NonNull LinearLayout reqLukLayout,
      @NonNull LinearLayout reqStrLayout, @NonNull NHPTextView reqdex, @NonNull NHPTextView reqint,
      @NonNull NHPTextView reqlev, @NonNull NHPTextView reqluk, @NonNull NHPTextView reqstr,
      @NonNull NHPTextView tvDueDate, @NonNull NHPTextView tvItemAveragePriceWeekText,
      @NonNull NHPTextView tvItemAveragePriceWeekTitle,
      @NonNull NHPTextView tvItemLowestPricePerUnitText,
      @NonNull NHPTextView tvItemLowestPricePerUnitTitle,
      @NonNull LinearLayout vwPriceContainer) {
    this.rootView = rootView;
    this.itemAdditionalGradeContentText = itemAdditionalGradeContentText;
    this.itemAdditionalGradeLayout = itemAdditionalGradeLayout;
    this.itemAdditionalGradeTitleText = itemAdditionalGradeTitleText;
    this.itemEtcOptionContentText = itemEtcOptionContentText;
    this.itemExceptionalGradeContentText = itemExceptionalGradeContentText;
    this.itemExceptionalGradeTitleText = itemExceptionalGradeTitleText;
    this.itemInfoContainerLayout = itemInfoContainerLayout;
    this.itemPotentialContentText = itemPotentialContentText;
    this.itemPotentialLayout = itemPotentialLayout;
    this.itemPotentialTitleText = itemPotentialTitleText;
    this.itemSoulContentText = itemSoulContentText;
    this.itemSoulTitleText = itemSoulTitleText;
    this.job = job;
    this.layoutSoulOption = layoutSoulOption;
    this.llExceptionalLayout = llExceptionalLayout;
    this.reqDexLayout = reqDexLayout;
    this.reqIntLayout = reqIntLayout;
    this.reqLayout = reqLayout;
    this.reqLevLayout = reqLevLayout;
    this.reqLukLayout = reqLukLayout;
    this.reqStrLayout = reqStrLayout;
    this.reqdex = reqdex;
    this.reqint = reqint;
    this.reqlev = reqlev;
    this.reqluk = reqluk;
    this.reqstr = reqstr;
    this.tvDueDate = tvDueDate;
    this.tvItemAveragePriceWeekText = tvItemAveragePriceWeekText;
    this.tvItemAveragePriceWeekTitle = tvItemAveragePriceWeekTitle;
    this.tvItemLowestPricePerUnitText = tvItemLowestPricePerUnitText;
    this.tvItemLowestPricePerUnitTitle = tvItemLowestPricePerUnitTitle;
    this.vwPriceContainer = vwPriceContainer;
  }

  /**
   * Returns the exact view passed to bind. When inflate ran with attachToParent false, the caller
   * must add this view to a parent itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static ListitemAuctionItemDetailEquipmentInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies the layout params that the root's layout attributes are read against. Attaching
    // then happens once, below, and only under the caller's flag.
    View root = inflater.inflate(R.layout.listitem_auction_item_detail_equipment_info_layout, parent, false);
    if (attachToParent) {
      // The root becomes the last child of parent before bind runs. If a child view is then
      // missing, the exception is thrown after the view is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAuctionItemDetailEquipmentInfoLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // The lookups run in character order of the field names, so reqDexLayout is checked before
    // reqdex because uppercase letters sort before lowercase. For example, if
    // itemAdditionalGradeContentText is found but itemAdditionalGradeLayout is not, the break
    // leaves id equal to R.id.itemAdditionalGradeLayout, the remaining lookups are skipped, and
    // the code after the block reports that ID.
    missingId: {
      id = R.id.itemAdditionalGradeContentText;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, so the root cannot satisfy any of these IDs. The result type comes from the local
      // variable, so a view of another class carrying this ID fails with ClassCastException here
      // instead of returning null.
      NHPTextView itemAdditionalGradeContentText = ViewBindings.findChildViewById(rootView, id);
      if (itemAdditionalGradeContentText == null) {
        break missingId;
      }

      id = R.id.itemAdditionalGradeLayout;
      LinearLayout itemAdditionalGradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAdditionalGradeLayout == null) {
        break missingId;
      }

      id = R.id.itemAdditionalGradeTitleText;
      NHPTextView itemAdditionalGradeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemAdditionalGradeTitleText == null) {
        break missingId;
      }

      id = R.id.itemEtcOptionContentText;
      NHPTextView itemEtcOptionContentText = ViewBindings.findChildViewById(rootView, id);
      if (itemEtcOptionContentText == null) {
        break missingId;
      }

      id = R.id.itemExceptionalGradeContentText;
      NHPTextView itemExceptionalGradeContentText = ViewBindings.findChildViewById(rootView, id);
      if (itemExceptionalGradeContentText == null) {
        break missingId;
      }

      id = R.id.itemExceptionalGradeTitleText;
      NHPTextView itemExceptionalGradeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemExceptionalGradeTitleText == null) {
        break missingId;
      }

      id = R.id.itemInfoContainerLayout;
      LinearLayout itemInfoContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoContainerLayout == null) {
        break missingId;
      }

      id = R.id.itemPotentialContentText;
      NHPTextView itemPotentialContentText = ViewBindings.findChildViewById(rootView, id);
      if (itemPotentialContentText == null) {
        break missingId;
      }

      id = R.id.itemPotentialLayout;
      LinearLayout itemPotentialLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemPotentialLayout == null) {
        break missingId;
      }

      id = R.id.itemPotentialTitleText;
      NHPTextView itemPotentialTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemPotentialTitleText == null) {
        break missingId;
      }

      id = R.id.itemSoulContentText;
      NHPTextView itemSoulContentText = ViewBindings.findChildViewById(rootView, id);
      if (itemSoulContentText == null) {
        break missingId;
      }

      id = R.id.itemSoulTitleText;
      NHPTextView itemSoulTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemSoulTitleText == null) {
        break missingId;
      }

      id = R.id.job;
      NHPTextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.layoutSoulOption;
      LinearLayout layoutSoulOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutSoulOption == null) {
        break missingId;
      }

      id = R.id.llExceptionalLayout;
      LinearLayout llExceptionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (llExceptionalLayout == null) {
        break missingId;
      }

      id = R.id.reqDexLayout;
      LinearLayout reqDexLayout = ViewBindings.findChildViewById(rootView, id);
      if (reqDexLayout == null) {
        break missingId;
      }

      id = R.id.reqIntLayout;
      LinearLayout reqIntLayout = ViewBindings.findChildViewById(rootView, id);
      if (reqIntLayout == null) {
        break missingId;
      }

      id = R.id.reqLayout;
      LinearLayout reqLayout = ViewBindings.findChildViewById(rootView, id);
      if (reqLayout == null) {
        break missingId;
      }

      id = R.id.reqLevLayout;
      LinearLayout reqLevLayout = ViewBindings.findChildViewById(rootView, id);
      if (reqLevLayout == null) {
        break missingId;
      }

      id = R.id.reqLukLayout;
      LinearLayout reqLukLayout = ViewBindings.findChildViewById(rootView, id);
      if (reqLukLayout == null) {
        break missingId;
      }

      id = R.id.reqStrLayout;
      LinearLayout reqStrLayout = ViewBindings.findChildViewById(rootView, id);
      if (reqStrLayout == null) {
        break missingId;
      }

      id = R.id.reqdex;
      NHPTextView reqdex = ViewBindings.findChildViewById(rootView, id);
      if (reqdex == null) {
        break missingId;
      }

      id = R.id.reqint;
      NHPTextView reqint = ViewBindings.findChildViewById(rootView, id);
      if (reqint == null) {
        break missingId;
      }

      id = R.id.reqlev;
      NHPTextView reqlev = ViewBindings.findChildViewById(rootView, id);
      if (reqlev == null) {
        break missingId;
      }

      id = R.id.reqluk;
      NHPTextView reqluk = ViewBindings.findChildViewById(rootView, id);
      if (reqluk == null) {
        break missingId;
      }

      id = R.id.reqstr;
      NHPTextView reqstr = ViewBindings.findChildViewById(rootView, id);
      if (reqstr == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      NHPTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvItemAveragePriceWeekText;
      NHPTextView tvItemAveragePriceWeekText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAveragePriceWeekText == null) {
        break missingId;
      }

      id = R.id.tvItemAveragePriceWeekTitle;
      NHPTextView tvItemAveragePriceWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAveragePriceWeekTitle == null) {
        break missingId;
      }

      id = R.id.tvItemLowestPricePerUnitText;
      NHPTextView tvItemLowestPricePerUnitText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLowestPricePerUnitText == null) {
        break missingId;
      }

      id = R.id.tvItemLowestPricePerUnitTitle;
      NHPTextView tvItemLowestPricePerUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLowestPricePerUnitTitle == null) {
        break missingId;
      }

      id = R.id.vwPriceContainer;
      LinearLayout vwPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (vwPriceContainer == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other type fails here
      // with ClassCastException even when all thirty-two children were found.
      return new ListitemAuctionItemDetailEquipmentInfoLayoutBinding((LinearLayout) rootView,
          itemAdditionalGradeContentText, itemAdditionalGradeLayout,
          itemAdditionalGradeTitleText, itemEtcOptionContentText, itemExceptionalGradeContentText,
          itemExceptionalGradeTitleText, itemInfoContainerLayout, itemPotentialContentText,
          itemPotentialLayout, itemPotentialTitleText, itemSoulContentText, itemSoulTitleText, job,
          layoutSoulOption, llExceptionalLayout, reqDexLayout, reqIntLayout, reqLayout,
          reqLevLayout, reqLukLayout, reqStrLayout, reqdex, reqint, reqlev, reqluk, reqstr,
          tvDueDate, tvItemAveragePriceWeekText, tvItemAveragePriceWeekTitle,
          tvItemLowestPricePerUnitText, tvItemLowestPricePerUnitTitle, vwPriceContainer);
    }
    // Reached only through a break. getResourceName gives the full name in the form
    // package:type/entry, for example with type id and entry job when the job lookup failed. It
    // throws Resources.NotFoundException if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing instead of returning null, so callers of bind and inflate
    // can use the result without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
