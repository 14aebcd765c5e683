/*
 * Supplies the one-hand weapon filter list, the sub-list that CategoryWeapons reaches through its
 * TAG_WEAPONS_ONEHAND child tag. It opens with the all-entry at code "0" and then lists eighteen
 * weapon types coded "1" to "18" in sequence, each labeled by a string resource and tagged with
 * the same parent. Because the object delegates List to listOf, callers read it like any read-only
 * list and cannot add or remove entries.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * Codes run contiguously from "1" to "18" with no gaps or repeats; because they are strings,
 * sorting them as text would put "10" before "2". Unlike the entries in CategoryWeapons, none of
 * these passes a child tag.
 */
object CategoryWeaponsOneHand : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_WEAPONS_ONEHAND",
        parentNodeCode = "0"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_shining_lord,
        "1",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_soul_shooter,
        "2",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_desperado,
        "3",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_energy_sword,
        "4",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_sword,
        "5",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_axe,
        "6",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_hammer,
        "7",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_dagger,
        "8",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_cane,
        "9",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_wand,
        "10",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_staff,
        "11",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_esp_limitter,
        "12",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_chain,
        "13",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_gauntlet,
        "14",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_fan,
        "15",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_tunner,
        "16",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_breath_shooter,
        "17",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand_long_sword,
        "18",
        "TAG_WEAPONS_ONEHAND"
    )
)
