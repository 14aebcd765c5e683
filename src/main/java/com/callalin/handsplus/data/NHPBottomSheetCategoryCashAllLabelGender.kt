/*
 * Returns the makeGenderCategoryInfos output tagged "TAG_CASH_ALL_LABEL_GENDER", which ends the
 * chain that starts at the cash all entry.
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashAllLabelGender : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return NHPBottomSheetCategory.makeGenderCategoryInfos(
            categoryTag = "TAG_CASH_ALL_LABEL_GENDER",
        )
    }
}
