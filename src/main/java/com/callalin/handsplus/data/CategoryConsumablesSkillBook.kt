/*
 * Holds a single-entry list: only the all-entry for TAG_CONSUMABLES_SKILL_BOOK, code "0".
 */
package com.callalin.handsplus.data

object CategoryConsumablesSkillBook : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_CONSUMABLES_SKILL_BOOK",
        parentNodeCode = "0"
    )
)
