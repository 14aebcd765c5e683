/*
 * Gathers every category list under its tag string, so a caller can look up the entries for a tag
 * such as TAG_CASH_PET_GRADE, the second tag passed by CashPetCategories. Each value is read from
 * a property of NHPBottomSheetCategory, and the map is rebuilt from those properties on every
 * invoke. The sort-order keys such as SEARCH_ORDER have no TAG_ prefix, unlike the class, option
 * and collection keys.
 */
package com.callalin.handsplus.data

/**
 * Category 맵
 */
internal object CategoryMap: () -> Map<String, List<NHPCategoryInfo>> {
    /**
     * Maps each tag string to its category source; values are the category lists. The tags passed to
     * NHPCategoryInfo and the make helpers are expected to appear here as keys.
     */
    override fun invoke(): Map<String, List<NHPCategoryInfo>> {
        // This alias for the NHPBottomSheetCategory object only shortens the property reads below
        // and holds no state of its own.
        val category = NHPBottomSheetCategory
        // mapOf keeps insertion order, so iterating the result follows the sort, class, option and
        // collection groups as written. If a key appeared twice, the last pair would silently
        // replace the first, so each tag appears once. Key and property names do not always match:
        // for example, TAG_CONSUMABLES maps to CONSUMABLE and TAG_ARMORS_OPTIONS_SPECIALRING maps
        // to ARMORS_OPTION_SPECIALRING. Check the property name when adding a tag.
        return mapOf(
            // 정렬
            "SEARCH_ORDER" to category.SEARCH_ORDER,
            "TREND_ORDER" to category.TREND_ORDER,
            "WISH_ORDER" to category.WISH_ORDER,
            "SALE_ORDER" to category.SALE_ORDER,
            "COMPLETE_ORDER" to category.COMPLETE_ORDER,

            // 계열
            "TAG_CLASS" to category.CLASSES,
            "TAG_ARMORS" to category.ARMORS,
            "TAG_ARMORS_ALL" to category.ARMORS_ALL,
            "TAG_ARMORS_DETAIL" to category.ARMORS_DETAIL,
            "TAG_ARMORS_ACCESSORY" to category.ARMORS_ACCESSORY,
            "TAG_ARMOR_ETC" to category.ARMOR_ETC,
            "TAG_POTENTIAL" to category.POTENTIAL,
            "TAG_WEAPONS" to category.WEAPONS,
            "TAG_WEAPONS_ALL" to category.WEAPONS_ALL,
            "TAG_WEAPONS_ONEHAND" to category.WEAPONS_ONEHAND,
            "TAG_WEAPONS_TWOHANDS" to category.WEAPONS_TWOHANDS,
            "TAG_WEAPONS_SECONDARY" to category.WEAPONS_SECONDARY,
            "TAG_CONSUMABLES" to category.CONSUMABLE,
            "TAG_CONSUMABLES_ALL" to category.CONSUMABLES_ALL,
            "TAG_CONSUMABLES_POTION" to category.CONSUMABLE_POTION,
            "TAG_CONSUMABLES_ALCHEMY" to category.CONSUMABLE_ALCHEMY,
            "TAG_CONSUMABLES_SCROLL" to category.CONSUMABLE_SCROLL,
            "TAG_CONSUMABLES_RECIPE" to category.CONSUMABLE_RECIPE,
            "TAG_CONSUMABLES_SKILL_BOOK" to category.CONSUMABLES_SKILL_BOOK,
            "TAG_CONSUMABLES_ETC" to category.CONSUMABLES_ETC,
            "TAG_CASH" to category.CASH,
            "TAG_CASH_ALL" to category.CASH_ALL,
            "TAG_CASH_ALL_LABEL" to category.CASH_ALL_LABEL,
            "TAG_CASH_ALL_LABEL_GENDER" to category.CASH_ALL_LABEL_GENDER,
            "TAG_CASH_ENFORCE" to category.CASH_ENFORCE,
            "TAG_CASH_GAME" to category.CASH_GAME,
            "TAG_CASH_CODI" to category.CASH_CODI,
            "TAG_CASH_CODI_DISABLED_GENDER" to category.CASH_CODI_DISABLED_GENDER,
            "TAG_CASH_CODI_LABEL" to category.CASH_CODI_LABEL,
            "TAG_CASH_CODI_LABEL_GENDER" to category.CASH_CODI_LABEL_GENDER,
            "TAG_CASH_BEAUTY" to category.CASH_BEAUTY,
            "TAG_CASH_BEAUTY_ALL" to category.CASH_BEAUTY_ALL,
            "TAG_CASH_BEAUTY_ALL_GENDER" to category.CASH_BEAUTY_ALL_GENDER,
            "TAG_CASH_PET" to category.CASH_PET,
            "TAG_CASH_PET_GRADE" to category.CASH_PET_GRADE,
            "TAG_CASH_ETC" to category.CASH_ETC,
            "TAG_ETC" to category.ETC,

            // 옵션
            "TAG_COMMON_OPTION_HOLDING" to category.COMMON_OPTION_HOLDING,
            "TAG_COMMON_OPTION_SECONDARY" to category.COMMON_OPTION_SECONDARY,
            "TAG_COMMON_OPTION_POTENTIAL" to category.COMMON_OPTION_POTENTIAL,
            "TAG_COMMON_OPTION_ADDITIONAL" to category.COMMON_OPTION_ADDITIONAL,
            "TAG_ARMORS_OPTIONS" to category.ARMORS_OPTIONS,
            "TAG_ARMORS_OPTIONS_SPECIALRING" to category.ARMORS_OPTION_SPECIALRING,
            "TAG_WEAPONS_OPTIONS" to category.WEAPONS_OPTIONS,
            "TAG_WEAPONS_OPTIONS_SOULWEAPON" to category.WEAPONS_OPTION_SOULWEAPON,
            "TAG_CASH_OPTIONS" to category.CASH_OPTIONS,
            "TAG_CASH_OPTION_HOLDING" to category.CASH_OPTION_HOLDING,
            "TAG_CASH_OPTION_TEMPORARY" to category.CASH_OPTION_TEMPORARY,

            // 컬렉션 필터
            "TAG_COLLECTION_LIST_FILTER" to category.COLLECTION_LIST_FILTER
        )
    }
}
