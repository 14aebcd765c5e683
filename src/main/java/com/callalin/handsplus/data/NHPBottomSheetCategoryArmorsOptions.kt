package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptType

internal object NHPBottomSheetCategoryArmorsOptions : () -> List<NHPCategoryInfo> {
    /**
     * The head comes from makeNoneCategoryInfo, not makeAllCategoryInfo, and it carries no
     * category id here. Option ids come from NHPAuctionSearchOptType values rather than positional
     * strings. The first four tags use the shared TAG_COMMON_OPTION_ prefix. The special ring tag
     * equals the parentTag used in NHPBottomSheetCategoryArmorsOptionSpecialRing, so renaming one
     * requires renaming the other.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeNoneCategoryInfo(tag = "TAG_ARMORS_OPTIONS"),
            NHPCategoryInfo(
                resId = R.string.auction_search_detail_holding_option,
                categoryId = NHPAuctionSearchOptType.HOLDING.value,
                parentTag = "TAG_ARMORS_OPTIONS",
                tag = "TAG_COMMON_OPTION_HOLDING",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_search_detail_secondary_option,
                categoryId = NHPAuctionSearchOptType.SECONDARY.value,
                parentTag = "TAG_ARMORS_OPTIONS",
                tag = "TAG_COMMON_OPTION_SECONDARY",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_search_detail_potential,
                categoryId = NHPAuctionSearchOptType.POTENTIAL.value,
                parentTag = "TAG_ARMORS_OPTIONS",
                tag = "TAG_COMMON_OPTION_POTENTIAL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_search_detail_additional,
                categoryId = NHPAuctionSearchOptType.ADDITIONAL.value,
                parentTag = "TAG_ARMORS_OPTIONS",
                tag = "TAG_COMMON_OPTION_ADDITIONAL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_search_detail_special_skill_ring,
                categoryId = NHPAuctionSearchOptType.SPECIAL_RING.value,
                parentTag = "TAG_ARMORS_OPTIONS",
                tag = "TAG_ARMORS_OPTIONS_SPECIALRING",
            ),
        )
    }
}
