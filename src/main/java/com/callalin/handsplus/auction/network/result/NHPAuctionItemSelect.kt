/*
 * Wraps a single item-detail record for a selected auction item. The record is parsed with the
 * flag false, and its base name is exposed through a convenience getter.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAuctionItemSelect private constructor() : NHPAuctionResult() {

    var itemDetailItemInfo: NHPAuctionItemDetailData? = null
        private set

    /**
     * Returns "" when no packet was parsed or the detail has no base name.
     */
    val itemName: String get() {
        return itemDetailItemInfo?.baseItemName ?: ""
    }

    override fun parsePacket(inPacket: InPacket) {
        // Unlike the equip list, this passes false to the detail parser.
        itemDetailItemInfo = NHPAuctionItemDetailData.from(inPacket, false)
    }

    companion object {
        fun from(
            packetId: Short,
            errorCode: Int,
            inPacket: InPacket? = null
        ): NHPAuctionItemSelect {
            return NHPAuctionItemSelect().apply {
                this.packetId = packetId
                this.errorCode = errorCode

                inPacket?.run {
                    parsePacket(this)
                }
            }
        }
    }
}
