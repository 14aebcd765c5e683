/*
 * Employee code redemption response whose parsing reads nothing beyond what the base parsePacket
 * reads.
 */
package com.callalin.handsplus.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

class NHPRedeemEmployeeCodeResult : NHPNetworkResult() {
    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)
    }
}
