/*
 * Decodes one item option as a pair of type code and value. It can also map the type code to a
 * display label.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAuctionCacheItemOption private constructor() {

    private var Type: Int = 0
    var value: Int = 0
        private set

    /**
     * Both fields are 4-byte reads, Type first and then value.
     */
    fun parsePacket(inPacket: InPacket) {
        Type = inPacket.Decode4()
        value = inPacket.Decode4()
    }

    /**
     * Maps known type codes to a label. Codes 11–14 give the stat names, and 21, 22, 31 and 41–44
     * give the other labels. Any other code, such as 15, falls through and returns "".
     */
    fun GetDescription(): String {
        var desc = ""
        when (Type) {
            11 -> {
                desc = "INT"
            }
            12 -> {
                desc = "DEX"
            }
            13 -> {
                desc = "STR"
            }
            14 -> {
                desc = "LUK"
            }
            21 -> {
                desc = "공격력"
            }
            22 -> {
                desc = "마력"
            }
            31 -> {
                desc = "방어력"
            }
            41 -> {
                desc = "명중치"
            }
            42 -> {
                desc = "회피치"
            }
            43 -> {
                desc = "점프력"
            }
            44 -> {
                desc = "이동속도"
            }
        }
        return desc
    }

    companion object {
        fun from(remainPacket: InPacket): NHPAuctionCacheItemOption {
            return NHPAuctionCacheItemOption().apply { parsePacket(remainPacket) }
        }
    }
}
