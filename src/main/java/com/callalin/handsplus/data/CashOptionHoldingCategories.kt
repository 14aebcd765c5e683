/*
 * Builds the holding-option list under TAG_CASH_OPTION_HOLDING. CashOptionsCategories names that
 * tag as the second tag of its holding entry, and CategoryMap maps it to CASH_OPTION_HOLDING.
 * Unlike the game or pet lists, it has no leading all or none entry, so every item is a selectable
 * stat. Each code is the value of an NHPAuctionSearchOptTagHolding constant rather than a literal,
 * so changing that enum changes the codes here without touching this file.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagHolding

/**
 * 캐시 > 옵션 > 보유옵션
 */
internal object CashOptionHoldingCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // There are ten entries. Compared with CashOptionTemporaryCategories, this list has MAX_HP
        // and MAX_MP where that one has DEFENSE, and it reuses the same string resources for the
        // shared stats.
        return listOf(
            // STR(힘)
            NHPCategoryInfo(R.string.auction_search_detail_option_str, NHPAuctionSearchOptTagHolding.STR.value,
                "TAG_CASH_OPTION_HOLDING"),

            // DEX(민첩)
            NHPCategoryInfo(R.string.auction_search_detail_option_dex, NHPAuctionSearchOptTagHolding.DEX.value,
                "TAG_CASH_OPTION_HOLDING"),

            // INT(지능)
            NHPCategoryInfo(R.string.auction_search_detail_option_int, NHPAuctionSearchOptTagHolding.INT.value,
                "TAG_CASH_OPTION_HOLDING"),

            // LUK(행운)
            NHPCategoryInfo(R.string.auction_search_detail_option_luk, NHPAuctionSearchOptTagHolding.LUK.value,
                "TAG_CASH_OPTION_HOLDING"),

            // ATK(공격력)
            NHPCategoryInfo(R.string.auction_search_detail_option_atk, NHPAuctionSearchOptTagHolding.ATK.value,
                "TAG_CASH_OPTION_HOLDING"),

            // MP(마력)
            NHPCategoryInfo(R.string.auction_search_detail_option_mp, NHPAuctionSearchOptTagHolding.MP.value,
                "TAG_CASH_OPTION_HOLDING"),

            // 최대 HP
            NHPCategoryInfo(R.string.auction_search_detail_option_max_hp, NHPAuctionSearchOptTagHolding.MAX_HP.value,
                "TAG_CASH_OPTION_HOLDING"),

            // 최대 MP
            NHPCategoryInfo(R.string.auction_search_detail_option_max_mp, NHPAuctionSearchOptTagHolding.MAX_MP.value,
                "TAG_CASH_OPTION_HOLDING"),

            // 점프력
            NHPCategoryInfo(R.string.auction_search_detail_option_jump, NHPAuctionSearchOptTagHolding.JUMP.value,
                "TAG_CASH_OPTION_HOLDING"),

            // 이동속도
            NHPCategoryInfo(R.string.auction_search_detail_option_move_speed, NHPAuctionSearchOptTagHolding.MOVE_SPEED.value,
                "TAG_CASH_OPTION_HOLDING")
        )
    }
}
