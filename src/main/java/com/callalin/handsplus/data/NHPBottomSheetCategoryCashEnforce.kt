/*
 * Lists the enforce cash kinds under "TAG_CASH_ENFORCE", the tag that the entry valued "1" in
 * NHPBottomSheetCategoryCash points to. It holds an all entry with code "0" and two kinds valued
 * "1" and "2".
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryCashEnforce : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // Neither kind sets subCategoryTag.
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_CASH_ENFORCE",
                parentNodeCode = "0",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_enforce_cube,
                value = "1",
                categoryTag = "TAG_CASH_ENFORCE",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_enforce_scroll,
                value = "2",
                categoryTag = "TAG_CASH_ENFORCE",
            ),
        )
    }
}
