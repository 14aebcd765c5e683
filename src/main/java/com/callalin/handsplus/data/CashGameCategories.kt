/*
 * Builds the cash game list for TAG_CASH_GAME. An all entry with parent code "0" comes first, then
 * four leaf entries coded "1" to "4" that carry no second tag.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * 캐시 > 게임 카테고리
 */
internal object CashGameCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // A fresh list is built on each invoke, and the entries come back in this fixed order.
        return listOf(
            // 베이스카테고리 자신, 카테고리코드 0
            NHPBottomSheetCategory.makeAllCategoryInfo("TAG_CASH_GAME", parentNodeCode = "0"),

            // 편리한이동
            NHPCategoryInfo(R.string.auction_type_cashitem_game_convenience, "1", "TAG_CASH_GAME"),

            // 상점 편의
            NHPCategoryInfo(R.string.auction_type_cashitem_game_shop, "2", "TAG_CASH_GAME"),

            // 메신저
            NHPCategoryInfo(R.string.auction_type_cashitem_game_messenger, "3", "TAG_CASH_GAME"),

            // 날씨변경
            NHPCategoryInfo(R.string.auction_type_cashitem_game_weather, "4", "TAG_CASH_GAME")
        )
    }
}
