/*
 * Builds the potential-grade filter list under TAG_POTENTIAL, ordered from the all-entry through
 * grades coded "0" to "4".
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * Unlike the other category lists, the all-entry here uses parent code "-1", because "0" is
 * already taken by the none grade; that way none keeps "0", all carries "-1", and the two stay
 * distinct.
 */
object CategoryPotential : List<NHPCategoryInfo> by listOf(
        NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_POTENTIAL",
                parentNodeCode = "-1"
        ),
        NHPCategoryInfo(
                R.string.auction_type_potential_none,
                "0",
                "TAG_POTENTIAL"
        ),
        NHPCategoryInfo(
                R.string.auction_type_potential_rare,
                "1",
                "TAG_POTENTIAL"
        ),
        NHPCategoryInfo(
                R.string.auction_type_potential_epic,
                "2",
                "TAG_POTENTIAL"
        ),
        NHPCategoryInfo(
                R.string.auction_type_potential_unique,
                "3",
                "TAG_POTENTIAL"
        ),
        NHPCategoryInfo(
                R.string.auction_type_potential_legendary,
                "4",
                "TAG_POTENTIAL"
        )
)
