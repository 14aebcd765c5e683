/*
 * Gives one entry from makeDisabledCategoryInfo for "TAG_CASH_CODI_DISABLED_GENDER". It passes on
 * to "TAG_CASH_CODI_LABEL_GENDER", the same gender list that the codi label uses.
 */
package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashCodiDisabledGender : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeDisabledCategoryInfo(
                categoryTag = "TAG_CASH_CODI_DISABLED_GENDER",
                subTag = "TAG_CASH_CODI_LABEL_GENDER",
            )
        )
    }
}
