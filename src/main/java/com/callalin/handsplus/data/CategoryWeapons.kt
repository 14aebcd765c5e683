/*
 * Builds the top-level weapon filter list, whose entries point down to finer lists.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * The fourth argument names a child tag; TAG_WEAPONS_ALL and TAG_WEAPONS_ONEHAND match the parent
 * tags used in CategoryWeaponsAll and CategoryWeaponsOneHand, linking each choice here to its
 * sub-list.
 */
object CategoryWeapons : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_WEAPONS",
        childNodeId = "TAG_WEAPONS_ALL",
        parentNodeCode = "0"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_onehand,
        "1",
        "TAG_WEAPONS",
        "TAG_WEAPONS_ONEHAND"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_twohands,
        "2",
        "TAG_WEAPONS",
        "TAG_WEAPONS_TWOHANDS"
    ),
    NHPCategoryInfo(
        R.string.auction_type_weapons_secondary,
        "3",
        "TAG_WEAPONS",
        "TAG_WEAPONS_SECONDARY"
    )
)
