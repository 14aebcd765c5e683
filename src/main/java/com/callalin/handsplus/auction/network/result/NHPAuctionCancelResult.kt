/*
 * Holds a cancel result: the base fields, then the updated buy and sell slot counts as 4-byte
 * reads.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAuctionCancelResult : NHPAuctionResult() {

    var nBuySlot: Int = 0
        private set
    var nSellSlot: Int = 0
        private set

    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)

        nBuySlot = inPacket.Decode4()
        nSellSlot = inPacket.Decode4()
    }
}
