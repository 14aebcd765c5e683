/*
 * Lists the etc consumables under "TAG_CONSUMABLES_ETC": an "all" entry with parentNodeCode "0",
 * then three entries coded "1" to "3".
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object ConsumablesEtcCategoryList : () -> List<NHPCategoryInfo> {
    /**
     * These codes restart at "1", so a code is unique only within its tag; "1" here and "1" in
     * ConsumableCategoryList are different entries.
     */
    override fun invoke() = listOf(
        NHPBottomSheetCategory.makeAllCategoryInfo("TAG_CONSUMABLES_ETC", parentNodeCode = "0"),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_etc_map,
            "1",
            "TAG_CONSUMABLES_ETC"
            ),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_etc_arrow,
            "2",
            "TAG_CONSUMABLES_ETC"
        ),
        NHPCategoryInfo(
            R.string.auction_type_consumeable_etc_etc,
            "3",
            "TAG_CONSUMABLES_ETC"
        )
    )
}
