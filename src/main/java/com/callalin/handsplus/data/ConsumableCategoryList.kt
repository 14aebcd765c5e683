/*
 * Builds the consumables level: an "all" entry from NHPBottomSheetCategory.makeAllCategoryInfo,
 * then six sub-categories coded "1" to "6" under "TAG_CONSUMABLES". Each sub-category passes a
 * fourth tag. For the etc row, that tag is the one ConsumablesEtcCategoryList gives its own
 * entries, which links the two lists.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object ConsumableCategoryList : () -> List<NHPCategoryInfo> {
    /**
     * This all entry passes three positional arguments, including "TAG_CONSUMABLES_ALL", while the
     * all and etc lists name parentNodeCode and leave the rest at defaults.
     */
    override fun invoke() = listOf(
        NHPBottomSheetCategory.makeAllCategoryInfo(
            "TAG_CONSUMABLES",
            "TAG_CONSUMABLES_ALL", "0"
        ),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_potion,
            "1",
            "TAG_CONSUMABLES",
            "TAG_CONSUMABLES_POTION"
            ),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_alchemy,
            "2",
            "TAG_CONSUMABLES",
            "TAG_CONSUMABLES_ALCHEMY"
        ),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_scroll,
            "3",
            "TAG_CONSUMABLES",
            "TAG_CONSUMABLES_SCROLL"
        ),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_recipe,
            "4",
            "TAG_CONSUMABLES",
            "TAG_CONSUMABLES_RECIPE"
        ),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_skill_book,
            "5",
            "TAG_CONSUMABLES",
            "TAG_CONSUMABLES_SKILL_BOOK"
        ),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_etc,
            "6",
            "TAG_CONSUMABLES",
            "TAG_CONSUMABLES_ETC"
        )
    )
}
