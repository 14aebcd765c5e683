/*
 * Hands the whole list to makeLabelCategoryInfo for "TAG_CASH_ALL_LABEL", linking onward to the
 * gender list under "TAG_CASH_ALL_LABEL_GENDER".
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashAllLabel : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return NHPBottomSheetCategory.makeLabelCategoryInfo(
            categoryTag = "TAG_CASH_ALL_LABEL",
            subTag = "TAG_CASH_ALL_LABEL_GENDER",
        )
    }
}
