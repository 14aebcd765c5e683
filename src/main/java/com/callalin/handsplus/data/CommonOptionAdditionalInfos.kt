/*
 * Supplies a fixed catalogue of 36 additional-option search entries as a list of NHPCategoryInfo.
 * Each entry pairs an Android string resource id with the value of an
 * NHPAuctionSearchOptTagAdditional constant and the group literal "TAG_COMMON_OPTION_ADDITIONAL".
 * The singleton object is itself a no-argument function. Callers get the list by calling
 * CommonOptionAdditionalInfos(), or by passing the object to any parameter typed () ->
 * List<NHPCategoryInfo>. The object keeps no state between calls and needs no call order. Every
 * invocation runs listOf again and returns a new list in the order written below.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagAdditional

/**
 * Implementing the function type, rather than exposing a list property, lets this object stand
 * wherever a list-producing lambda is expected. CommonOptionHoldingInfos has the same shape, so
 * the two can be swapped in such places. Being internal, the object is reachable only inside its
 * module. It declares no fields, so the single instance holds nothing that repeated calls could
 * change.
 */
internal object CommonOptionAdditionalInfos : () -> List<NHPCategoryInfo> {
    /**
     * Each NHPCategoryInfo is built by position: label resource, then tag value, then group
     * literal. The label and the tag are tied only by sitting in the same call, and several pairs
     * do not share a name stem. Examples are tolerance_debuf with INCREASE_REGIST_DEBUFF,
     * tolerance_all_stat with INCREASE_REGIST_ALL_ATTRIBUTE, item_probability with
     * INCREASE_ITEM_DROP_RATE, and hp_efficiency with INCREASE_HP_RECOVERY_AMOUNT. The group
     * literal is repeated in all 36 entries rather than held in one constant, so a change to it
     * must be made in each copy. Order runs percent options, flat amounts, skill level and
     * recovery, then per-9-level stats, ending with meso amount.
     */
    override fun invoke(): List<NHPCategoryInfo> =
        listOf(
            NHPCategoryInfo(
                R.string.auction_search_detail_option_boss_bonus_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_DAMAGE_BOSS_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_ignore_monster_defense,
                NHPAuctionSearchOptTagAdditional.IGNORE_DEFENSE.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_damage_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_DAMAGE_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_atk_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_ATK_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_mp_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_MP_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_all_stat_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_ALL_STAT_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_str_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_STR_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_dex_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_DEX_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_int_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_INT_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_luk_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_LUK_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_critical_probability,
                NHPAuctionSearchOptTagAdditional.INCREASE_CRITICAL_PROBABILITY.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_tolerance_debuf,
                NHPAuctionSearchOptTagAdditional.INCREASE_REGIST_DEBUFF.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_tolerance_all_stat,
                NHPAuctionSearchOptTagAdditional.INCREASE_REGIST_ALL_ATTRIBUTE.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_critical_damage,
                NHPAuctionSearchOptTagAdditional.INCREASE_CRITIAL_DAMAGE.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_decrease_skill_cooltime,
                NHPAuctionSearchOptTagAdditional.DECREASE_SKILL_COOLTIME.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_item_probability,
                NHPAuctionSearchOptTagAdditional.INCREASE_ITEM_DROP_RATE.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_max_hp_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_MAX_HP_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_max_mp_percent,
                NHPAuctionSearchOptTagAdditional.INCREASE_MAX_MP_PERCENT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_atk,
                NHPAuctionSearchOptTagAdditional.INCREASE_ATK.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_mp,
                NHPAuctionSearchOptTagAdditional.INCREASE_MP.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_str,
                NHPAuctionSearchOptTagAdditional.INCREASE_STR.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_dex,
                NHPAuctionSearchOptTagAdditional.INCREASE_DEX.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_int,
                NHPAuctionSearchOptTagAdditional.INCREASE_INT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_luk,
                NHPAuctionSearchOptTagAdditional.INCREASE_LUK.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_max_hp,
                NHPAuctionSearchOptTagAdditional.INCREASE_MAX_HP.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_max_mp,
                NHPAuctionSearchOptTagAdditional.INCREASE_MAX_MP.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_all_stat,
                NHPAuctionSearchOptTagAdditional.INCREASE_ALL_STAT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_all_skill_level,
                NHPAuctionSearchOptTagAdditional.INCREASE_ALL_SKILL_LEVEL.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_recovery_hp_atk,
                NHPAuctionSearchOptTagAdditional.RECOVERY_HP_WHEN_ATTACK.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_recovery_mp_atk,
                NHPAuctionSearchOptTagAdditional.RECOVERY_MP_WHEN_ATTACK.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_str_per_9level,
                NHPAuctionSearchOptTagAdditional.INCREASE_STR_PER_9LEVEL.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_dex_per_9level,
                NHPAuctionSearchOptTagAdditional.INCREASE_DEX_PER_9LEVEL.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_int_per_9level,
                NHPAuctionSearchOptTagAdditional.INCREASE_INT_PER_9LEVEL.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_luk_per_9level,
                NHPAuctionSearchOptTagAdditional.INCREASE_LUK_PER_9LEVEL.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_hp_efficiency,
                NHPAuctionSearchOptTagAdditional.INCREASE_HP_RECOVERY_AMOUNT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
            NHPCategoryInfo(
                R.string.auction_search_detail_option_increase_meso_amount,
                NHPAuctionSearchOptTagAdditional.INCREASE_GAIN_MESO_AMOUNT.value,
                "TAG_COMMON_OPTION_ADDITIONAL"
            ),
        )
}
