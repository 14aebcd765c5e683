/*
 * Holds what a purchase screen needs: the current and maximum quantity, a bulk flag, the
 * character's meso and maple point, a table type and the chosen item. Each factory starts the
 * current amount at 1. For an item whose itemCount is 5, the multiple factory gives a maximum of 5
 * with bulk false.
 */
package com.callalin.handsplus.custom.kt

import com.callalin.handsplus.auction.network.result.NHPAuctionItemSelectResult
import java.io.Serializable

data class NHPAuctionPurchaseData(
    var itemCurrentAmount: Long,
    val itemMaximumAmount: Long,
    val isBulkPurchase: Boolean,
    val characterMeso: Long,
    val characterMaplePoint: Int,
    val tableType: Byte,
    val itemSelectResult: NHPAuctionItemSelectResult
) : Serializable {
    companion object {
        fun makeSinglePurchaseData(
            meso: Long,
            maplePoint: Int,
            tableType: Byte,
            item: NHPAuctionItemSelectResult
        ) = NHPAuctionPurchaseData(1, 1, false, meso, maplePoint, tableType, item)

        fun makeMultiplePurchaseData(
            meso: Long,
            maplePoint: Int,
            tableType: Byte,
            item: NHPAuctionItemSelectResult
        ) = NHPAuctionPurchaseData(1, item.itemCount.toLong(), false, meso, maplePoint, tableType, item)

        /**
         * Identical to the multiple factory except that isBulkPurchase is true.
         */
        fun makeBulkPurchaseData(
            meso: Long,
            maplePoint: Int,
            tableType: Byte,
            item: NHPAuctionItemSelectResult
        ) = NHPAuctionPurchaseData(1, item.itemCount.toLong(), true, meso, maplePoint, tableType, item)
    }
}
