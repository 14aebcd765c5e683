/*
 * Decodes an auction list response: after the base header come a request type, a last-page flag, a
 * total count and then a counted run of fixed-layout item records, each turned into an ItemInfo
 * and appended to itemList. init clears the list and parsePacket only appends, so a reused object
 * needs init before each parse. Each decoded field is also written to the log.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.util.NXLog

import java.io.Serializable

open class NHPAuctionListResult : NHPAuctionResult(), Serializable {

    /**
     * Items in packet order; each ItemInfo gets its position within this packet, not within the
     * whole result set.
     */
    val itemList: ArrayList<ItemInfo> = arrayListOf()
    /**
     * True when the flag byte is 1 or when the packet carries no items.
     */
    var bLast : Boolean = false
        private set
    /**
     * The total the server reports; it is not checked against the number of records actually read.
     */
    var totalSize : Int = 0
        private set
    /**
     * Holds 15 until a packet is parsed; it is private and here only appears in log lines.
     */
    private var requestType : Int = 15

    override fun init() {
        super.init()
        // bLast, totalSize and requestType are not reset here and keep their last parsed values
        // until the next parse.
        itemList.clear()
    }

    override fun parsePacket(inPacket: InPacket) {
        // The base header must be consumed first so the reads below start at the request type.
        super.parsePacket(inPacket)
        requestType = inPacket.Decode4()
        NXLog.info("NHPAPI AuctionList $packetId requestType : $requestType")
        // Only the exact value 1 counts as true; a flag byte of 2, for example, gives false.
        bLast = inPacket.Decode1().toInt() == 1
        NXLog.info("NHPAPI AuctionList itemInfo bLast : $bLast")
        totalSize = inPacket.Decode4()
        NXLog.info("NHPAPI AuctionList $packetId totalSize : $totalSize")
        val tempSize = inPacket.Decode4()
        NXLog.info("NHPAPI AuctionList $packetId itemSize : $tempSize")
        // A page with a count of 0 is treated as last even when the flag byte was 0.
        if(tempSize <= 0)
            bLast = true

        // A negative count gives an empty range, so no records are read.
        for(i in 0 until tempSize)
        {
            val item = ItemInfo(i)
            // Widths are fixed per field: Decode8 for serials and money, Decode4 for ids and
            // counts, Decode1 for states and flags. One wrong width or order shifts every later
            // field and record.
            item.tradeSn = inPacket.Decode8()
            NXLog.info("NHPAPI AuctionList itemInfo tradeSn : ${item.tradeSn}")
            item.subIdx = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo subIdx : ${item.subIdx}")
            item.tableType = inPacket.Decode1()
            NXLog.info("NHPAPI AuctionList itemInfo tableType : ${item.tableType}")
            item.itemId = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo itemId : ${item.itemId}")
            item.itemCount = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo itemCount : ${item.itemCount}")
            item.itemName = inPacket.DecodeString_S()
            NXLog.info("NHPAPI AuctionList itemInfo itemName : ${item.itemName}")
            item.tradeState = inPacket.Decode1()
            NXLog.info("NHPAPI AuctionList itemInfo tradeState : ${item.tradeState}")
            item.receiveState = inPacket.Decode1()
            NXLog.info("NHPAPI AuctionList itemInfo receiveState : ${item.receiveState}")
            item.itemPrice = inPacket.Decode8()
            NXLog.info("NHPAPI AuctionList itemInfo itemPrice : ${item.itemPrice}")
            item.itemDeposit = inPacket.Decode8()
            NXLog.info("NHPAPI AuctionList itemInfo itemDeposit : ${item.itemDeposit}")
            item.itemRegisterDate = inPacket.DecodeString_S()
            NXLog.info("NHPAPI AuctionList itemInfo itemRegisterDate : ${item.itemRegisterDate}")
            item.itemEndDate = inPacket.DecodeString_S()
            NXLog.info("NHPAPI AuctionList itemInfo itemEndDate : ${item.itemEndDate}")
            item.itemTradeDate = inPacket.DecodeString_S()
            NXLog.info("NHPAPI AuctionList itemInfo itemTradeDate : ${item.itemTradeDate}")
            item.itemReceiveEndDate = inPacket.DecodeString_S()
            NXLog.info("NHPAPI AuctionList itemInfo itemReceiveEndDate : ${item.itemReceiveEndDate}")
            item.itemPricePerUnit = inPacket.Decode8()
            NXLog.info("NHPAPI AuctionList itemInfo itemPricePerUnit : ${item.itemPricePerUnit}")
            item.representativeItemId = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo representativeItemId : ${item.representativeItemId}")
            item.lowestPriceClass = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo lowestPriceClass : ${item.lowestPriceClass}")
            item.itemStartForce = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo itemStartForce : ${item.itemStartForce}")
            item.itemPotentialGrade = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo itemPotentialGrade : ${item.itemPotentialGrade}")
            item.itemAddiPotentialGrade = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo itemAddiPotentialGrade : ${item.itemAddiPotentialGrade}")
            item.itemScrollCount = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo itemScrollCount : ${item.itemScrollCount}")
            item.isShowWorldIcon = inPacket.Decode1()
            NXLog.info("NHPAPI AuctionList itemInfo isShowWorldIcon : ${item.isShowWorldIcon}")
            // Unlike the other flags, which are kept as raw bytes, this one is decoded as a
            // Boolean.
            item.isTreatSingle = inPacket.DecodeBool()
            NXLog.info("NHPAPI AuctionList itemInfo isTreatSingle : ${item.isTreatSingle}")
            item.isAbleToUnderPrice = inPacket.Decode1()
            NXLog.info("NHPAPI AuctionList itemInfo isAbleToUnderPrice : ${item.isAbleToUnderPrice}")
            item.lookItemId = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo lookItemId : ${item.lookItemId}")
            // Byte.toInt sign-extends, so a byte of 0xFF becomes -1 rather than 255.
            item.seedRingLevel = inPacket.Decode1().toInt()
            NXLog.info("NHPAPI AuctionList itemInfo seedRingLevel : ${item.seedRingLevel}")
            item.cashItemLabel = inPacket.Decode4()
            NXLog.info("NHPAPI AuctionList itemInfo cashItemLabel : ${item.cashItemLabel}")
            NXLog.info("NHPAPI AuctionList packetId : ${packetId}  :::: $item")
            itemList.add(item)
            // With a list cleared by init, the logged size after adding record i is i + 1.
            NXLog.info("NHPAPI AuctionList auctionList $packetId item $i Added ${itemList.size}")
        }
    }
}
