/*
 * Redeem code response: after the base parsePacket, a flag byte is read, and a code string follows
 * only when that flag equals 1.
 */
package com.callalin.handsplus.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

class NHPGetRedeemCodeResult : NHPNetworkResult() {
    var isTaken: Byte = 0
        private set
    /**
     * Stays null unless the flag equals 1.
     */
    var redeemCode: String? = null
        private set

    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)
        isTaken = inPacket.Decode1()
        if (isTaken == 1.toByte()) {
            redeemCode = inPacket.DecodeString_S()
        }
    }
}
