/*
 * Builds the wish-list request (command 3010) on top of the base list class. It writes the same
 * five fields in the same order as the trend list, and one shared result holder is returned for
 * every request.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.auction.network.result.NHPAuctionListResult
import com.callalin.handsplus.network.OutPacket
import java.util.HashMap

object NHPAuctionWishListInfo : NHPAuctionBaseListInfo() {

    private var auctionListResult = NHPAuctionListResult()

    override fun getResult(): NHPAuctionListResult = auctionListResult
    override fun getCHP(): Short = 3010
    override fun makeOutPacket(data: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(data)

        // With null data, nothing is appended and only what the base class wrote is sent.
        data?.run {
            val discord = NHPPrefCtl.getInstance(NHPApplication.mInstance).lastLoginDwAccountID
            with(outPacket) {
                // Inside with(outPacket) a plain this is the packet, so this@run is needed to read
                // from the request map.
                Encode4(getArgsData(this@run, "worldId", 0) as Int)
                Encode4(discord)
                Encode4(getArgsData(this@run, "characterId", 0) as Int)
                Encode4(getArgsData(this@run, "SortType", 6003) as Int)
                Encode1(getArgsData(this@run, "IsAsc", 0.toByte()) as Byte)
            }
        }
        return outPacket
    }
}
