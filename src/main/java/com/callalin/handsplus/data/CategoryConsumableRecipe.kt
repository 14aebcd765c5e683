/*
 * Defines the ordered recipe consumable filter list under TAG_CONSUMABLES_RECIPE, headed by an
 * all-entry with code "0".
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * The three recipe types use codes "1" to "3", each paired with its label resource and the shared
 * parent tag.
 */
object CategoryConsumableRecipe : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_CONSUMABLES_RECIPE",
        parentNodeCode = "0"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_recipe_item,
        "1",
        "TAG_CONSUMABLES_RECIPE"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_recipe_accessory,
        "2",
        "TAG_CONSUMABLES_RECIPE"
    ),
    NHPCategoryInfo(
        R.string.auction_type_consumeable_recipe_alchemy,
        "3",
        "TAG_CONSUMABLES_RECIPE"
    )
)
