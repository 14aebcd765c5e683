/*
 * Provides the eight sort choices for search results under SEARCH_ORDER, with no all-entry in
 * front. Each entry maps a label resource to a sort code string.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * Codes come in adjacent pairs that differ only in the last digit, such as 60030/60031,
 * 60010/60011 and 60020/60021, each labeled as the two directions of one sort; "0" and "60001" are
 * unpaired, and "60001" and the price pair also appear in the sale and trend lists.
 */
object CategorySearchOrder : List<NHPCategoryInfo> by listOf(
        NHPCategoryInfo(
                R.string.auction_sort_order_recent,
                "0",
                "SEARCH_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_name,
                "60001",
                "SEARCH_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_remain_longtime,
                "60030",
                "SEARCH_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_remain_shorttime,
                "60031",
                "SEARCH_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_lower_price,
                "60011",
                "SEARCH_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_higher_price,
                "60010",
                "SEARCH_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_lower_price_per_unit,
                "60021",
                "SEARCH_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_higher_price_per_unit,
                "60020",
                "SEARCH_ORDER"
        )
)
