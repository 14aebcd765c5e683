/*
 * Lists the etc filter choices under TAG_ETC: the all-entry with code "0", then chair "1" and
 * skill "2".
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

object CategoryEtc : List<NHPCategoryInfo> by listOf(
    NHPBottomSheetCategory.makeAllCategoryInfo(
        parentNodeId = "TAG_ETC",
        parentNodeCode = "0"
    ),
    NHPCategoryInfo(
        R.string.auction_type_etc_chair,
        "1",
        "TAG_ETC"
    ),
    NHPCategoryInfo(
        R.string.auction_type_etc_skill,
        "2",
        "TAG_ETC"
    )
)
