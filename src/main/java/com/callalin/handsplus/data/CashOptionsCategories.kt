/*
 * Builds the cash option type list. A none entry for TAG_CASH_OPTIONS comes first, then holding
 * and temporary entries. Their codes come from NHPAuctionSearchOptType, and their fourth argument
 * names the tag of the option list that belongs under each one.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptType

/**
 * 캐시 > 옵션 카테고리
 */
internal object CashOptionsCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            // 베이스카테고리 자신, 카테고리코드 NONE
            NHPBottomSheetCategory.makeNoneCategoryInfo("TAG_CASH_OPTIONS"),

            // 보유옵션
            NHPCategoryInfo(R.string.auction_search_detail_holding_option, NHPAuctionSearchOptType.HOLDING.value,
                "TAG_CASH_OPTIONS", "TAG_CASH_OPTION_HOLDING"),

            // 일시적옵션
            NHPCategoryInfo(R.string.auction_search_detail_temporary, NHPAuctionSearchOptType.TEMPORARY.value,
                "TAG_CASH_OPTIONS", "TAG_CASH_OPTION_TEMPORARY"),
        )
    }
}
