package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryArmorsDetail : () -> List<NHPCategoryInfo> {
    /**
     * The "all" head takes id "0", and ids "1" to "8" follow in list order. Every detail entry is
     * parented under TAG_ARMORS_DETAIL, the head's tag, and none sets a tag of its own. A new
     * entry needs that same parentTag and an id not already used here.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                tag = "TAG_ARMORS_DETAIL",
                categoryId = "0",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_detail_cap,
                categoryId = "1",
                parentTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_detail_top,
                categoryId = "2",
                parentTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_detail_set,
                categoryId = "3",
                parentTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_detail_bottom,
                categoryId = "4",
                parentTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_detail_shoes,
                categoryId = "5",
                parentTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_detail_glove,
                categoryId = "6",
                parentTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_detail_shield,
                categoryId = "7",
                parentTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_detail_cloak,
                categoryId = "8",
                parentTag = "TAG_ARMORS_DETAIL",
            ),
        )
    }
}
