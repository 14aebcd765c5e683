/*
 * Supplies the potential-option filters whose labels come from the auction_search_detail_option
 * string resources. Each is an NHPCategoryInfo that pairs a label resource with a code read from
 * NHPAuctionSearchOptTagPotential and the shared tag "TAG_COMMON_OPTION_POTENTIAL". The object is
 * itself a function value, so a caller gets the list by invoking it. It can be passed wherever a
 * () -> List<NHPCategoryInfo> is expected, alongside the sibling category-list objects in this
 * package. Nothing is stored between calls; every invocation rebuilds the same entries in the same
 * order.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagPotential

/**
 * Implementing the function type instead of exposing a property gives this object the same () ->
 * List<NHPCategoryInfo> signature as the other category lists, so all of them can be held in one
 * parameter type or collection and called the same way. Being internal, it is visible only inside
 * this module.
 */
internal object CommonOptionPotentialCategoryList : () -> List<NHPCategoryInfo> {
    /**
     * Each call runs listOf again and returns a new read-only list, so callers never share or
     * alter one another's instance. A label and its code are tied only by sitting in the same
     * constructor call. Changing one without the other makes a row send a different code than its
     * text suggests. Resource and enum names do not always read alike: tolerance_all_stat goes
     * with INCREASE_REGIST_ALL_ATTRIBUTE, and hp_efficiency goes with INCREASE_HP_RECOVERY_AMOUNT.
     * Match entries by the pair as written, not by name. Unlike the consumable lists, this one has
     * no makeAllCategoryInfo entry, and no entry passes a fourth argument.
     */
    override fun invoke() = listOf(
        NHPCategoryInfo(
            R.string.auction_search_detail_option_boss_bonus_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_DAMAGE_BOSS_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_ignore_monster_defense,
            NHPAuctionSearchOptTagPotential.IGNORE_DEFENSE.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_damage_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_DAMAGE_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_atk_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_ATK_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_mp_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_MP_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_all_stat_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_ALL_STAT_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_str_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_STR_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_dex_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_DEX_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_int_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_INT_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_luk_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_LUK_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_critical_probability,
            NHPAuctionSearchOptTagPotential.INCREASE_CRITICAL_PROBABILITY.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_tolerance_debuf,
            NHPAuctionSearchOptTagPotential.INCREASE_REGIST_DEBUFF.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_tolerance_all_stat,
            NHPAuctionSearchOptTagPotential.INCREASE_REGIST_ALL_ATTRIBUTE.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_critical_damage,
            NHPAuctionSearchOptTagPotential.INCREASE_CRITIAL_DAMAGE.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_decrease_skill_cooltime,
            NHPAuctionSearchOptTagPotential.DECREASE_SKILL_COOLTIME.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_item_probability,
            NHPAuctionSearchOptTagPotential.INCREASE_ITEM_DROP_RATE.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_max_hp_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_MAX_HP_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_max_mp_percent,
            NHPAuctionSearchOptTagPotential.INCREASE_MAX_MP_PERCENT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_atk,
            NHPAuctionSearchOptTagPotential.INCREASE_ATK.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_mp,
            NHPAuctionSearchOptTagPotential.INCREASE_MP.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_skill_ht,
            NHPAuctionSearchOptTagPotential.SKILL_HT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_skill_md,
            NHPAuctionSearchOptTagPotential.SKILL_MD.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_skill_se,
            NHPAuctionSearchOptTagPotential.SKILL_SE.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_skill_hb,
            NHPAuctionSearchOptTagPotential.SKILL_HB.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_skill_co,
            NHPAuctionSearchOptTagPotential.SKILL_CO.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_skill_ab,
            NHPAuctionSearchOptTagPotential.SKILL_AB.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_skill_wb,
            NHPAuctionSearchOptTagPotential.SKILL_WB.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_str,
            NHPAuctionSearchOptTagPotential.INCREASE_STR.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_dex,
            NHPAuctionSearchOptTagPotential.INCREASE_DEX.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_int,
            NHPAuctionSearchOptTagPotential.INCREASE_INT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_luk,
            NHPAuctionSearchOptTagPotential.INCREASE_LUK.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_max_hp,
            NHPAuctionSearchOptTagPotential.INCREASE_MAX_HP.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_max_mp,
            NHPAuctionSearchOptTagPotential.INCREASE_MAX_MP.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_all_stat,
            NHPAuctionSearchOptTagPotential.INCREASE_ALL_STAT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_all_skill_level,
            NHPAuctionSearchOptTagPotential.INCREASE_ALL_SKILL_LEVEL.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_recovery_hp_atk,
            NHPAuctionSearchOptTagPotential.RECOVERY_HP_WHEN_ATTACK.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_recovery_mp_atk,
            NHPAuctionSearchOptTagPotential.RECOVERY_MP_WHEN_ATTACK.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_hp_efficiency,
            NHPAuctionSearchOptTagPotential.INCREASE_HP_RECOVERY_AMOUNT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        ),
        NHPCategoryInfo(
            R.string.auction_search_detail_option_increase_meso_amount,
            NHPAuctionSearchOptTagPotential.INCREASE_GAIN_MESO_AMOUNT.value,
            "TAG_COMMON_OPTION_POTENTIAL"
        )
    )
}
