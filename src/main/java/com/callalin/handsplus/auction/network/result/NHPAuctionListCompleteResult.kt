/*
 * Extends the auction list parse with an optional second block of item records that is read after
 * the whole base list and gathered into reRegisterItemList. init clears both lists through super.
 * parsePacket must let the base class consume its part first, because this block starts where the
 * base list ends and is read only if bytes remain.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.util.NXLog

class NHPAuctionListCompleteResult: NHPAuctionListResult() {

    /**
     * Items from the second block, in packet order; parsePacket appends, so init must run before
     * the object is reused for another packet.
     */
    val reRegisterItemList: ArrayList<ItemInfo> = arrayListOf()

    override fun init() {
        super.init()
        reRegisterItemList.clear()
    }

    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)
        // A packet that ends after the base list leaves this list as init left it, normally empty.
        if(!inPacket.hasMoreData())
            return

        // A count of zero or below reads no records, since 0 until tempSize is then an empty
        // range.
        val tempSize = inPacket.Decode4()
        NXLog.info("NHPAPI AuctionCompleteList reRegisterItemListSize : $tempSize")
        for(i in 0 until tempSize)
        {
            // Indexes restart at 0 here, so an item in this list and one in itemList can share the
            // same index.
            val item = ItemInfo(i)
            // Fields are read in the same order and widths as the base list's records, without
            // per-field logging.
            item.tradeSn = inPacket.Decode8()
            item.subIdx = inPacket.Decode4()
            item.tableType = inPacket.Decode1()
            item.itemId = inPacket.Decode4()
            item.itemCount = inPacket.Decode4()
            item.itemName = inPacket.DecodeString_S()
            item.tradeState = inPacket.Decode1()
            item.receiveState = inPacket.Decode1()
            item.itemPrice = inPacket.Decode8()
            item.itemDeposit = inPacket.Decode8()
            item.itemRegisterDate = inPacket.DecodeString_S()
            item.itemEndDate = inPacket.DecodeString_S()
            item.itemTradeDate = inPacket.DecodeString_S()
            item.itemReceiveEndDate = inPacket.DecodeString_S()
            item.itemPricePerUnit = inPacket.Decode8()
            item.representativeItemId = inPacket.Decode4()
            item.lowestPriceClass = inPacket.Decode4()
            item.itemStartForce = inPacket.Decode4()
            item.itemPotentialGrade = inPacket.Decode4()
            item.itemAddiPotentialGrade = inPacket.Decode4()
            item.itemScrollCount = inPacket.Decode4()
            item.isShowWorldIcon = inPacket.Decode1()
            item.isTreatSingle = inPacket.DecodeBool()
            item.isAbleToUnderPrice = inPacket.Decode1()
            item.lookItemId = inPacket.Decode4()
            item.seedRingLevel = inPacket.Decode1().toInt()
            item.cashItemLabel = inPacket.Decode4()
            reRegisterItemList.add(item)
        }

    }
}
