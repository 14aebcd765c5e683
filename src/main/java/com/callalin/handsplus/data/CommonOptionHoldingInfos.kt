/*
 * Supplies a fixed catalogue of 17 holding-option search entries, built the same way as the
 * additional-option list. Each NHPCategoryInfo combines a string resource id, the value of an
 * NHPAuctionSearchOptTagHolding constant and the group literal "TAG_COMMON_OPTION_HOLDING".
 * Callers get a newly built list, in written order, by invoking the object as a no-argument
 * function, and nothing is cached between calls.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagHolding

/**
 * This object has the same () -> List<NHPCategoryInfo> shape as CommonOptionAdditionalInfos, so
 * code taking a provider of that type can accept either one. Two label resources,
 * ignore_monster_defense and increase_all_stat_percent, appear in both objects. For those entries
 * the label alone does not show which list an entry came from, but the group literal in the third
 * argument does.
 */
internal object CommonOptionHoldingInfos : () -> List<NHPCategoryInfo> {
    /**
     * Order runs STR, DEX, INT, LUK, ATK and MP, then boss, defense, max HP/MP, equip level and
     * damage entries, then upgrade amount, the two clipper entries and the exchange entry last.
     * Callers iterating the list see exactly that sequence. Some argument lists end with a
     * trailing comma and some do not; Kotlin accepts both, so this has no effect on the built
     * values. The group literal is repeated per entry here as well, so all 17 copies must be kept
     * identical by hand.
     */
    override fun invoke(): List<NHPCategoryInfo> =
        listOf(
            NHPCategoryInfo(
                R.string.auction_search_detail_option_str,
                NHPAuctionSearchOptTagHolding.STR.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_dex,
                NHPAuctionSearchOptTagHolding.DEX.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_int,
                NHPAuctionSearchOptTagHolding.INT.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_luk,
                NHPAuctionSearchOptTagHolding.LUK.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_atk,
                NHPAuctionSearchOptTagHolding.ATK.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_mp,
                NHPAuctionSearchOptTagHolding.MP.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_boss_bonus,
                NHPAuctionSearchOptTagHolding.INCREASE_DAMAGE_BOSS.value,
                "TAG_COMMON_OPTION_HOLDING",
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_ignore_monster_defense,
                NHPAuctionSearchOptTagHolding.IGNORE_DEFENSE.value,
                "TAG_COMMON_OPTION_HOLDING",
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_max_hp,
                NHPAuctionSearchOptTagHolding.MAX_HP.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_max_mp,
                NHPAuctionSearchOptTagHolding.MAX_MP.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_decrease_limit_level,
                NHPAuctionSearchOptTagHolding.DECREASE_EQUIP_LEVEL.value,
                "TAG_COMMON_OPTION_HOLDING",
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_damage,
                NHPAuctionSearchOptTagHolding.INCREASE_TOTAL_DAMAGE.value,
                "TAG_COMMON_OPTION_HOLDING",
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_all_stat_percent,
                NHPAuctionSearchOptTagHolding.INCREASE_ALL_STAT_PERCENT.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_amount_available_upgrade,
                NHPAuctionSearchOptTagHolding.AMOUNT_UPGRADE.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_available_clipper,
                NHPAuctionSearchOptTagHolding.AMOUNT_USE_CLIPPER.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_unavailable_clipper,
                NHPAuctionSearchOptTagHolding.AMOUNT_USE_CLIPPER_NOT_GRANTED.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_non_exchangeable,
                NHPAuctionSearchOptTagHolding.UNAVAILABLE_EXCHANGE.value,
                "TAG_COMMON_OPTION_HOLDING"
            ),
        )
}
