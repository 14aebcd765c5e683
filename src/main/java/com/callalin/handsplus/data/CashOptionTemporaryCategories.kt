/*
 * Builds the temporary-option list for TAG_CASH_OPTION_TEMPORARY, which the temporary entry of
 * CashOptionsCategories links to. Its codes come from NHPAuctionSearchOptTagTemporary, an enum
 * separate from the holding one. So the same stat, such as STR, can carry a different code here
 * even though both lists use the same label resource. There is no leading all or none entry.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagTemporary

/**
 * 캐시 > 옵션 > 일시적옵션
 */
internal object CashOptionTemporaryCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // There are nine entries. DEFENSE stands where the holding list has MAX_HP and MAX_MP, and
        // the other stats keep the same order as in that list.
        return listOf(
            // STR(힘)
            NHPCategoryInfo(R.string.auction_search_detail_option_str, NHPAuctionSearchOptTagTemporary.STR.value,
                "TAG_CASH_OPTION_TEMPORARY"),

            // DEX(민첩)
            NHPCategoryInfo(R.string.auction_search_detail_option_dex, NHPAuctionSearchOptTagTemporary.DEX.value,
                "TAG_CASH_OPTION_TEMPORARY"),

            // INT(지능)
            NHPCategoryInfo(R.string.auction_search_detail_option_int, NHPAuctionSearchOptTagTemporary.INT.value,
                "TAG_CASH_OPTION_TEMPORARY"),

            // LUK(행운)
            NHPCategoryInfo(R.string.auction_search_detail_option_luk, NHPAuctionSearchOptTagTemporary.LUK.value,
                "TAG_CASH_OPTION_TEMPORARY"),

            // ATK(공격력)
            NHPCategoryInfo(R.string.auction_search_detail_option_atk, NHPAuctionSearchOptTagTemporary.ATK.value,
                "TAG_CASH_OPTION_TEMPORARY"),

            // MP(마력)
            NHPCategoryInfo(R.string.auction_search_detail_option_mp, NHPAuctionSearchOptTagTemporary.MP.value,
                "TAG_CASH_OPTION_TEMPORARY"),

            // 방어력
            NHPCategoryInfo(R.string.auction_search_detail_option_defense, NHPAuctionSearchOptTagTemporary.DEFENSE.value,
                "TAG_CASH_OPTION_TEMPORARY"),

            // 점프력
            NHPCategoryInfo(R.string.auction_search_detail_option_jump, NHPAuctionSearchOptTagTemporary.JUMP.value,
                "TAG_CASH_OPTION_TEMPORARY"),

            // 이동속도
            NHPCategoryInfo(R.string.auction_search_detail_option_move_speed, NHPAuctionSearchOptTagTemporary.MOVE_SPEED.value,
                "TAG_CASH_OPTION_TEMPORARY")
        )
    }
}
