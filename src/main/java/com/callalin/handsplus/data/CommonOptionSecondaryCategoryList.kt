/*
 * Supplies the secondary-option filters as NHPCategoryInfo entries whose codes come from
 * NHPAuctionSearchOptTagSecondary and whose tag is "TAG_COMMON_OPTION_SECONDARY". Like the
 * potential list, the object is a function value that builds its list anew on each call and keeps
 * no state.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagSecondary

/**
 * Several labels here reuse resources from CommonOptionPotentialCategoryList, such as
 * boss_bonus_percent, increase_damage_percent and increase_all_stat_percent. Their codes, however,
 * come from the secondary enum. The same label text can therefore stand for a different code
 * depending on which list the entry came from, so compare entries by code and tag rather than by
 * label.
 */
internal object CommonOptionSecondaryCategoryList : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // Every entry carries the same third argument, "TAG_COMMON_OPTION_SECONDARY", so an added
        // entry should use it too to stay consistent with the rest. The six plain stat codes come
        // first, followed by the percentage entries, the max HP and MP entries, and the
        // level-limit entry.
        return listOf(
            NHPCategoryInfo(
                R.string.auction_search_detail_option_str,
                NHPAuctionSearchOptTagSecondary.STR.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_dex,
                NHPAuctionSearchOptTagSecondary.DEX.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_int,
                NHPAuctionSearchOptTagSecondary.INT.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_luk,
                NHPAuctionSearchOptTagSecondary.LUK.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_atk,
                NHPAuctionSearchOptTagSecondary.ATK.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_mp,
                NHPAuctionSearchOptTagSecondary.MP.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_boss_bonus_percent,
                NHPAuctionSearchOptTagSecondary.INCREASE_DAMAGE_BOSS_PERCENT.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_damage_percent,
                NHPAuctionSearchOptTagSecondary.INCRESASE_DAMAGE_PERCENT.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_all_stat_percent,
                NHPAuctionSearchOptTagSecondary.INCREASE_ALL_STAT_PERCENT.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_max_hp,
                NHPAuctionSearchOptTagSecondary.MAX_HP.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_max_mp,
                NHPAuctionSearchOptTagSecondary.MAX_MP.value,
                "TAG_COMMON_OPTION_SECONDARY"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_decrease_limit_level,
                NHPAuctionSearchOptTagSecondary.DECREASE_EQUIP_LEVEL.value,
                "TAG_COMMON_OPTION_SECONDARY"
            )
        )
    }
}
