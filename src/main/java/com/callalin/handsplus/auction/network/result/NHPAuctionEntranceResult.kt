/*
 * Holds the auction entrance result, which covers MVP grade, slot counts, character currencies,
 * VIP flag and popup message. It is Serializable so it can be passed along as a whole. Parsing
 * also publishes the server's meso cap into a shared global.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.util.kt.NHPNumberUtil
import java.io.Serializable

class NHPAuctionEntranceResult : NHPAuctionResult(), Serializable {

    var mvpGrade: Int = 0
        private set

    /**
     * isMvp and isAddSlotBonus use the same test. Grade 3 gives false for both, and grade 4 or
     * more gives true for both.
     */
    val isMvp: Boolean
        get() = mvpGrade >= 4

    val isAddSlotBonus: Boolean
        get() = mvpGrade >= 4

    var buySlot: Int = 0
    var sellSlot: Int = 0
    var canUseSellUser: Byte = 0x7C
        private set
    var characterMeso: Long = 0
    var characterMaplePoint: Int = 0
    var isVip: Boolean = false
        private set
    var popupMsg: String = ""
        private set
    private var mesoMax = Long.MAX_VALUE


    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)

        // Byte.toInt() sign-extends, so a byte value above 127 becomes negative and fails the >= 4
        // checks.
        mvpGrade = inPacket.Decode1().toInt()

        buySlot = inPacket.Decode4()
        sellSlot = inPacket.Decode4()
        canUseSellUser = inPacket.Decode1()

        characterMeso = inPacket.Decode8()
        characterMaplePoint = inPacket.Decode4()

        isVip = inPacket.DecodeBool()

        popupMsg = inPacket.DecodeString_S()

        // The value is copied into NHPNumberUtil.MAXIMUM_MESO_PRICE, which is global. Every later
        // reader of that field sees the cap from the most recently parsed entrance result.
        mesoMax = inPacket.Decode8()
        NHPNumberUtil.MAXIMUM_MESO_PRICE = mesoMax
    }

    /**
     * Only errorCode, grade, slots, canUseSellUser and currencies are printed.
     */
    override fun toString(): String {
        return "NHPAuctionEntranceResult(errorCode=$errorCode." +
                " mvpGrade=$mvpGrade, buySlot=$buySlot, sellSlot=$sellSlot, " +
                "canUseSellUser=$canUseSellUser, characterMeso=$characterMeso, " +
                "characterMaplePoint=$characterMaplePoint)"
    }
}
