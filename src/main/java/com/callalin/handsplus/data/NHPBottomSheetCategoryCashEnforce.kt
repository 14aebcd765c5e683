package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryCashEnforce : () -> List<NHPCategoryInfo> {
    /**
     * The head sets no parentTag, and neither entry sets a tag. The ids are "0" for the head, then
     * "1" for cube and "2" for scroll.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                tag = "TAG_CASH_ENFORCE",
                categoryId = "0",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_enforce_cube,
                categoryId = "1",
                parentTag = "TAG_CASH_ENFORCE",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_enforce_scroll,
                categoryId = "2",
                parentTag = "TAG_CASH_ENFORCE",
            ),
        )
    }
}
