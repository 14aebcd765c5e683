/*
 * Holds the result of a single purchase. After the base fields it reads the updated meso (8
 * bytes), maple point, buy slot and sell slot (4 bytes each).
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAuctionBuyResult : NHPAuctionResult() {

    var mCharacterMeso = 0L
        private set
    var mCharacterMaplePoint = 0
        private set
    var mBuySlot: Int = 0
        private set
    var mSellSlot: Int = 0
        private set

    /**
     * The order matches the buy-all result, and calling super first keeps the cursor positioned
     * for these reads.
     */
    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)

        mCharacterMeso = inPacket.Decode8()
        mCharacterMaplePoint = inPacket.Decode4()
        mBuySlot = inPacket.Decode4()
        mSellSlot = inPacket.Decode4()
    }
}
