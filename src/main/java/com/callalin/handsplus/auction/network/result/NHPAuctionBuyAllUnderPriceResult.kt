/*
 * Holds the result of a buy-all-under-price request. After the base fields it reads the
 * character's meso (8 bytes), maple point, buy slot and sell slot (4 bytes each).
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAuctionBuyAllUnderPriceResult:NHPAuctionResult() {
    var mCharacterMeso:Long = 0
        private set
    var mCharacterMaplePoint:Int = 0
        private set
    var mBuySlot:Int = 0
        private set
    var mSellSlot:Int =0
        private set
    override fun parsePacket(inPacket: InPacket) {
        // The base class reads its part first, so these fields start where super.parsePacket
        // leaves the cursor.
        super.parsePacket(inPacket)
        mCharacterMeso = inPacket.Decode8()
        mCharacterMaplePoint = inPacket.Decode4()
        mBuySlot = inPacket.Decode4()
        mSellSlot = inPacket.Decode4()
    }
}
