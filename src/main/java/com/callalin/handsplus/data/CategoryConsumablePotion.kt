/*
 * Holds the read-only, ordered filter list for potion consumables under TAG_CONSUMABLES_POTION.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * The all-entry takes code "0", so the two real types start at "1"; codes are strings, not
 * numbers.
 */
object CategoryConsumablePotion : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_CONSUMABLES_POTION",
        parentNodeCode = "0"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_potion_heal,
        "1",
        "TAG_CONSUMABLES_POTION"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_potion_status,
        "2",
        "TAG_CONSUMABLES_POTION"
    )
)
