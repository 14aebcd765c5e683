/*
 * Binds the pet view layout of the character info screen, which has a FrameLayout root and thirty
 * required child views. inflate creates the tree from
 * R.layout.fragment_character_info_pet_view_layout and passes its root to bind. bind looks up
 * every child by id in a fixed order. The first lookup that returns null stops the search and
 * throws a NullPointerException naming that id. If all succeed, bind calls the private constructor
 * with the views in field order. The layout holds three numbered groups of parallel views, plus an
 * empty-state block, a scroll container and an equipment RecyclerView.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class FragmentCharacterInfoPetViewLayoutBinding implements ViewBinding {
  /**
   * This is the top-level FrameLayout returned by getRoot. It is separate from the public rootView
   * field, which holds a LinearLayout child found by the id R.id.rootView.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LinearLayout contentEmpty;

  @NonNull
  public final LinearLayout contentView;

  /**
   * Fields ending in 1, 2 and 3 form three parallel sets, one per numbered group in the layout.
   * Each set has a name, level, friendly and pomangam text view, plus an image, a group layout, a
   * content container and a content list.
   */
  @NonNull
  public final NHPTextView groupPetFriendly1;

  @NonNull
  public final NHPTextView groupPetFriendly2;

  @NonNull
  public final NHPTextView groupPetFriendly3;

  @NonNull
  public final NHPTextView groupPetLevel1;

  @NonNull
  public final NHPTextView groupPetLevel2;

  @NonNull
  public final NHPTextView groupPetLevel3;

  @NonNull
  public final NHPTextView groupPetName1;

  @NonNull
  public final NHPTextView groupPetName2;

  @NonNull
  public final NHPTextView groupPetName3;

  @NonNull
  public final NHPTextView groupPetPomangam1;

  @NonNull
  public final NHPTextView groupPetPomangam2;

  @NonNull
  public final NHPTextView groupPetPomangam3;

  /**
   * Filled from the id R.id.nested_scroll_view, whose spelling differs from this field name.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout petContentContainer1;

  @NonNull
  public final LinearLayout petContentContainer2;

  @NonNull
  public final LinearLayout petContentContainer3;

  @NonNull
  public final LinearLayout petContentList1;

  @NonNull
  public final LinearLayout petContentList2;

  @NonNull
  public final LinearLayout petContentList3;

  @NonNull
  public final ImageView petGroupImage1;

  @NonNull
  public final ImageView petGroupImage2;

  @NonNull
  public final ImageView petGroupImage3;

  @NonNull
  public final LinearLayout petGroupLayout1;

  @NonNull
  public final LinearLayout petGroupLayout2;

  @NonNull
  public final LinearLayout petGroupLayout3;

  /**
   * Despite the name, this is not the binding's root. It is a LinearLayout found below rootView_,
   * and getRoot never returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPetEquipList;

  @NonNull
  public final NHPTextView txtEmptyLayoutMessage;

  /**
   * The 31 parameters follow the order of the fields, and bind passes its locals in that same
   * order. Many arguments share a type, so swapping two, such as groupPetName1 and groupPetName2,
   * would still compile but would wire the wrong views.
   */
  private FragmentCharacterInfoPetViewLayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull LinearLayout contentEmpty, @NonNull LinearLayout contentView,
      @NonNull NHPTextView groupPetFriendly1, @NonNull NHPTextView groupPetFriendly2,
      @NonNull NHPTextView groupPetFriendly3, @NonNull NHPTextView groupPetLevel1,
      @NonNull NHPTextView groupPetLevel2, @NonNull NHPTextView groupPetLevel3,
      @NonNull NHPTextView groupPetName1, @NonNull NHPTextView groupPetName2,
      @NonNull NHPTextView groupPetName3, @NonNull NHPTextView groupPetPomangam1,
      @NonNull NHPTextView groupPetPomangam2, @NonNull NHPTextView groupPetPomangam3,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout petContentContainer1,
      @NonNull LinearLayout petContentContainer2, @NonNull LinearLayout petContentContainer3,
      @NonNull LinearLayout petContentList1, @NonNull LinearLayout petContentList2,
      @NonNull LinearLayout petContentList3, @NonNull ImageView petGroupImage1,
      @NonNull ImageView petGroupImage2, @NonNull ImageView petGroupImage3,
      @NonNull LinearLayout petGroupLayout1, @NonNull LinearLayout petGroupLayout2,
      @NonNull LinearLayout petGroupLayout3, @NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPetEquipList, @NonNull NHPTextView txtEmptyLayoutMessage) {
    this.rootView_ = rootView_;
    this.contentEmpty = contentEmpty;
    this.contentView = contentView;
    this.groupPetFriendly1 = groupPetFriendly1;
    this.groupPetFriendly2 = groupPetFriendly2;
    this.groupPetFriendly3 = groupPetFriendly3;
    this.groupPetLevel1 = groupPetLevel1;
    this.groupPetLevel2 = groupPetLevel2;
    this.groupPetLevel3 = groupPetLevel3;
    this.groupPetName1 = groupPetName1;
    this.groupPetName2 = groupPetName2;
    this.groupPetName3 = groupPetName3;
    this.groupPetPomangam1 = groupPetPomangam1;
    this.groupPetPomangam2 = groupPetPomangam2;
    this.groupPetPomangam3 = groupPetPomangam3;
    this.nestedScrollView = nestedScrollView;
    this.petContentContainer1 = petContentContainer1;
    this.petContentContainer2 = petContentContainer2;
    this.petContentContainer3 = petContentContainer3;
    this.petContentList1 = petContentList1;
    this.petContentList2 = petContentList2;
    this.petContentList3 = petContentList3;
    this.petGroupImage1 = petGroupImage1;
    this.petGroupImage2 = petGroupImage2;
    this.petGroupImage3 = petGroupImage3;
    this.petGroupLayout1 = petGroupLayout1;
    this.petGroupLayout2 = petGroupLayout2;
    this.petGroupLayout3 = petGroupLayout3;
    this.rootView = rootView;
    this.rvPetEquipList = rvPetEquipList;
    this.txtEmptyLayoutMessage = txtEmptyLayoutMessage;
  }

  /**
   * Returns the FrameLayout passed to bind, not the LinearLayout in the public rootView field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * The layout is inflated detached and then bound. The parent must be non-null when
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FragmentCharacterInfoPetViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_character_info_pet_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharacterInfoPetViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each search, so the exception always
      // names the first missing view. For example, if contentEmpty and contentView exist but
      // groupPetFriendly1 does not, id holds R.id.groupPetFriendly1 at the break, and no later
      // view is searched.
      id = R.id.contentEmpty;
      LinearLayout contentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentEmpty == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The three groupPetFriendly views are found one by one; a layout that drops any numbered
      // copy fails here, because each copy is required.
      id = R.id.groupPetFriendly1;
      NHPTextView groupPetFriendly1 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetFriendly1 == null) {
        break missingId;
      }

      id = R.id.groupPetFriendly2;
      NHPTextView groupPetFriendly2 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetFriendly2 == null) {
        break missingId;
      }

      id = R.id.groupPetFriendly3;
      NHPTextView groupPetFriendly3 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetFriendly3 == null) {
        break missingId;
      }

      id = R.id.groupPetLevel1;
      NHPTextView groupPetLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetLevel1 == null) {
        break missingId;
      }

      id = R.id.groupPetLevel2;
      NHPTextView groupPetLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetLevel2 == null) {
        break missingId;
      }

      id = R.id.groupPetLevel3;
      NHPTextView groupPetLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetLevel3 == null) {
        break missingId;
      }

      id = R.id.groupPetName1;
      NHPTextView groupPetName1 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetName1 == null) {
        break missingId;
      }

      id = R.id.groupPetName2;
      NHPTextView groupPetName2 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetName2 == null) {
        break missingId;
      }

      id = R.id.groupPetName3;
      NHPTextView groupPetName3 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetName3 == null) {
        break missingId;
      }

      id = R.id.groupPetPomangam1;
      NHPTextView groupPetPomangam1 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetPomangam1 == null) {
        break missingId;
      }

      id = R.id.groupPetPomangam2;
      NHPTextView groupPetPomangam2 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetPomangam2 == null) {
        break missingId;
      }

      id = R.id.groupPetPomangam3;
      NHPTextView groupPetPomangam3 = ViewBindings.findChildViewById(rootView, id);
      if (groupPetPomangam3 == null) {
        break missingId;
      }

      // The id here uses the underscore spelling nested_scroll_view, unlike the camel-case field
      // it fills, so renaming either side needs the other kept in step.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.petContentContainer1;
      LinearLayout petContentContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (petContentContainer1 == null) {
        break missingId;
      }

      id = R.id.petContentContainer2;
      LinearLayout petContentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (petContentContainer2 == null) {
        break missingId;
      }

      id = R.id.petContentContainer3;
      LinearLayout petContentContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (petContentContainer3 == null) {
        break missingId;
      }

      id = R.id.petContentList1;
      LinearLayout petContentList1 = ViewBindings.findChildViewById(rootView, id);
      if (petContentList1 == null) {
        break missingId;
      }

      id = R.id.petContentList2;
      LinearLayout petContentList2 = ViewBindings.findChildViewById(rootView, id);
      if (petContentList2 == null) {
        break missingId;
      }

      id = R.id.petContentList3;
      LinearLayout petContentList3 = ViewBindings.findChildViewById(rootView, id);
      if (petContentList3 == null) {
        break missingId;
      }

      id = R.id.petGroupImage1;
      ImageView petGroupImage1 = ViewBindings.findChildViewById(rootView, id);
      if (petGroupImage1 == null) {
        break missingId;
      }

      id = R.id.petGroupImage2;
      ImageView petGroupImage2 = ViewBindings.findChildViewById(rootView, id);
      if (petGroupImage2 == null) {
        break missingId;
      }

      id = R.id.petGroupImage3;
      ImageView petGroupImage3 = ViewBindings.findChildViewById(rootView, id);
      if (petGroupImage3 == null) {
        break missingId;
      }

      id = R.id.petGroupLayout1;
      LinearLayout petGroupLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (petGroupLayout1 == null) {
        break missingId;
      }

      id = R.id.petGroupLayout2;
      LinearLayout petGroupLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (petGroupLayout2 == null) {
        break missingId;
      }

      id = R.id.petGroupLayout3;
      LinearLayout petGroupLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (petGroupLayout3 == null) {
        break missingId;
      }

      // The local is named rootLayout because Java does not let a local reuse the parameter name
      // rootView. Its value ends up in the public rootView field.
      id = R.id.rootView;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The equipment list is looked up like any other view. An empty list is still a present view
      // and passes this check, since only a null lookup result breaks out.
      id = R.id.rvPetEquipList;
      RecyclerView rvPetEquipList = ViewBindings.findChildViewById(rootView, id);
      if (rvPetEquipList == null) {
        break missingId;
      }

      id = R.id.txtEmptyLayoutMessage;
      NHPTextView txtEmptyLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyLayoutMessage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout. The argument order must match the
      // constructor exactly, with rootLayout filling the public rootView field.
      return new FragmentCharacterInfoPetViewLayoutBinding((FrameLayout) rootView, contentEmpty,
          contentView, groupPetFriendly1, groupPetFriendly2, groupPetFriendly3, groupPetLevel1,
          groupPetLevel2, groupPetLevel3, groupPetName1, groupPetName2, groupPetName3,
          groupPetPomangam1, groupPetPomangam2, groupPetPomangam3, nestedScrollView,
          petContentContainer1, petContentContainer2, petContentContainer3, petContentList1,
          petContentList2, petContentList3, petGroupImage1, petGroupImage2, petGroupImage3,
          petGroupLayout1, petGroupLayout2, petGroupLayout3, rootLayout, rvPetEquipList,
          txtEmptyLayoutMessage);
    }
    // Reached only through one of the breaks above. getResourceName turns the id of the first
    // missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
