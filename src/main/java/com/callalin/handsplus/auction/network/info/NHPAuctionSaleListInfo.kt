/*
 * Builds the request for command 3008 and exposes one shared list result made in init. When args
 * is non-null, makeOutPacket appends world id, the last-login account id from preferences,
 * character id and sort type as 4-byte values, then the ascending flag as one byte. Unlike the
 * sort-list request, it has no tab type field.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.auction.network.result.NHPAuctionListResult
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

object NHPAuctionSaleListInfo : NHPAuctionBaseListInfo() {
    private var auctionListResult: NHPAuctionListResult? = null

    init {
        auctionListResult = NHPAuctionListResult()
    }

    override fun getCHP(): Short = 3008

    override fun getResult(): NHPAuctionListResult {
        return getResult_2()
    }

    override fun getResult_2(): NHPAuctionListResult {
        // The field is non-null after init, so the !! does not throw.
        return auctionListResult!!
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
            outPacket.Encode4(localAccountID)
            outPacket.Encode4(
                getArgsData(
                    it,
                    "characterId",
                    0
                ) as Int
            )
            // 6003 is passed as the sort-type fallback, where the sort-list request passes 0.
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
