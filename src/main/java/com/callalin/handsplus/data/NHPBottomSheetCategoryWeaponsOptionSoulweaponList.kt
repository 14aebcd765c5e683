/*
 * Builds the soul weapon option choices for a bottom sheet as NHPCategoryInfo rows. Each row pairs
 * a string resource title with the value of a NHPAuctionSearchOptTagSoulWeapon entry and the tag
 * "TAG_WEAPONS_OPTIONS_SOULWEAPON". The object is itself a function type, so callers invoke it
 * like a function. Unlike the weapon type lists, it has no leading makeAllCategoryInfo entry. No
 * row sets subCategoryTag, so depthSize returns 1 for every one of them.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptTagSoulWeapon

object NHPBottomSheetCategoryWeaponsOptionSoulweaponList : () -> List<NHPCategoryInfo> {
    override fun invoke() : List<NHPCategoryInfo> {

        // A new mutable list is filled on each invoke and returned as a read-only List, so no
        // state carries over between calls. The add order below is the row order of the result.
        val list : MutableList<NHPCategoryInfo> = mutableListOf()

        //소울웨폰
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_str, NHPAuctionSearchOptTagSoulWeapon.INCREASE_STR.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        // Each title resource is paired with its enum value by hand on one line, so adding an
        // option means adding a string and an enum constant together on a new row. The tag literal
        // is repeated on all 16 rows, so renaming it touches every line.
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_dex, NHPAuctionSearchOptTagSoulWeapon.INCREASE_DEX.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_int, NHPAuctionSearchOptTagSoulWeapon.INCREASE_INT.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_luk, NHPAuctionSearchOptTagSoulWeapon.INCREASE_LUK.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_all_stat, NHPAuctionSearchOptTagSoulWeapon.INCREASE_ALL_STAT.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_atk, NHPAuctionSearchOptTagSoulWeapon.INCREASE_ATK.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_mp, NHPAuctionSearchOptTagSoulWeapon.INCREASE_MP.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_max_hp, NHPAuctionSearchOptTagSoulWeapon.INCREASE_MAX_HP.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_max_mp, NHPAuctionSearchOptTagSoulWeapon.INCREASE_MAX_MP.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_atk_percent, NHPAuctionSearchOptTagSoulWeapon.INCREASE_ATK_PERCENT.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_mp_percent, NHPAuctionSearchOptTagSoulWeapon.INCREASE_MP_PERCENT.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_all_stat_percent, NHPAuctionSearchOptTagSoulWeapon.INCREASE_ALL_STAT_PERCENT.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_critical_probability, NHPAuctionSearchOptTagSoulWeapon.INCREASE_CRITICAL_PROBABILITY.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        // Here and on the next row the title and enum names differ (ignore monster defense with
        // IGNORE_DEFENSE, boss bonus with INCREASE_DAMAGE_BOSS_PERCENT). The pairing comes from
        // the line, not from matching names.
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_ignore_monster_defense, NHPAuctionSearchOptTagSoulWeapon.IGNORE_DEFENSE.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_boss_bonus_percent, NHPAuctionSearchOptTagSoulWeapon.INCREASE_DAMAGE_BOSS_PERCENT.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))
        list.add(NHPCategoryInfo(R.string.auction_search_detail_option_increase_all_skill_level, NHPAuctionSearchOptTagSoulWeapon.INCREASE_ALL_SKILL_LEVEL.value, "TAG_WEAPONS_OPTIONS_SOULWEAPON"))

        return list

    }
}
