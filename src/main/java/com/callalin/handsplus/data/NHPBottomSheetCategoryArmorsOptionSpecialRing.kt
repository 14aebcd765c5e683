/*
 * Returns a single entry for "TAG_ARMORS_OPTIONS_SPECIALRING", the tag that the special-ring entry
 * in NHPBottomSheetCategoryArmorsOptions points to. Its value comes from
 * NHPAuctionSearchOptTagSpecialRing.LEVEL.value.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagSpecialRing

internal object NHPBottomSheetCategoryArmorsOptionSpecialRing : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPCategoryInfo(
                titleResId = R.string.auction_search_detail_option_ring_level,
                value = NHPAuctionSearchOptTagSpecialRing.LEVEL.value,
                categoryTag = "TAG_ARMORS_OPTIONS_SPECIALRING",
            )
        )
    }
}
