package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryArmorEtc : () -> List<NHPCategoryInfo> {
    /**
     * The tag here is TAG_ARMOR_ETC, singular, unlike the TAG_ARMORS_ strings in the other armor
     * lists. Any reference to this list must use this exact spelling. The ids are positional: "0"
     * for the head and "1" to "4" for the entries.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                tag = "TAG_ARMOR_ETC",
                categoryId = "0",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_etc_mechanic,
                categoryId = "1",
                parentTag = "TAG_ARMOR_ETC",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_etc_android,
                categoryId = "2",
                parentTag = "TAG_ARMOR_ETC",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_etc_mechanic_heart,
                categoryId = "3",
                parentTag = "TAG_ARMOR_ETC",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_armors_etc_dragon,
                categoryId = "4",
                parentTag = "TAG_ARMOR_ETC",
            ),
        )
    }
}
