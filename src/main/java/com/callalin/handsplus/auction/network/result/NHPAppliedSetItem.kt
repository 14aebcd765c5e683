package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAppliedSetItem private constructor() {

    var AppliedSetItemName: String = ""
    var AppliedSetItemPart: String = ""
    var IsEquipped: Byte = 0

    companion object {
        /**
         * Reads the name, the part and then the one-byte equipped flag. The order must match the
         * packet layout.
         */
        fun from(remainPacket: InPacket): NHPAppliedSetItem {
            return NHPAppliedSetItem().apply { AppliedSetItemName = remainPacket.DecodeString_S() }
                .apply { AppliedSetItemPart = remainPacket.DecodeString_S() }
                .apply { IsEquipped = remainPacket.Decode1() }
        }
    }
}
