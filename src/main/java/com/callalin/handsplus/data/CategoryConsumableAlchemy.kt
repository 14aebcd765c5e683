/*
 * Defines the fixed, ordered list of alchemy consumable filter entries, all tagged
 * TAG_CONSUMABLES_ALCHEMY, headed by an all-entry built with code "0".
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * Delegating List to listOf makes the object itself a read-only list; sub-entries use codes "1" to
 * "3", distinct from the all-entry's "0".
 */
object CategoryConsumableAlchemy : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_CONSUMABLES_ALCHEMY",
        parentNodeCode = "0"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_alchemy_heal,
        "1",
        "TAG_CONSUMABLES_ALCHEMY"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_alchemy_potion,
        "2",
        "TAG_CONSUMABLES_ALCHEMY"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_alchemy_buff,
        "3",
        "TAG_CONSUMABLES_ALCHEMY"
    )
)
