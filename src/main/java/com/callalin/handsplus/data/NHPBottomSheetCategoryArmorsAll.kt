/*
 * Returns a one-element list that holds only the all entry for "TAG_ARMORS", built with parent
 * code "0".
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryArmorsAll : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_ARMORS",
                parentNodeCode = "0",
            )
        )
    }
}
