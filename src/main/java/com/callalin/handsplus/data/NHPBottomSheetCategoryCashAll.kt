package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashAll : () -> List<NHPCategoryInfo> {
    /**
     * Links onward through its parentTag, TAG_CASH_ALL_LABEL, which is the tag passed in
     * NHPBottomSheetCategoryCashAllLabel.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                tag = "TAG_CASH_ALL",
                parentTag = "TAG_CASH_ALL_LABEL",
                categoryId = "0"
            )
        )
    }
}
