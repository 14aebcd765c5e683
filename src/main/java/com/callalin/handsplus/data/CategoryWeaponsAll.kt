/*
 * Holds only the all-entry for TAG_WEAPONS_ALL, the child tag named by CategoryWeapons.
 */
package com.callalin.handsplus.data

object CategoryWeaponsAll : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_WEAPONS_ALL",
        parentNodeCode = "0"
    )
)
