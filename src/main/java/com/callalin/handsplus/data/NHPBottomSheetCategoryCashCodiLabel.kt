/*
 * Hands the list to makeLabelCategoryInfo for "TAG_CASH_CODI_LABEL", linking onward to the
 * "TAG_CASH_CODI_LABEL_GENDER" gender list.
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashCodiLabel : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return NHPBottomSheetCategory.makeLabelCategoryInfo(
            categoryTag = "TAG_CASH_CODI_LABEL",
            subTag = "TAG_CASH_CODI_LABEL_GENDER",
        )
    }
}
