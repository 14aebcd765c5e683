/*
 * Lists the extra option filters for weapons under TAG_WEAPONS_OPTIONS, starting with a none-entry
 * rather than an all-entry. Each later entry takes its code from an NHPAuctionSearchOptType value
 * and names a child tag.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionSearchOptType

/**
 * Four child tags share the TAG_COMMON_OPTION_ prefix, while the soul weapon entry uses
 * TAG_WEAPONS_OPTIONS_SOULWEAPON, a tag specific to weapons; the codes follow the enum values, so
 * changing those values changes the codes here.
 */
object CategoryWeaponsOptions : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeNoneCategoryInfo(
        categoryTag = "TAG_WEAPONS_OPTIONS"
    ),
    NHPCategoryInfo(
        R.string.auction_search_detail_holding_option,
        NHPAuctionSearchOptType.HOLDING.value,
        "TAG_WEAPONS_OPTIONS",
        "TAG_COMMON_OPTION_HOLDING"
    ),
    NHPCategoryInfo(
        R.string.auction_search_detail_secondary_option,
        NHPAuctionSearchOptType.SECONDARY.value,
        "TAG_WEAPONS_OPTIONS",
        "TAG_COMMON_OPTION_SECONDARY"
    ),
    NHPCategoryInfo(
        R.string.auction_search_detail_potential,
        NHPAuctionSearchOptType.POTENTIAL.value,
        "TAG_WEAPONS_OPTIONS",
        "TAG_COMMON_OPTION_POTENTIAL"
    ),
    NHPCategoryInfo(
        R.string.auction_search_detail_additional,
        NHPAuctionSearchOptType.ADDITIONAL.value,
        "TAG_WEAPONS_OPTIONS",
        "TAG_COMMON_OPTION_ADDITIONAL"
    ),
    NHPCategoryInfo(
        R.string.auction_search_detail_soul_weapon,
        NHPAuctionSearchOptType.SOULWEAPON.value,
        "TAG_WEAPONS_OPTIONS",
        "TAG_WEAPONS_OPTIONS_SOULWEAPON"
    )
)
