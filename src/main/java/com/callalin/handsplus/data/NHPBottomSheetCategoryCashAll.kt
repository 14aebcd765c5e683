/*
 * Holds one all entry for "TAG_CASH_ALL" with code "0". Its childNodeId "TAG_CASH_ALL_LABEL" is
 * the tag that NHPBottomSheetCategoryCashAllLabel uses.
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashAll : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_CASH_ALL",
                childNodeId = "TAG_CASH_ALL_LABEL",
                parentNodeCode = "0"
            )
        )
    }
}
