/*
 * Supplies the option list for the "TAG_ARMOR_ETC" category: an all entry built by
 * NHPBottomSheetCategory.makeAllCategoryInfo with parent code "0", followed by four fixed entries
 * whose string values run "1" through "4".
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * As an object implementing () -> List<NHPCategoryInfo>, it can be passed wherever such a function
 * is expected, or called directly as NHPBottomSheetCategoryArmorEtc().
 */
internal object NHPBottomSheetCategoryArmorEtc : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_ARMOR_ETC",
                parentNodeCode = "0",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_etc_mechanic,
                value = "1",
                categoryTag = "TAG_ARMOR_ETC",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_etc_android,
                value = "2",
                categoryTag = "TAG_ARMOR_ETC",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_etc_mechanic_heart,
                value = "3",
                categoryTag = "TAG_ARMOR_ETC",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_etc_dragon,
                value = "4",
                categoryTag = "TAG_ARMOR_ETC",
            ),
        )
    }
}
