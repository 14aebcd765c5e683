/*
 * Decodes a set item description: a set name, a counted list of applied set items, an effect
 * count, and a counted list of effect strings. Objects come only from from(), which parses only
 * when a packet is given and still has data. Otherwise both lists stay empty and hasInfo returns
 * false.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket

class NHPAuctionSetItemData private constructor() : NHPAuctionResult() {
    val setName get() = SetName
    private var SetName = ""

    //세트 아이템 개수
    val appliedSetItemArr get() = AppliedSetItemArr
    /**
     * The count read from the packet sets how many NHPAppliedSetItem entries are decoded.
     */
    private var AppliedSetItemSize = 0
    private var AppliedSetItemArr = emptyList<NHPAppliedSetItem>()

    //적용된 세트 효과
    val appliedSetItemEffectCount get() = AppliedSetItemEffectCount
    /**
     * This count is exposed as it was read; only AppliedSetItemEffectSize decides how many strings
     * are read.
     */
    private var AppliedSetItemEffectCount = 0
    private var AppliedSetItemEffectSize = 0
    val appliedSetItemEffectArr get() = AppliedSetItemEffectArr
    private var AppliedSetItemEffectArr = emptyList<String>()
    /**
     * True only when at least one applied set item was read; effect strings alone do not count.
     */
    fun hasInfo(): Boolean {
        return !AppliedSetItemArr.isEmpty()
    }

    override fun parsePacket(inPacket: InPacket) {
        SetName = inPacket.DecodeString_S()
        AppliedSetItemSize = inPacket.Decode4()
        // Each parse builds new lists instead of appending to the previous ones.
        AppliedSetItemArr = ArrayList<NHPAppliedSetItem>()
            .apply {
                for (i in 0 until AppliedSetItemSize) {
                    add(NHPAppliedSetItem.from(inPacket))
                }
            }
        AppliedSetItemEffectCount = inPacket.Decode4()
        AppliedSetItemEffectSize = inPacket.Decode4()
        AppliedSetItemEffectArr = ArrayList<String>()
            .apply {
                for (i in 0 until AppliedSetItemEffectSize) {
                    // The !! throws if DecodeString_S returns null, which ends the parse partway.
                    add(inPacket.DecodeString_S()!!)
                }
            }
    }

    companion object {
        fun from(packetId: Short, errorCode: Int, packet: InPacket? = null): NHPAuctionSetItemData = NHPAuctionSetItemData()
            .apply {
                this.packetId = packetId
                this.errorCode = errorCode
                if (packet != null) {
                    if (packet.hasMoreData()) {
                        parsePacket(packet)
                    }
                }
            }
    }
}
