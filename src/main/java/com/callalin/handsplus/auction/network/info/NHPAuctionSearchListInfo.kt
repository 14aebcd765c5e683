/*
 * Builds the request for command 3002 through the search-list base class and exposes one shared
 * list result made in init. Its packet body matches the sale-list request field for field: world
 * id, the preference account id, character id and sort type (fallback 6003) as 4-byte values, then
 * the ascending byte. All of these are skipped when args is null. getSearchType returns the fixed
 * value 15.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.auction.network.result.NHPAuctionListResult
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

object NHPAuctionSearchListInfo : NHPAuctionBaseSearchListInfo() {
    private var auctionListResult: NHPAuctionListResult? = null

    init {
        auctionListResult = NHPAuctionListResult()
    }

    override fun getCHP(): Short = 3002

    override fun getResult(): NHPAuctionListResult {
        return getResult_2()
    }

    override fun getResult_2(): NHPAuctionListResult {
        // The !! holds because init assigns this field before any call arrives.
        return auctionListResult!!
    }

    override fun getSearchType(): Int {
        return 15
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(args)
        args?.let {
            val localAccountID =
                NHPPrefCtl.getInstance(NHPApplication.mInstance).lastLoginDwAccountID
            outPacket.Encode4(
                getArgsData(
                    it,
                    "worldId",
                    0
                ) as Int
            )
            // The account id comes from stored preferences, not from args.
            outPacket.Encode4(localAccountID)
            outPacket.Encode4(
                getArgsData(
                    it,
                    "characterId",
                    0
                ) as Int
            )
            outPacket.Encode4(
                getArgsData(
                    it,
                    "SortType",
                    6003
                ) as Int
            )
            outPacket.Encode1(getArgsData(it, "IsAsc", 0.toByte()) as Byte)
        }
        return outPacket
    }

}
