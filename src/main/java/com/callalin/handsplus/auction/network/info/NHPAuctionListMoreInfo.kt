/*
 * Builds the request for the next page of an auction list, reusing the list handling it inherits
 * from NHPAuctionBaseListInfo. makeRequestListMore fills the world, character and tab keys and
 * passes the sort to setSortType. makeOutPacket then writes these values, with the account id from
 * saved login preferences, in a fixed order.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.auction.network.result.NHPAuctionListResult
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

import java.util.HashMap

object NHPAuctionListMoreInfo : NHPAuctionBaseListInfo() {
    /**
     * Created eagerly and returned by both result getters, so every list-more request shares this
     * instance.
     */
    private var auctionListResult: NHPAuctionListResult = NHPAuctionListResult()

    override fun getCHP(): Short {
        return 3014
    }

    override fun makeOutPacket(map: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(map)
        if (map != null) {
            val accountId =
                NHPPrefCtl.getInstance(NHPApplication.mInstance).lastLoginDwAccountID

            outPacket.Encode4(getArgsData(map, "worldId", 0) as Int)
            // The account id is read from preferences, not from the map, so makeRequestListMore
            // has no key for it.
            outPacket.Encode4(accountId)
            outPacket.Encode4(getArgsData(map, "characterId", 0) as Int)
            // When a key is absent, the packet carries the value given as the default: tab type
            // 15, sort type 6003 and ascending flag 0.
            outPacket.Encode4(getArgsData(map, "apiparam_tab_type", 15) as Int)
            outPacket.Encode4(getArgsData(map, "SortType", 6003) as Int)
            outPacket.Encode1(getArgsData(map, "IsAsc", 0x00.toByte()) as Byte)
        }
        return outPacket
    }

    override fun getResult_2(): NHPAuctionListResult {
        return auctionListResult
    }

    override fun getResult(): NHPAuctionListResult {
        return getResult_2()
    }

    fun makeRequestListMore(
        worldId: Int,
        characterId: Int,
        apiParamTabType: Int,
        sortType: Int
    ): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            this["worldId"] = worldId
            this["characterId"] = characterId
            this["apiparam_tab_type"] = apiParamTabType
            // Sort keys are written by the inherited setSortType, so their names must match
            // SortType and IsAsc read above.
            setSortType(this, sortType)
        }
    }
}
