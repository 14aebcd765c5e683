/*
 * Provides the sort-order choices tagged "COMPLETE_ORDER", each pairing a label resource with a
 * literal code string instead of an enum value.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object CompleteOrderCategoryList : () -> List<NHPCategoryInfo> {
    override fun invoke() : List<NHPCategoryInfo> {
        // The codes are inline literals with no shared constant, so any other place that relies on
        // these same codes has to be kept in step by hand.
        return listOf(
            NHPCategoryInfo(
                R.string.auction_sort_order_higher_trade_complete,
                "60070",
                "COMPLETE_ORDER"
            ),
            NHPCategoryInfo(
                R.string.auction_sort_order_lower_trade_complete,
                "60071",
                "COMPLETE_ORDER"
            ),
            NHPCategoryInfo(
                R.string.auction_sort_order_name,
                "60001",
                "COMPLETE_ORDER"
            ),
            NHPCategoryInfo(
                R.string.auction_sort_order_lower_price,
                "60011",
                "COMPLETE_ORDER"
            ),
            NHPCategoryInfo(
                R.string.auction_sort_order_higher_price,
                "60010",
                "COMPLETE_ORDER"
            )
        )
    }
}
