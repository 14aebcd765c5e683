/*
 * Supplies the item lists shown in bottom-sheet category pickers, keyed by category tag. Every
 * list is a List of NHPCategoryInfo entries. Each entry holds a string resource for its label, a
 * code, the tag of the list it belongs to and, optionally, the tag of the list to open next. Most
 * lists are built by other types, and a few are written inline with the factory helpers at the
 * bottom. Callers fetch a list by tag through getCategoryDatas, which reads CATEGORY_MAP.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * Every property is a Kotlin lazy delegate, so each list is built on first access and then reused.
 * The default lazy mode synchronizes that first build across threads.
 */
object NHPBottomSheetCategory {

    val SEARCH_ORDER by lazy { CategorySearchOrder }
    val TREND_ORDER by lazy { CategoryTrendOrder }
    val WISH_ORDER by lazy { NHPBottomSheetCategoryWishOrderList() }
    val SALE_ORDER by lazy { CategorySaleOrder }
    val COMPLETE_ORDER by lazy { CompleteOrderCategoryList() }

    val CLASSES by lazy { ClassesCategories() }

    /**
     * Top-level armor choices. Each entry's fourth argument is the tag of the next list to open,
     * such as TAG_ARMORS_DETAIL, so picking an entry here leads on to one of the armor sublists
     * below.
     */
    val ARMORS by lazy {
        listOf(
            makeAllCategoryInfo("TAG_ARMORS", "TAG_ARMORS_ALL", "0"),
            NHPCategoryInfo(R.string.auction_type_armors_armor, "1", "TAG_ARMORS", "TAG_ARMORS_DETAIL"),
            NHPCategoryInfo(R.string.auction_type_armors_accessory, "2", "TAG_ARMORS", "TAG_ARMORS_ACCESSORY"),
            NHPCategoryInfo(R.string.auction_type_armors_etc, "3", "TAG_ARMORS", "TAG_ARMOR_ETC"),
        )
    }
    val ARMORS_ALL by lazy { NHPBottomSheetCategoryArmorsAll() }
    val ARMORS_DETAIL by lazy { NHPBottomSheetCategoryArmorsDetail() }
    /**
     * The entries here pass no child tag, so each accessory is a final choice. The "all" entry
     * overrides the default code "_ALL" with "0", and the accessory types use "1" through "12".
     */
    val ARMORS_ACCESSORY by lazy {
        listOf(
            makeAllCategoryInfo("TAG_ARMORS_ACCESSORY", parentNodeCode = "0"),
            NHPCategoryInfo(R.string.auction_type_armors_accesory_face, "1", "TAG_ARMORS_ACCESSORY"),// 额饰
            NHPCategoryInfo(R.string.auction_type_armors_accesory_eye, "2", "TAG_ARMORS_ACCESSORY"), //眼坠
            NHPCategoryInfo(R.string.auction_type_armors_accesory_earring, "3", "TAG_ARMORS_ACCESSORY"),// 耳环
            NHPCategoryInfo(R.string.auction_type_armors_accesory_ring, "4", "TAG_ARMORS_ACCESSORY"),// 戒指
            NHPCategoryInfo(R.string.auction_type_armors_accesory_pendant, "5", "TAG_ARMORS_ACCESSORY"), //吊坠
            NHPCategoryInfo(R.string.auction_type_armors_accesory_belt, "6", "TAG_ARMORS_ACCESSORY"),// 腰坠
            NHPCategoryInfo(R.string.auction_type_armors_accesory_medal, "7", "TAG_ARMORS_ACCESSORY"),// 勋章
            NHPCategoryInfo(R.string.auction_type_armors_accesory_shoulder, "8", "TAG_ARMORS_ACCESSORY"),// 肩章
            NHPCategoryInfo(R.string.auction_type_armors_accesory_pocket, "9", "TAG_ARMORS_ACCESSORY"),// 口袋
            NHPCategoryInfo(R.string.auction_type_armors_accesory_badge, "10", "TAG_ARMORS_ACCESSORY"),// 徽章
            NHPCategoryInfo(R.string.auction_type_armors_accesory_emblem, "11", "TAG_ARMORS_ACCESSORY"),// 象征
            NHPCategoryInfo(R.string.auction_type_armors_accesory_powersource, "12", "TAG_ARMORS_ACCESSORY"),// 动力源
        )
    }
    val ARMOR_ETC by lazy { NHPBottomSheetCategoryArmorEtc() }
    val POTENTIAL by lazy { CategoryPotential }

    val WEAPONS by lazy { CategoryWeapons }
    val WEAPONS_ALL by lazy { CategoryWeaponsAll }
    val WEAPONS_ONEHAND by lazy { CategoryWeaponsOneHand }
    val WEAPONS_TWOHANDS by lazy { NHPBottomSheetCategoryWeaponsTwohandsList() }
    val WEAPONS_SECONDARY by lazy { NHPBottomSheetCategoryWeaponsSecondaryList() }

    val CONSUMABLE by lazy { ConsumableCategoryList() }
    val CONSUMABLES_ALL by lazy { ConsumablesAllCategoryList() }
    val CONSUMABLE_POTION by lazy { CategoryConsumablePotion }
    val CONSUMABLE_ALCHEMY by lazy { CategoryConsumableAlchemy }
    val CONSUMABLE_SCROLL by lazy { CategoryConsumableScroll }
    val CONSUMABLE_RECIPE by lazy { CategoryConsumableRecipe }
    val CONSUMABLES_SKILL_BOOK by lazy { CategoryConsumablesSkillBook }
    val CONSUMABLES_ETC by lazy { ConsumablesEtcCategoryList() }

    val CASH by lazy { NHPBottomSheetCategoryCash() }
    val CASH_ALL by lazy { NHPBottomSheetCategoryCashAll() }
    val CASH_ALL_LABEL by lazy { NHPBottomSheetCategoryCashAllLabel() }
    val CASH_ALL_LABEL_GENDER by lazy { NHPBottomSheetCategoryCashAllLabelGender() }
    val CASH_ENFORCE by lazy { NHPBottomSheetCategoryCashEnforce() }
    val CASH_GAME by lazy { CashGameCategories() }
    val CASH_CODI by lazy { NHPBottomSheetCategoryCashCodi() }
    val CASH_CODI_LABEL by lazy { NHPBottomSheetCategoryCashCodiLabel() }
    val CASH_CODI_DISABLED_GENDER by lazy { NHPBottomSheetCategoryCashCodiDisabledGender() }
    val CASH_CODI_LABEL_GENDER by lazy { NHPBottomSheetCategoryCashCodiLabelGender() }
    val CASH_BEAUTY by lazy { NHPBottomSheetCategoryCashBeauty() }
    val CASH_BEAUTY_ALL by lazy { NHPBottomSheetCategoryCashBeautyAll() }
    val CASH_BEAUTY_ALL_GENDER by lazy { NHPBottomSheetCategoryCashBeautyAllGender() }
    val CASH_PET by lazy { CashPetCategories() }
    val CASH_PET_GRADE by lazy { CashPetGradeCategories() }
    val CASH_ETC by lazy { CashEtcCategories() }

    val ETC by lazy { CategoryEtc }

    /**
     * Lists from here down feed the detailed option filters rather than the category tree.
     */
    val COLLECTION_LIST_FILTER by lazy { CollectionListFilterCategories() }

    // 细节
    val ARMORS_OPTIONS by lazy { NHPBottomSheetCategoryArmorsOptions() }
    val WEAPONS_OPTIONS by lazy { CategoryWeaponsOptions }
    val CASH_OPTIONS by lazy { CashOptionsCategories() }

    // 通用
    val COMMON_OPTION_HOLDING by lazy { CommonOptionHoldingInfos() }
    val COMMON_OPTION_SECONDARY by lazy { CommonOptionSecondaryCategoryList() }
    val COMMON_OPTION_POTENTIAL by lazy { CommonOptionPotentialCategoryList() }
    val COMMON_OPTION_ADDITIONAL by lazy { CommonOptionAdditionalInfos() }

    // 武器-灵魂武器
    val WEAPONS_OPTION_SOULWEAPON by lazy { NHPBottomSheetCategoryWeaponsOptionSoulweaponList() }

    // 饰品 - 特殊戒指
    val ARMORS_OPTION_SPECIALRING by lazy { NHPBottomSheetCategoryArmorsOptionSpecialRing() }

    // 点装
    val CASH_OPTION_HOLDING by lazy { CashOptionHoldingCategories() }
    /**
     * CATEGORY_MAP is declared after every list it could reference, and being lazy, it is only
     * built once getCategoryDatas is first called.
     */
    val CASH_OPTION_TEMPORARY by lazy { CashOptionTemporaryCategories() }


    // 按分类 tag 检索对应的数据集
    val CATEGORY_MAP by lazy { CategoryMap() }

    /**
     * Returns null when the tag has no entry in CATEGORY_MAP, so callers must handle a missing
     * list.
     */
    fun getCategoryDatas(categoryTag: String): List<NHPCategoryInfo>? {
        return CATEGORY_MAP[categoryTag]
    }

    /**
     * Builds the "all" entry heading a list, passing the code second and the two tags after it.
     * The code defaults to "_ALL". ARMORS passes "0", and the label and gender lists pass "-9999".
     */
    fun makeAllCategoryInfo(parentNodeId: String, childNodeId: String? = null, parentNodeCode: String = "_ALL"): NHPCategoryInfo {
        return NHPCategoryInfo(R.string.auction_type_all, parentNodeCode, parentNodeId, childNodeId)
    }

    /**
     * Uses the same "all" label as makeAllCategoryInfo but the code "-999", so a disabled entry
     * looks like "all" and can only be told apart by its code.
     */
    fun makeDisabledCategoryInfo(categoryTag: String, subTag: String? = null): NHPCategoryInfo {
        return NHPCategoryInfo(R.string.auction_type_all, "-999", categoryTag, subTag)
    }

    /**
     * The code "-9999" is the same one the label and gender lists give their "all" entry, so these
     * entries differ only by their label resource, not by code.
     */
    fun makeNoneCategoryInfo(categoryTag: String): NHPCategoryInfo {
        return NHPCategoryInfo(R.string.auction_type_none, "-9999", categoryTag)
    }

    /**
     * Returns six entries in a fixed order: "all" (-9999), then normal -1, special 0, red 1, black
     * 2, master 3. Picking red, for example, yields code "1" under categoryTag.
     */
    fun makeLabelCategoryInfo(categoryTag: String, subTag: String?): List<NHPCategoryInfo> {
        return listOf(
            makeAllCategoryInfo(categoryTag, subTag, "-9999"),
            NHPCategoryInfo(R.string.auction_type_cashitem_label_normal, "-1", categoryTag, subTag),
            NHPCategoryInfo(R.string.auction_type_cashitem_label_special, "0", categoryTag, subTag),
            NHPCategoryInfo(R.string.auction_type_cashitem_label_red, "1", categoryTag, subTag),
            NHPCategoryInfo(R.string.auction_type_cashitem_label_black, "2", categoryTag, subTag),
            NHPCategoryInfo(R.string.auction_type_cashitem_label_master, "3", categoryTag, subTag),
        )
    }

    /**
     * Returns three entries: "all" with code "-9999", male with "0" and female with "1". All of
     * them share categoryTag, and subTag defaults to null.
     */
    fun makeGenderCategoryInfos(categoryTag: String, subTag: String? = null): List<NHPCategoryInfo> {
        return listOf(
            makeAllCategoryInfo(categoryTag, subTag, "-9999"),
            NHPCategoryInfo(R.string.auction_type_gender_male, "0", categoryTag, subTag),
            NHPCategoryInfo(R.string.auction_type_gender_female, "1", categoryTag, subTag)
        )
    }
}
