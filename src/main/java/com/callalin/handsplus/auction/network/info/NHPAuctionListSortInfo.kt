/*
 * Builds the request body for command 3015 and exposes one shared list result. When args is
 * non-null, makeOutPacket takes the parent's packet and appends world id, the last-login account
 * id from preferences, character id, tab type and sort type as 4-byte values, then the ascending
 * flag as one byte. The result object is made once in init, and both getters return that same
 * instance.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.auction.network.result.NHPAuctionListResult
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

object NHPAuctionListSortInfo : NHPAuctionBaseListInfo() {
    private var auctionListResult: NHPAuctionListResult? = null

    init {
        auctionListResult = NHPAuctionListResult()
    }

    override fun getCHP(): Short = 3015

    override fun getResult(): NHPAuctionListResult {
        return getResult_2()
    }

    override fun getResult_2(): NHPAuctionListResult {
        // The !! holds because init assigns this field when the object is created, before any call
        // can reach here.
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

            val mTabType = getArgsData(
                it,
                "apiparam_tab_type",
                15
            ) as Int
            outPacket.Encode4(mTabType)
            outPacket.Encode4(getArgsData(it, "SortType", 0) as Int)
            // IsAsc must be stored as a Byte, because a boxed Int fails this cast.
            outPacket.Encode1(getArgsData(it, "IsAsc", 0.toByte()) as Byte)
        }
        return outPacket
    }
}
