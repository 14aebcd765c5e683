package com.callalin.handsplus.auction.network.result

import android.content.Context
import com.callalin.handsplus.R
import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.custom.kt.toBool
import com.callalin.handsplus.network.InPacket

class NHPAuctionBundleItemData private constructor(

) : NHPAuctionResult() {

    private var ItemID: Int = 0
    var ItemPrice: Long = 0L
        private set
    var ItemPricePerUnit: Long = 0L
        private set
    var bCashItem: Byte = 0
        private set
    private var CashItemSN: Long = 0L
    private var BagIndex: Int = 0
    private var Clone: Byte = 0
    var IsTradeOnce: Byte = 0
        private set
    var IsShowWorldIcon: Byte = 0
        private set
    var IsTreatSingle: Byte = 0
        private set
    var TradeState: Byte = 0
        private set
    var ReceiveState: Byte = 0
        private set
    var ItemPriceMaplePoint = 0
        private set
    var WeekAveragePrice: Long = 0L
        private set
    var NowRegistedLowPrice: Long = 0L
        private set

    var ItemCount: Int = 0
        private set

    var ItemName: String = ""
        private set
    var DateExpire: String = ""
        private set
    var TradeOptionDesc: String = ""
        private set
    var ConsumeFrom: String = ""
        private set
    var Expire: String = ""
        private set
    var ItemDesc: String = ""
        private set
    var RecipeOpenItemReq: String = ""
        private set
    var CantAccountSharable: String = ""
        private set

    /**
     * No base-class header is read here; packetId and errorCode are set by from(). Every field is
     * read in wire order, so moving or dropping one read shifts all later fields.
     */
    override fun parsePacket(inPacket: InPacket) {
        ItemID = inPacket.Decode4()

        ItemName = inPacket.DecodeString_S()

        ItemCount = inPacket.Decode4()

        // The total and the per-unit price are both taken from the packet; neither is computed
        // from ItemCount.
        ItemPrice = inPacket.Decode8()
        ItemPricePerUnit = inPacket.Decode8()

        bCashItem = inPacket.Decode1()
        CashItemSN = inPacket.Decode8()

        DateExpire = inPacket.DecodeString_S()
        BagIndex = inPacket.Decode4()

        Clone = inPacket.Decode1()

        TradeOptionDesc = inPacket.DecodeString_S()

        ConsumeFrom = inPacket.DecodeString_S()

        Expire = inPacket.DecodeString_S()

        ItemDesc = inPacket.DecodeString_S()

        RecipeOpenItemReq = inPacket.DecodeString_S()

        CantAccountSharable = inPacket.DecodeString_S()

        NowRegistedLowPrice = inPacket.Decode8()

        WeekAveragePrice = inPacket.Decode8()

        ItemPriceMaplePoint = inPacket.Decode4()

        TradeState = inPacket.Decode1()
        ReceiveState = inPacket.Decode1()

        IsShowWorldIcon = inPacket.Decode1()
        IsTradeOnce = inPacket.Decode1()
        IsTreatSingle = inPacket.Decode1()
    }

    /**
     * Passes ItemCount as the Int argument of the resource format string.
     */
    fun GetItemDisplayCount(context: Context): String {
        return context.getString(R.string.auction_item_detail_item_count_format, ItemCount)
    }

    /**
     * Icon URL is built only from ItemID.
     */
    fun GetItemImageUrl(): String {
        return IconRequest(IconRequest.IMGTYPE.ITEMICON).apply {
            nItemID = ItemID
        }.EncryptUrl()
    }

    /**
     * Only cash items get a badge. Null means no label icon is shown.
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
         * A null inPacket (for example an error reply) leaves every field at its default.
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
