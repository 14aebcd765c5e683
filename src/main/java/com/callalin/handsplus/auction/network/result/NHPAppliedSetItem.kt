/*
 * Builds one applied set-item record from the packet's current position. It reads the name string,
 * the part string and then a one-byte equipped flag, in that order.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAppliedSetItem private constructor() {

    var appliedSetItemName: String = ""
    var appliedSetItemPart: String = ""
    var isEquipped: Byte = 0

    companion object {
        fun from(remainPacket: InPacket): NHPAppliedSetItem {
            // The three reads must keep this order because each read advances the shared packet
            // cursor for whatever is parsed next.
            return NHPAppliedSetItem().apply { appliedSetItemName = remainPacket.DecodeString_S() }
                .apply { appliedSetItemPart = remainPacket.DecodeString_S() }
                .apply { isEquipped = remainPacket.Decode1() }
        }
    }
}
