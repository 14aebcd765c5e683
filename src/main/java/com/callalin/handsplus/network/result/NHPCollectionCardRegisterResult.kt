/*
 * Card registration response: after the base parsePacket, one four-byte integer is read and kept
 * as the registered card's id.
 */
package com.callalin.handsplus.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

class NHPCollectionCardRegisterResult : NHPNetworkResult() {
    var cardId = 0
        private set

    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)
        cardId = inPacket.Decode4()
    }
}
