/*
 * Provides the sort choices for the sale list, each tagged SALE_ORDER, with no all-entry in front.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * Codes are kept as the given strings; "0" comes first, and the name code "60001" is shared with
 * the search and trend order lists.
 */
object CategorySaleOrder : List<NHPCategoryInfo> by listOf(
        NHPCategoryInfo(
                R.string.auction_sort_order_higher_register,
                "0",
                "SALE_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_name,
                "60001",
                "SALE_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_lower_price,
                "60011",
                "SALE_ORDER"
        ),
        NHPCategoryInfo(
                R.string.auction_sort_order_higher_price,
                "60010",
                "SALE_ORDER"
        )
)
