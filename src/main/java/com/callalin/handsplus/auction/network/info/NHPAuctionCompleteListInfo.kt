/*
 * Builds the request for the completed-auction list and keeps its result object. init clears both
 * the base state and that result. The packet takes the account ID from saved login preferences
 * rather than from the args map.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.auction.network.result.NHPAuctionListCompleteResult
import com.callalin.handsplus.network.OutPacket

object NHPAuctionCompleteListInfo : NHPAuctionBaseListInfo() {
    private val auctionListResult = NHPAuctionListCompleteResult()

    override fun getResult(): NHPAuctionListCompleteResult {
        return auctionListResult
    }

    override fun init() {
        super.init()
        auctionListResult.init()
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        return super.makeOutPacket(args).apply {
            if (args == null) return@apply

            // This is read from stored preferences instead of NHPUserLocal, which the buy requests
            // use.
            val accountId = NHPPrefCtl.getInstance(NHPApplication.mInstance).lastLoginDwAccountID
            Encode4(getArgsData(args, "worldId", 0) as Int)
            Encode4(accountId)
            Encode4(getArgsData(args, "characterId", 0) as Int)
            // SortType falls back to 6003 and IsAsc to a zero byte when the caller omits them.
            Encode4(getArgsData(args, "SortType", 6003) as Int)
            Encode1(getArgsData(args, "IsAsc", 0.toByte()) as Byte)
        }
    }

    override fun getCHP(): Short {
        return 3009
    }
}
