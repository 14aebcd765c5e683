/*
 * Binds the views of the activity_character_info_main_activity layout to typed final fields, so
 * callers reach each view without their own lookups. Callers use an inflate overload, which
 * inflates the layout, optionally attaches it and hands the root to bind, or they call bind
 * directly on a root inflated elsewhere. bind resolves every required child id in a fixed order
 * and calls the private constructor only when all of them are found, so a returned instance has
 * every child field non-null. If any id is missing, bind throws instead of returning a partial
 * binding. All fields are final and set once, so one instance stays tied to the views of one
 * inflated tree.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;
import com.callalin.handsplus.custom.NHPViewPager;

/**
 * Keeps the root private behind getRoot, while each child view is a public final field that
 * callers read directly after bind has checked it against null.
 */
public final class ActivityCharacterInfoMainActivityBinding implements ViewBinding {
    /**
     * Typed LinearLayout because bind casts the view it receives to that type; this is the top of
     * the tree that holds every child field below, and getRoot hands it to whoever places the
     * tree.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clQRCodeLayout;

    @NonNull
    public final FlexboxLayout flMainCategoryLayout;

    @NonNull
    public final ImageView headerCharacterImage;

    @NonNull
    public final View headerCharacterImageLayout;

    @NonNull
    public final NHPTextView headerCharacterJob;

    @NonNull
    public final LinearLayout headerCharacterLayout;

    @NonNull
    public final NHPTextView headerCharacterLevel;

    @NonNull
    public final NHPTextView headerCharacterName;

    @NonNull
    public final NHPTextView headerCharacterWorld;

    @NonNull
    public final ConstraintLayout headerContainerLayout;

    @NonNull
    public final LinearLayout headerFriendGuild;

    @NonNull
    public final LinearLayout headerShareSave;

    @NonNull
    public final ImageView ivProfileDetail;

    @NonNull
    public final ImageView ivQRIcon;

    /**
     * Declared as ConstraintLayout, so the view carrying R.id.llMainCategoryLayout in the layout
     * must be a ConstraintLayout or a subclass for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout llMainCategoryLayout;

    /**
     * Typed as the project's own NHPViewPager, so the view with this id must be that class or a
     * subclass of it, or bind fails at the assignment of its lookup result.
     */
    @NonNull
    public final NHPViewPager mainContentViewPager;

    @NonNull
    public final ImageView navigationBackButtonLayout;

    @NonNull
    public final RelativeLayout navigationLayout;

    @NonNull
    public final NHPTextView navigationTitle;

    @NonNull
    public final View statusbarView;

    @NonNull
    public final LinearLayout tabContainerLayout;

    /**
     * The tabMain fields are LinearLayouts bound to ids spelled in snake_case, such as
     * tab_main_character_base_info; renaming a field changes nothing about which id bind looks up,
     * since only the R.id constants in bind decide that.
     */
    @NonNull
    public final LinearLayout tabMainCharacterBaseInfo;

    @NonNull
    public final LinearLayout tabMainCharacterCash;

    @NonNull
    public final LinearLayout tabMainCharacterEquip;

    @NonNull
    public final LinearLayout tabMainCharacterGuild;

    @NonNull
    public final LinearLayout tabMainCharacterInventory;

    @NonNull
    public final LinearLayout tabMainCharacterPet;

    @NonNull
    public final LinearLayout tabMainCharacterQuest;

    /**
     * Each tabSub field is an NHPTextView bound to a snake_case id; the field name joins the parts
     * in camelCase, so tab_sub_character_equip_cash_preset_1 maps to
     * tabSubCharacterEquipCashPreset1.
     */
    @NonNull
    public final NHPTextView tabSubCharacterBaseInfoEtc;

    @NonNull
    public final NHPTextView tabSubCharacterBaseInfoStat;

    @NonNull
    public final NHPTextView tabSubCharacterBaseInfoTendency;

    @NonNull
    public final NHPTextView tabSubCharacterEquipCash;

    @NonNull
    public final NHPTextView tabSubCharacterEquipCashPreset1;

    @NonNull
    public final NHPTextView tabSubCharacterEquipCashPreset2;

    @NonNull
    public final NHPTextView tabSubCharacterEquipCashPreset3;

    @NonNull
    public final NHPTextView tabSubCharacterEquipPreset1;

    @NonNull
    public final NHPTextView tabSubCharacterEquipPreset2;

    @NonNull
    public final NHPTextView tabSubCharacterEquipPreset3;

    @NonNull
    public final NHPTextView tabSubCharacterEquipSymbol;

    @NonNull
    public final NHPTextView tabSubCharacterGuildInfo;

    @NonNull
    public final NHPTextView tabSubCharacterGuildSkill;

    @NonNull
    public final NHPTextView tabSubCharacterInventoryCash;

    @NonNull
    public final NHPTextView tabSubCharacterInventoryConsume;

    @NonNull
    public final NHPTextView tabSubCharacterInventoryEquip;

    @NonNull
    public final NHPTextView tabSubCharacterInventoryEquipCash;

    @NonNull
    public final NHPTextView tabSubCharacterInventoryEtc;

    @NonNull
    public final NHPTextView tabSubCharacterInventoryIns;

    @NonNull
    public final NHPTextView tabSubCharacterPetEquip;

    @NonNull
    public final NHPTextView tabSubCharacterPetInfo;

    @NonNull
    public final NHPTextView tabSubCharacterQuestComplete;

    @NonNull
    public final NHPTextView tabSubCharacterQuestIng;

    /**
     * Unlike the tabSub text views around it, this FrameLayout is bound to a camelCase id,
     * R.id.tabSubLayout.
     */
    @NonNull
    public final FrameLayout tabSubLayout;

    @NonNull
    public final NHPTextView tvQRConfirm;

    @NonNull
    public final NHPTextView tvQRNickname;

    /**
     * Plain View fields such as the dividers and spacers only need to exist under the given id;
     * bind checks their presence but requires no particular subclass.
     */
    @NonNull
    public final View vMainCategoryBottomDivider;

    @NonNull
    public final View vMainCategoryTopDivider;

    @NonNull
    public final View vQRSpace01;

    @NonNull
    public final View vQRSpace02;

    /**
     * Private, so bind is the only way to build an instance; it stores its arguments as given
     * without checking them, because bind has already tested each child against null before
     * calling it.
     */
    private ActivityCharacterInfoMainActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clQRCodeLayout, @NonNull FlexboxLayout flMainCategoryLayout,
            @NonNull ImageView headerCharacterImage, @NonNull View headerCharacterImageLayout,
            @NonNull NHPTextView headerCharacterJob, @NonNull LinearLayout headerCharacterLayout,
            @NonNull NHPTextView headerCharacterLevel, @NonNull NHPTextView headerCharacterName,
            @NonNull NHPTextView headerCharacterWorld,
            @NonNull ConstraintLayout headerContainerLayout, @NonNull LinearLayout headerFriendGuild,
            @NonNull LinearLayout headerShareSave, @NonNull ImageView ivProfileDetail,
            @NonNull ImageView ivQRIcon, @NonNull ConstraintLayout llMainCategoryLayout,
            @NonNull NHPViewPager mainContentViewPager,
            @NonNull ImageView navigationBackButtonLayout, @NonNull RelativeLayout navigationLayout,
            @NonNull NHPTextView navigationTitle, @NonNull View statusbarView,
            @NonNull LinearLayout tabContainerLayout,
            @NonNull LinearLayout tabMainCharacterBaseInfo,
            @NonNull LinearLayout tabMainCharacterCash,
            @NonNull LinearLayout tabMainCharacterEquip,
            @NonNull LinearLayout tabMainCharacterGuild,
            @NonNull LinearLayout tabMainCharacterInventory,
            @NonNull LinearLayout tabMainCharacterPet, @NonNull LinearLayout tabMainCharacterQuest,
            @NonNull NHPTextView tabSubCharacterBaseInfoEtc,
            @NonNull NHPTextView tabSubCharacterBaseInfoStat,
            @NonNull NHPTextView tabSubCharacterBaseInfoTendency,
            @NonNull NHPTextView tabSubCharacterEquipCash,
            @NonNull NHPTextView tabSubCharacterEquipCashPreset1,
            @NonNull NHPTextView tabSubCharacterEquipCashPreset2,
            @NonNull NHPTextView tabSubCharacterEquipCashPreset3,
            @NonNull NHPTextView tabSubCharacterEquipPreset1,
            @NonNull NHPTextView tabSubCharacterEquipPreset2,
            @NonNull NHPTextView tabSubCharacterEquipPreset3,
            @NonNull NHPTextView tabSubCharacterEquipSymbol,
            @NonNull NHPTextView tabSubCharacterGuildInfo,
            @NonNull NHPTextView tabSubCharacterGuildSkill,
            @NonNull NHPTextView tabSubCharacterInventoryCash,
            @NonNull NHPTextView tabSubCharacterInventoryConsume,
            @NonNull NHPTextView tabSubCharacterInventoryEquip,
            @NonNull NHPTextView tabSubCharacterInventoryEquipCash,
            @NonNull NHPTextView tabSubCharacterInventoryEtc,
            @NonNull NHPTextView tabSubCharacterInventoryIns,
            @NonNull NHPTextView tabSubCharacterPetEquip,
            @NonNull NHPTextView tabSubCharacterPetInfo,
            @NonNull NHPTextView tabSubCharacterQuestComplete,
            @NonNull NHPTextView tabSubCharacterQuestIng, @NonNull FrameLayout tabSubLayout,
            @NonNull NHPTextView tvQRConfirm, @NonNull NHPTextView tvQRNickname,
            @NonNull View vMainCategoryBottomDivider, @NonNull View vMainCategoryTopDivider,
            @NonNull View vQRSpace01, @NonNull View vQRSpace02) {
        // Assignments follow the parameter list one to one; adding a view means adding a field, a
        // parameter, an assignment here and a lookup plus argument in bind, all four in step.
        this.rootView = rootView;
        this.clQRCodeLayout = clQRCodeLayout;
        this.flMainCategoryLayout = flMainCategoryLayout;
        this.headerCharacterImage = headerCharacterImage;
        this.headerCharacterImageLayout = headerCharacterImageLayout;
        this.headerCharacterJob = headerCharacterJob;
        this.headerCharacterLayout = headerCharacterLayout;
        this.headerCharacterLevel = headerCharacterLevel;
        this.headerCharacterName = headerCharacterName;
        this.headerCharacterWorld = headerCharacterWorld;
        this.headerContainerLayout = headerContainerLayout;
        this.headerFriendGuild = headerFriendGuild;
        this.headerShareSave = headerShareSave;
        this.ivProfileDetail = ivProfileDetail;
        this.ivQRIcon = ivQRIcon;
        this.llMainCategoryLayout = llMainCategoryLayout;
        this.mainContentViewPager = mainContentViewPager;
        this.navigationBackButtonLayout = navigationBackButtonLayout;
        this.navigationLayout = navigationLayout;
        this.navigationTitle = navigationTitle;
        this.statusbarView = statusbarView;
        this.tabContainerLayout = tabContainerLayout;
        this.tabMainCharacterBaseInfo = tabMainCharacterBaseInfo;
        this.tabMainCharacterCash = tabMainCharacterCash;
        this.tabMainCharacterEquip = tabMainCharacterEquip;
        this.tabMainCharacterGuild = tabMainCharacterGuild;
        this.tabMainCharacterInventory = tabMainCharacterInventory;
        this.tabMainCharacterPet = tabMainCharacterPet;
        this.tabMainCharacterQuest = tabMainCharacterQuest;
        this.tabSubCharacterBaseInfoEtc = tabSubCharacterBaseInfoEtc;
        this.tabSubCharacterBaseInfoStat = tabSubCharacterBaseInfoStat;
        this.tabSubCharacterBaseInfoTendency = tabSubCharacterBaseInfoTendency;
        this.tabSubCharacterEquipCash = tabSubCharacterEquipCash;
        this.tabSubCharacterEquipCashPreset1 = tabSubCharacterEquipCashPreset1;
        this.tabSubCharacterEquipCashPreset2 = tabSubCharacterEquipCashPreset2;
        this.tabSubCharacterEquipCashPreset3 = tabSubCharacterEquipCashPreset3;
        this.tabSubCharacterEquipPreset1 = tabSubCharacterEquipPreset1;
        this.tabSubCharacterEquipPreset2 = tabSubCharacterEquipPreset2;
        this.tabSubCharacterEquipPreset3 = tabSubCharacterEquipPreset3;
        this.tabSubCharacterEquipSymbol = tabSubCharacterEquipSymbol;
        this.tabSubCharacterGuildInfo = tabSubCharacterGuildInfo;
        this.tabSubCharacterGuildSkill = tabSubCharacterGuildSkill;
        this.tabSubCharacterInventoryCash = tabSubCharacterInventoryCash;
        this.tabSubCharacterInventoryConsume = tabSubCharacterInventoryConsume;
        this.tabSubCharacterInventoryEquip = tabSubCharacterInventoryEquip;
        this.tabSubCharacterInventoryEquipCash = tabSubCharacterInventoryEquipCash;
        this.tabSubCharacterInventoryEtc = tabSubCharacterInventoryEtc;
        this.tabSubCharacterInventoryIns = tabSubCharacterInventoryIns;
        this.tabSubCharacterPetEquip = tabSubCharacterPetEquip;
        this.tabSubCharacterPetInfo = tabSubCharacterPetInfo;
        this.tabSubCharacterQuestComplete = tabSubCharacterQuestComplete;
        this.tabSubCharacterQuestIng = tabSubCharacterQuestIng;
        this.tabSubLayout = tabSubLayout;
        this.tvQRConfirm = tvQRConfirm;
        this.tvQRNickname = tvQRNickname;
        this.vMainCategoryBottomDivider = vMainCategoryBottomDivider;
        this.vMainCategoryTopDivider = vMainCategoryTopDivider;
        this.vQRSpace01 = vQRSpace01;
        this.vQRSpace02 = vQRSpace02;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root on every call; it is the parent tree of all the child fields, so
        // placing it places every bound view.
        return rootView;
    }

    @NonNull
    public static ActivityCharacterInfoMainActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent with no attach, so the root's own layout_ attributes produce no
        // LayoutParams from a parent during inflation and nothing is attached; the caller must
        // place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCharacterInfoMainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching: the parent is still passed so the root gets
        // LayoutParams generated for that parent's type, and the attach itself happens in the next
        // step through addView.
        View root = inflater.inflate(R.layout.activity_character_info_main_activity, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            // Adding happens before binding, so if bind then throws for a missing id, the root has
            // already become a child of parent.
            parent.addView(root);
        }
        // bind receives the inflated root rather than the parent; with attachToRoot false, inflate
        // returns the layout's own root, which is what bind casts to LinearLayout.
        return bind(root);
    }

    /**
     * Works on any already inflated tree; rootView must be a LinearLayout and must contain every
     * id looked up below, otherwise this method throws.
     */
    @NonNull
    public static ActivityCharacterInfoMainActivityBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block; the last looked-up id is reported.
        int id;
        // For example, if ivQRIcon and tvQRNickname were both absent, the ivQRIcon check runs
        // first and breaks out with id equal to R.id.ivQRIcon, and the tvQRNickname lookup never
        // runs, so only the first gap in this order is reported.
        missingId: {
            // Each step stores the id in the outer variable before the lookup, so the id is
            // already set when a null result sends control out of the block to the error path
            // below.
            id = R.id.clQRCodeLayout;
            // findChildViewById is generic and the result is assigned to a ConstraintLayout local,
            // so a view of another class under this id fails here with ClassCastException rather
            // than reaching the missing-id path.
            ConstraintLayout clQRCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (clQRCodeLayout == null) {
                break missingId;
            }

            id = R.id.flMainCategoryLayout;
            FlexboxLayout flMainCategoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (flMainCategoryLayout == null) {
                break missingId;
            }

            id = R.id.headerCharacterImage;
            ImageView headerCharacterImage = ViewBindings.findChildViewById(rootView, id);
            if (headerCharacterImage == null) {
                break missingId;
            }

            id = R.id.headerCharacterImageLayout;
            View headerCharacterImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerCharacterImageLayout == null) {
                break missingId;
            }

            id = R.id.headerCharacterJob;
            NHPTextView headerCharacterJob = ViewBindings.findChildViewById(rootView, id);
            if (headerCharacterJob == null) {
                break missingId;
            }

            id = R.id.headerCharacterLayout;
            LinearLayout headerCharacterLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerCharacterLayout == null) {
                break missingId;
            }

            id = R.id.headerCharacterLevel;
            NHPTextView headerCharacterLevel = ViewBindings.findChildViewById(rootView, id);
            if (headerCharacterLevel == null) {
                break missingId;
            }

            id = R.id.headerCharacterName;
            NHPTextView headerCharacterName = ViewBindings.findChildViewById(rootView, id);
            if (headerCharacterName == null) {
                break missingId;
            }

            id = R.id.headerCharacterWorld;
            NHPTextView headerCharacterWorld = ViewBindings.findChildViewById(rootView, id);
            if (headerCharacterWorld == null) {
                break missingId;
            }

            id = R.id.headerContainerLayout;
            ConstraintLayout headerContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerContainerLayout == null) {
                break missingId;
            }

            id = R.id.headerFriendGuild;
            LinearLayout headerFriendGuild = ViewBindings.findChildViewById(rootView, id);
            if (headerFriendGuild == null) {
                break missingId;
            }

            id = R.id.headerShareSave;
            LinearLayout headerShareSave = ViewBindings.findChildViewById(rootView, id);
            if (headerShareSave == null) {
                break missingId;
            }

            id = R.id.ivProfileDetail;
            ImageView ivProfileDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileDetail == null) {
                break missingId;
            }

            id = R.id.ivQRIcon;
            ImageView ivQRIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivQRIcon == null) {
                break missingId;
            }

            id = R.id.llMainCategoryLayout;
            ConstraintLayout llMainCategoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMainCategoryLayout == null) {
                break missingId;
            }

            id = R.id.mainContentViewPager;
            NHPViewPager mainContentViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mainContentViewPager == null) {
                break missingId;
            }

            id = R.id.navigationBackButtonLayout;
            ImageView navigationBackButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (navigationBackButtonLayout == null) {
                break missingId;
            }

            id = R.id.navigationLayout;
            RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
            if (navigationLayout == null) {
                break missingId;
            }

            id = R.id.navigationTitle;
            NHPTextView navigationTitle = ViewBindings.findChildViewById(rootView, id);
            if (navigationTitle == null) {
                break missingId;
            }

            id = R.id.statusbarView;
            View statusbarView = ViewBindings.findChildViewById(rootView, id);
            if (statusbarView == null) {
                break missingId;
            }

            id = R.id.tabContainerLayout;
            LinearLayout tabContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabContainerLayout == null) {
                break missingId;
            }

            // From here through tab_sub_character_quest_ing the resource ids are snake_case while
            // the locals are camelCase; the local name only picks the constructor argument, and
            // the R.id constant picks the view.
            id = R.id.tab_main_character_base_info;
            LinearLayout tabMainCharacterBaseInfo = ViewBindings.findChildViewById(rootView, id);
            if (tabMainCharacterBaseInfo == null) {
                break missingId;
            }

            id = R.id.tab_main_character_cash;
            LinearLayout tabMainCharacterCash = ViewBindings.findChildViewById(rootView, id);
            if (tabMainCharacterCash == null) {
                break missingId;
            }

            id = R.id.tab_main_character_equip;
            LinearLayout tabMainCharacterEquip = ViewBindings.findChildViewById(rootView, id);
            if (tabMainCharacterEquip == null) {
                break missingId;
            }

            id = R.id.tab_main_character_guild;
            LinearLayout tabMainCharacterGuild = ViewBindings.findChildViewById(rootView, id);
            if (tabMainCharacterGuild == null) {
                break missingId;
            }

            id = R.id.tab_main_character_inventory;
            LinearLayout tabMainCharacterInventory = ViewBindings.findChildViewById(rootView, id);
            if (tabMainCharacterInventory == null) {
                break missingId;
            }

            id = R.id.tab_main_character_pet;
            LinearLayout tabMainCharacterPet = ViewBindings.findChildViewById(rootView, id);
            if (tabMainCharacterPet == null) {
                break missingId;
            }

            id = R.id.tab_main_character_quest;
            LinearLayout tabMainCharacterQuest = ViewBindings.findChildViewById(rootView, id);
            if (tabMainCharacterQuest == null) {
                break missingId;
            }

            // The tabSub lookups all yield NHPTextView locals, so every one of these ids must sit
            // on an NHPTextView or a subclass in the layout.
            id = R.id.tab_sub_character_base_info_etc;
            NHPTextView tabSubCharacterBaseInfoEtc = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterBaseInfoEtc == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_base_info_stat;
            NHPTextView tabSubCharacterBaseInfoStat = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterBaseInfoStat == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_base_info_tendency;
            NHPTextView tabSubCharacterBaseInfoTendency = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterBaseInfoTendency == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_equip_cash;
            NHPTextView tabSubCharacterEquipCash = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterEquipCash == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_equip_cash_preset_1;
            NHPTextView tabSubCharacterEquipCashPreset1 = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterEquipCashPreset1 == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_equip_cash_preset_2;
            NHPTextView tabSubCharacterEquipCashPreset2 = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterEquipCashPreset2 == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_equip_cash_preset_3;
            NHPTextView tabSubCharacterEquipCashPreset3 = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterEquipCashPreset3 == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_equip_preset_1;
            NHPTextView tabSubCharacterEquipPreset1 = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterEquipPreset1 == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_equip_preset_2;
            NHPTextView tabSubCharacterEquipPreset2 = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterEquipPreset2 == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_equip_preset_3;
            NHPTextView tabSubCharacterEquipPreset3 = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterEquipPreset3 == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_equip_symbol;
            NHPTextView tabSubCharacterEquipSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterEquipSymbol == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_guild_info;
            NHPTextView tabSubCharacterGuildInfo = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterGuildInfo == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_guild_skill;
            NHPTextView tabSubCharacterGuildSkill = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterGuildSkill == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_inventory_cash;
            NHPTextView tabSubCharacterInventoryCash = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterInventoryCash == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_inventory_consume;
            NHPTextView tabSubCharacterInventoryConsume = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterInventoryConsume == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_inventory_equip;
            NHPTextView tabSubCharacterInventoryEquip = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterInventoryEquip == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_inventory_equip_cash;
            NHPTextView tabSubCharacterInventoryEquipCash = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterInventoryEquipCash == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_inventory_etc;
            NHPTextView tabSubCharacterInventoryEtc = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterInventoryEtc == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_inventory_ins;
            NHPTextView tabSubCharacterInventoryIns = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterInventoryIns == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_pet_equip;
            NHPTextView tabSubCharacterPetEquip = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterPetEquip == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_pet_info;
            NHPTextView tabSubCharacterPetInfo = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterPetInfo == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_quest_complete;
            NHPTextView tabSubCharacterQuestComplete = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterQuestComplete == null) {
                break missingId;
            }

            id = R.id.tab_sub_character_quest_ing;
            NHPTextView tabSubCharacterQuestIng = ViewBindings.findChildViewById(rootView, id);
            if (tabSubCharacterQuestIng == null) {
                break missingId;
            }

            // Lookups return to camelCase ids; the order of checks matters only for which missing
            // id gets reported first, not for which view each field receives.
            id = R.id.tabSubLayout;
            FrameLayout tabSubLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabSubLayout == null) {
                break missingId;
            }

            id = R.id.tvQRConfirm;
            NHPTextView tvQRConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvQRConfirm == null) {
                break missingId;
            }

            id = R.id.tvQRNickname;
            NHPTextView tvQRNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvQRNickname == null) {
                break missingId;
            }

            id = R.id.vMainCategoryBottomDivider;
            View vMainCategoryBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vMainCategoryBottomDivider == null) {
                break missingId;
            }

            id = R.id.vMainCategoryTopDivider;
            View vMainCategoryTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (vMainCategoryTopDivider == null) {
                break missingId;
            }

            id = R.id.vQRSpace01;
            View vQRSpace01 = ViewBindings.findChildViewById(rootView, id);
            if (vQRSpace01 == null) {
                break missingId;
            }

            // Last presence check; reaching the return below means every lookup above found a
            // view.
            id = R.id.vQRSpace02;
            View vQRSpace02 = ViewBindings.findChildViewById(rootView, id);
            if (vQRSpace02 == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; since many arguments share a type,
            // swapping two of them here would still compile and bind one view to the wrong field,
            // so the order must match the constructor's parameter list.
            return new ActivityCharacterInfoMainActivityBinding((LinearLayout) rootView,
                    clQRCodeLayout, flMainCategoryLayout, headerCharacterImage,
                    headerCharacterImageLayout, headerCharacterJob, headerCharacterLayout,
                    headerCharacterLevel, headerCharacterName, headerCharacterWorld,
                    headerContainerLayout, headerFriendGuild, headerShareSave, ivProfileDetail,
                    ivQRIcon, llMainCategoryLayout, mainContentViewPager, navigationBackButtonLayout,
                    navigationLayout, navigationTitle, statusbarView, tabContainerLayout,
                    tabMainCharacterBaseInfo, tabMainCharacterCash, tabMainCharacterEquip,
                    tabMainCharacterGuild, tabMainCharacterInventory, tabMainCharacterPet,
                    tabMainCharacterQuest, tabSubCharacterBaseInfoEtc, tabSubCharacterBaseInfoStat,
                    tabSubCharacterBaseInfoTendency, tabSubCharacterEquipCash,
                    tabSubCharacterEquipCashPreset1, tabSubCharacterEquipCashPreset2,
                    tabSubCharacterEquipCashPreset3, tabSubCharacterEquipPreset1,
                    tabSubCharacterEquipPreset2, tabSubCharacterEquipPreset3,
                    tabSubCharacterEquipSymbol, tabSubCharacterGuildInfo, tabSubCharacterGuildSkill,
                    tabSubCharacterInventoryCash, tabSubCharacterInventoryConsume,
                    tabSubCharacterInventoryEquip, tabSubCharacterInventoryEquipCash,
                    tabSubCharacterInventoryEtc, tabSubCharacterInventoryIns,
                    tabSubCharacterPetEquip, tabSubCharacterPetInfo, tabSubCharacterQuestComplete,
                    tabSubCharacterQuestIng, tabSubLayout, tvQRConfirm, tvQRNickname,
                    vMainCategoryBottomDivider, vMainCategoryTopDivider, vQRSpace01, vQRSpace02);
        }
        // Reached only through a break, with id holding the failed lookup; getResourceName on the
        // tree's own resources turns it into a full name of the form package:id/entry, for example
        // one ending in id/ivQRIcon.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so no caller ever receives a binding with an absent
        // child; the message ends with the resource name built on the previous line.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
