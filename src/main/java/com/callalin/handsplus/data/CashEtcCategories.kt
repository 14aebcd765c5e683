/*
 * Supplies the cash etc. list as a single disabled entry built for TAG_CASH_ETC.
 */
package com.callalin.handsplus.data

/**
 * 캐시 > 기타 카테고리
 */
internal object CashEtcCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeDisabledCategoryInfo("TAG_CASH_ETC")
        )
    }
}
