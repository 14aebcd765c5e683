/*
 * Lists the search-option types for armors under "TAG_ARMORS_OPTIONS". It starts with an entry
 * from makeNoneCategoryInfo rather than the all entry that the other lists use. Each remaining
 * entry takes its value from an NHPAuctionSearchOptType constant and uses subCategoryTag to name
 * the tag of the list that holds that option's details.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptType

internal object NHPBottomSheetCategoryArmorsOptions : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // The five typed entries use enum values instead of literal strings, so their values
        // follow NHPAuctionSearchOptType. The SPECIAL_RING entry's subCategoryTag equals the
        // categoryTag of NHPBottomSheetCategoryArmorsOptionSpecialRing, and the other four point
        // at TAG_COMMON_OPTION tags.
        return listOf(
            NHPBottomSheetCategory.makeNoneCategoryInfo(categoryTag = "TAG_ARMORS_OPTIONS"),
            NHPCategoryInfo(
                titleResId = R.string.auction_search_detail_holding_option,
                value = NHPAuctionSearchOptType.HOLDING.value,
                categoryTag = "TAG_ARMORS_OPTIONS",
                subCategoryTag = "TAG_COMMON_OPTION_HOLDING",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_search_detail_secondary_option,
                value = NHPAuctionSearchOptType.SECONDARY.value,
                categoryTag = "TAG_ARMORS_OPTIONS",
                subCategoryTag = "TAG_COMMON_OPTION_SECONDARY",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_search_detail_potential,
                value = NHPAuctionSearchOptType.POTENTIAL.value,
                categoryTag = "TAG_ARMORS_OPTIONS",
                subCategoryTag = "TAG_COMMON_OPTION_POTENTIAL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_search_detail_additional,
                value = NHPAuctionSearchOptType.ADDITIONAL.value,
                categoryTag = "TAG_ARMORS_OPTIONS",
                subCategoryTag = "TAG_COMMON_OPTION_ADDITIONAL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_search_detail_special_skill_ring,
                value = NHPAuctionSearchOptType.SPECIAL_RING.value,
                categoryTag = "TAG_ARMORS_OPTIONS",
                subCategoryTag = "TAG_ARMORS_OPTIONS_SPECIALRING",
            ),
        )
    }
}
