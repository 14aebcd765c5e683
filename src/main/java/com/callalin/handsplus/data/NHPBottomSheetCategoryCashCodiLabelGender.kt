/*
 * Returns the makeGenderCategoryInfos output tagged "TAG_CASH_CODI_LABEL_GENDER", which both codi
 * branches reach.
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashCodiLabelGender : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return NHPBottomSheetCategory.makeGenderCategoryInfos(
            categoryTag = "TAG_CASH_CODI_LABEL_GENDER",
        )
    }
}
