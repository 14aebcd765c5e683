/*
 * Decodes a re-register response: after the base header, the character's meso as 8 bytes, then
 * maple point, buy slot and sell slot as 4 bytes each, in that order. The fields can be read from
 * outside but are set only by this parse.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAuctionReRegisterResult : NHPAuctionResult() {
    var mCharacterMeso: Long = 0
        private set
    var mCharacterMaplePoint = 0
        private set
    var mBuySlot = 0
        private set
    var mSellSlot = 0
        private set

    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)
        mCharacterMeso = inPacket.Decode8()
        mCharacterMaplePoint = inPacket.Decode4()
        mBuySlot = inPacket.Decode4()
        mSellSlot = inPacket.Decode4()
    }
}
