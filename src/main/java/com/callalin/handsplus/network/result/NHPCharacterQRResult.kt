/*
 * Decodes a character QR response: the base parsePacket runs first, then one string is read into
 * qrString.
 */
package com.callalin.handsplus.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

class NHPCharacterQRResult : NHPNetworkResult() {
    var qrString: String? = null
        private set

    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)
        qrString = inPacket.DecodeString_S()
    }
}
