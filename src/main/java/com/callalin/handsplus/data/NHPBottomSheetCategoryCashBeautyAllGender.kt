/*
 * Returns the makeGenderCategoryInfos output tagged "TAG_CASH_BEAUTY_ALL_GENDER", which ends the
 * beauty chain.
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashBeautyAllGender : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return NHPBottomSheetCategory.makeGenderCategoryInfos(
            categoryTag = "TAG_CASH_BEAUTY_ALL_GENDER",
        )
    }
}
