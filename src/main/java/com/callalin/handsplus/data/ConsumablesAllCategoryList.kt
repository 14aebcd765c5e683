/*
 * Returns only the "all" entry for "TAG_CONSUMABLES", with parentNodeCode "0".
 */
package com.callalin.handsplus.data

internal object ConsumablesAllCategoryList : () -> List<NHPCategoryInfo> {
    override fun invoke() = listOf(
        NHPBottomSheetCategory.makeAllCategoryInfo("TAG_CONSUMABLES", parentNodeCode = "0")
    )
}
