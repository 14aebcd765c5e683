/*
 * Supplies the ordered scroll consumable filter list under TAG_CONSUMABLES_SCROLL: an all-entry
 * with code "0", followed by seven scroll types coded "1" to "7". Each entry pairs a string
 * resource for its label with a code and the shared parent tag.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * List order is the order in which the entries are built, so inserting a type mid-list shifts
 * every later index but leaves the codes unchanged; the etc entry is last, with code "7".
 */
object CategoryConsumableScroll : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_CONSUMABLES_SCROLL",
        parentNodeCode = "0"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_scroll_armor,
        "1",
        "TAG_CONSUMABLES_SCROLL"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_scroll_weapon,
        "2",
        "TAG_CONSUMABLES_SCROLL"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_scroll_enforce,
        "3",
        "TAG_CONSUMABLES_SCROLL"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_scroll_chaos,
        "4",
        "TAG_CONSUMABLES_SCROLL"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_scroll_reincarnation,
        "5",
        "TAG_CONSUMABLES_SCROLL"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_scroll_pet,
        "6",
        "TAG_CONSUMABLES_SCROLL"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_scroll_etc,
        "7",
        "TAG_CONSUMABLES_SCROLL"
    )
)
