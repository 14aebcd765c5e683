/*
 * Returns four fixed wish list sort choices, each tagged "WISH_ORDER" through
 * NHPBottomSheetType.WISH_ORDER.value. The "0" row comes first, and the other rows carry
 * five-digit codes that are passed through unchanged.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

object NHPBottomSheetCategoryWishOrderList : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> = listOf(
        NHPCategoryInfo(R.string.auction_sort_order_wish_lower_register, "0", NHPBottomSheetType.WISH_ORDER.value),
        NHPCategoryInfo(R.string.auction_sort_order_name, "60001", NHPBottomSheetType.WISH_ORDER.value),
        NHPCategoryInfo(R.string.auction_sort_order_lower_price, "60011", NHPBottomSheetType.WISH_ORDER.value),
        NHPCategoryInfo(R.string.auction_sort_order_higher_price, "60010", NHPBottomSheetType.WISH_ORDER.value)
    )
}
