/*
 * Builds the equipment-slot choices for "TAG_ARMORS_DETAIL". The all entry with parent code "0"
 * comes first, then eight entries that each carry a string resource title, a string value and the
 * same category tag. None of these entries passes subCategoryTag.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryArmorsDetail : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // The order here is the order callers receive. Index 0 holds the all entry with code "0",
        // so the cap entry at index 1 carries value "1" and the cloak entry at index 8 carries
        // "8": every value matches its position.
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_ARMORS_DETAIL",
                parentNodeCode = "0",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_detail_cap,
                value = "1",
                categoryTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_detail_top,
                value = "2",
                categoryTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_detail_set,
                value = "3",
                categoryTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_detail_bottom,
                value = "4",
                categoryTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_detail_shoes,
                value = "5",
                categoryTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_detail_glove,
                value = "6",
                categoryTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_detail_shield,
                value = "7",
                categoryTag = "TAG_ARMORS_DETAIL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_armors_detail_cloak,
                value = "8",
                categoryTag = "TAG_ARMORS_DETAIL",
            ),
        )
    }
}
