/*
 * Holds one auction bundle item. A fixed-order run of packet reads fills it, and helpers turn the
 * values into display text, an icon URL and an optional cash label. The companion factory sets
 * packetId and errorCode and parses only when a packet is supplied.
 */
package com.callalin.handsplus.auction.network.result

import android.content.Context
import com.callalin.handsplus.R
import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.custom.kt.toBool
import com.callalin.handsplus.network.InPacket

class NHPAuctionBundleItemData private constructor(

) : NHPAuctionResult() {

    private var itemID: Int = 0
    var itemPrice: Long = 0L
        private set
    var itemPricePerUnit: Long = 0L
        private set
    var bCashItem: Byte = 0
        private set
    private var CashItemSN: Long = 0L
    private var BagIndex: Int = 0
    private var Clone: Byte = 0
    var isTradeOnce: Byte = 0
        private set
    var isShowWorldIcon: Byte = 0
        private set
    var isTreatSingle: Byte = 0
        private set
    var tradeState: Byte = 0
        private set
    var receiveState: Byte = 0
        private set
    var itemPriceMaplePoint = 0
        private set
    var weekAveragePrice: Long = 0L
        private set
    var nowRegistedLowPrice: Long = 0L
        private set

    var itemCount: Int = 0
        private set

    var itemName: String = ""
        private set
    var dateExpire: String = ""
        private set
    var tradeOptionDesc: String = ""
        private set
    var consumeFrom: String = ""
        private set
    var expire: String = ""
        private set
    var itemDesc: String = ""
        private set
    var recipeOpenItemReq: String = ""
        private set
    var cantAccountSharable: String = ""
        private set

    /**
     * Reading starts directly at the item ID, with no call to super.parsePacket; packetId and
     * errorCode come from from(). Each read advances the packet, so the order must match the
     * server layout exactly. Moving or dropping one read shifts every later field.
     */
    override fun parsePacket(inPacket: InPacket) {
        itemID = inPacket.Decode4()

        itemName = inPacket.DecodeString_S()

        itemCount = inPacket.Decode4()

        itemPrice = inPacket.Decode8()
        itemPricePerUnit = inPacket.Decode8()

        bCashItem = inPacket.Decode1()
        // CashItemSN, BagIndex and Clone are still decoded here even though they are kept private.
        // This keeps the fields that follow aligned.
        CashItemSN = inPacket.Decode8()

        dateExpire = inPacket.DecodeString_S()
        BagIndex = inPacket.Decode4()

        Clone = inPacket.Decode1()

        tradeOptionDesc = inPacket.DecodeString_S()

        consumeFrom = inPacket.DecodeString_S()

        expire = inPacket.DecodeString_S()

        itemDesc = inPacket.DecodeString_S()

        recipeOpenItemReq = inPacket.DecodeString_S()

        cantAccountSharable = inPacket.DecodeString_S()

        nowRegistedLowPrice = inPacket.Decode8()

        weekAveragePrice = inPacket.Decode8()

        itemPriceMaplePoint = inPacket.Decode4()

        tradeState = inPacket.Decode1()
        receiveState = inPacket.Decode1()

        isShowWorldIcon = inPacket.Decode1()
        isTradeOnce = inPacket.Decode1()
        isTreatSingle = inPacket.Decode1()
    }

    /**
     * The count goes into the string resource's format argument, so the wording comes from
     * resources.
     */
    fun GetItemDisplayCount(context: Context): String {
        return context.getString(R.string.auction_item_detail_item_count_format, itemCount)
    }

    /**
     * Builds the icon URL from itemID. Before parsePacket runs, itemID is 0.
     */
    fun GetItemImageUrl(): String {
        return IconRequest(IconRequest.IMGTYPE.ITEMICON).apply {
            nItemID = itemID
        }.EncryptUrl()
    }

    /**
     * Returns the cash icon when bCashItem converts to true, otherwise null. Callers can then skip
     * drawing a label.
     */
    fun GetLabel(): Int? {
        return if (bCashItem.toBool()) {
            R.drawable.ico_cash
        } else {
            null
        }
    }

    companion object {
        /**
         * When inPacket is null, only packetId and errorCode are set, and every other field keeps
         * its default (0 or "").
         */
        fun from(
            packetId: Short,
            errorCode: Int,
            inPacket: InPacket? = null
        ): NHPAuctionBundleItemData {
            return NHPAuctionBundleItemData().apply {
                this.packetId = packetId
                this.errorCode = errorCode

                inPacket?.run {
                    parsePacket(this)
                }
            }
        }
    }
}
