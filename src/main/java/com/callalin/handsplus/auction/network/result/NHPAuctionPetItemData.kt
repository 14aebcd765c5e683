/*
 * Holds one pet listing decoded from a packet: name, prices, grade and its text, dates, a
 * description, state flags and a look item id used to build an icon URL. Objects come only from
 * from(), which sets packetId and errorCode and parses when a packet is passed. parsePacket does
 * not call super, so it reads only the pet fields, starting at the packet's current position.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.R
import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.network.InPacket

class NHPAuctionPetItemData private constructor() : NHPAuctionResult() {
    private var ItemID = 0
    /**
     * Each public read-only property returns the private field declared below it, which only
     * parsePacket writes.
     */
    val itemName get() = ItemName
    private var ItemName = ""
    val itemPrice get() = ItemPrice
    private var ItemPrice: Long = 0
    private var WonderGrade = 0
    val wonderGradeString get() = WonderGradeString
    private var WonderGradeString = ""
    val multiPet get() = MultiPet
    private var MultiPet = ""
    val dateDead get() = DateDead
    private var DateDead = ""
    val petDesc get() = PetDesc
    private var PetDesc = ""
    val nowRegistedLowPrice get() = NowRegistedLowPrice
    private var NowRegistedLowPrice: Long = 0
    val weekAveragePrice get() = WeekAveragePrice
    private var WeekAveragePrice: Long = 0
    val itemPriceMaplePoint get() = ItemPriceMaplePoint
    private var ItemPriceMaplePoint = 0
    val tradeState get() = TradeState
    private var TradeState: Byte = 0
    val receiveState get() = ReceiveState
    private var ReceiveState: Byte = 0
    var isShowWorldIcon: Byte = 0
        private set
    var isTradeOnce: Byte = 0
        private set

    var isTreatSingle: Byte = 0
        private set
    private var LookItemID = 0

    /**
     * Maps WonderGrade to a label drawable: 0 and 200 share the cash icon, 1 to 6 map to label4 to
     * label9, and any other grade, such as 7, gives null.
     */
    fun GetPetLabel(): Int? {
        return when (WonderGrade) {
            0 -> R.drawable.ico_cash
            1 -> R.drawable.ico_pet_label4
            2 -> R.drawable.ico_pet_label5
            3 -> R.drawable.ico_pet_label6
            4 -> R.drawable.ico_pet_label7
            5 -> R.drawable.ico_pet_label8
            6 -> R.drawable.ico_pet_label9
            200 -> R.drawable.ico_cash
            else -> null
        }
    }

    /**
     * Builds an item-icon request from LookItemID rather than ItemID and returns its encrypted
     * URL; the !! throws if EncryptUrl returns null.
     */
    fun GetItemImageUrl(): String{
        val iconReq = IconRequest(IconRequest.IMGTYPE.ITEMICON)
        iconReq.nItemID = LookItemID
        return iconReq.EncryptUrl()!!
    }


    override fun parsePacket(inPacket: InPacket) {
        ItemID = inPacket.Decode4()
        ItemName = inPacket.DecodeString_S()
        ItemPrice = inPacket.Decode8()
        WonderGrade = inPacket.Decode4()
        WonderGradeString = inPacket.DecodeString_S()
        // DateDead is read before MultiPet, the reverse of the declaration order; reads must
        // follow the packet layout.
        DateDead = inPacket.DecodeString_S()
        MultiPet = inPacket.DecodeString_S()
        PetDesc = inPacket.DecodeString_S()
        NowRegistedLowPrice = inPacket.Decode8()
        WeekAveragePrice = inPacket.Decode8()
        ItemPriceMaplePoint = inPacket.Decode4()
        TradeState = inPacket.Decode1()
        ReceiveState = inPacket.Decode1()
        isShowWorldIcon = inPacket.Decode1()
        isTradeOnce = inPacket.Decode1()
        isTreatSingle = inPacket.Decode1()
        LookItemID = inPacket.Decode4()
    }

    companion object {
        /**
         * With no packet, every field keeps its default, so the numeric fields stay 0 and
         * WonderGrade 0 maps to the cash icon.
         */
        fun from(packetId: Short, errorCode: Int, packet: InPacket? = null): NHPAuctionPetItemData = NHPAuctionPetItemData()
            .apply {
                this.packetId = packetId
                this.errorCode = errorCode
                if (packet != null) {
                    parsePacket(packet)
                }
            }
    }
}
