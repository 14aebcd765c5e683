package com.callalin.handsplus.data

internal object NHPBottomSheetCategoryCashCodiDisabledGender : () -> List<NHPCategoryInfo> {
    /**
     * Holds one disabled entry. Its tag TAG_CASH_CODI_LABEL_GENDER is the parentTag of
     * NHPBottomSheetCategoryCashCodiLabelGender, so the ear to shield entries reach that gender
     * list.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeDisabledCategoryInfo(
                parentTag = "TAG_CASH_CODI_DISABLED_GENDER",
                tag = "TAG_CASH_CODI_LABEL_GENDER",
            )
        )
    }
}
