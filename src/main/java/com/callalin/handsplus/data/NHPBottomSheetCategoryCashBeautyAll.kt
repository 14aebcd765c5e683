/*
 * Yields one entry from makeDisabledCategoryInfo for "TAG_CASH_BEAUTY_ALL", whose subTag passes on
 * to the beauty gender list "TAG_CASH_BEAUTY_ALL_GENDER".
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashBeautyAll : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeDisabledCategoryInfo(
                categoryTag = "TAG_CASH_BEAUTY_ALL",
                subTag = "TAG_CASH_BEAUTY_ALL_GENDER",
            )
        )
    }
}
