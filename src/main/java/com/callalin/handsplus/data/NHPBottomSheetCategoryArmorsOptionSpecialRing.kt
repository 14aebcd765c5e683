package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagSpecialRing

internal object NHPBottomSheetCategoryArmorsOptionSpecialRing : () -> List<NHPCategoryInfo> {
    /**
     * This list has no "all" or "none" head. Its single entry is parented under the tag set on the
     * special ring entry in NHPBottomSheetCategoryArmorsOptions.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPCategoryInfo(
                resId = R.string.auction_search_detail_option_ring_level,
                categoryId = NHPAuctionSearchOptTagSpecialRing.LEVEL.value,
                parentTag = "TAG_ARMORS_OPTIONS_SPECIALRING",
            )
        )
    }
}
