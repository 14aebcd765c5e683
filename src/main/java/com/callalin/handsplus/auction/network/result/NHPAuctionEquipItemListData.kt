/*
 * Holds a list of equipped-item details decoded from the packet. The list is a count prefix
 * followed by that many detail records, each parsed through NHPAuctionItemDetailData.from. The
 * factory sets packetId and errorCode and leaves the list empty when no packet is given.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAuctionEquipItemListData private constructor() : NHPAuctionResult() {

    var equipItemArray: List<NHPAuctionItemDetailData> = listOf()
        private set

    private var EquipItemArrayCount: Int = 0

    /**
     * True only when at least one item was parsed.
     */
    fun hasEquipItems(): Boolean {
        return equipItemArray.any()
    }

    override fun parsePacket(inPacket: InPacket) {
        // If the count is 0 or negative, repeat runs zero times and the list stays empty. A count
        // of 3 consumes three consecutive detail records.
        EquipItemArrayCount = inPacket.Decode4()

        equipItemArray = buildList {
            repeat(EquipItemArrayCount) {
                // Each item is parsed with the flag set to true.
                add(NHPAuctionItemDetailData.from(inPacket, true))
            }
        }
    }

    companion object {
        fun from(
            packetId: Short,
            errorCode: Int,
            inPacket: InPacket? = null
        ): NHPAuctionEquipItemListData {
            return NHPAuctionEquipItemListData().apply {
                this.packetId = packetId
                this.errorCode = errorCode

                inPacket?.run {
                    parsePacket(this)
                }
            }
        }
    }
}
