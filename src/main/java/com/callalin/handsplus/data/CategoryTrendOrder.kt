/*
 * Provides the sort choices for the trend view under TREND_ORDER; its first entry, code "60040",
 * takes the place of the "0" entry that heads the sale and search lists.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * Trade-complete sorting uses the pair 60040 and 60041, the only codes here that do not appear in
 * the other order lists.
 */
object CategoryTrendOrder : List<NHPCategoryInfo> by listOf(
        NHPCategoryInfo(
                R.string.auction_sort_order_higher_trade_complete,
                "60040",
                "TREND_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_lower_trade_complete,
                "60041",
                "TREND_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_name,
                "60001",
                "TREND_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_lower_price,
                "60011",
                "TREND_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_higher_price,
                "60010",
                "TREND_ORDER"
        )
)
