/*
 * Builds the item-select auction request and parses its reply into one shared result. makePacket
 * assembles a map under the keys that makeOutPacket reads, and makeOutPacket encodes them in a
 * fixed order. parsePacket passes the incoming packet to the singleton result, so each reply
 * overwrites the one before it.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.auction.network.result.NHPAuctionItemSelectResult
import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

import java.util.HashMap

object NHPAuctionItemSelectInfo : NHPAuctionInfo() {
    /**
     * Created on first use and returned by both result getters, so every item-select request
     * shares it.
     */
    private val auctionItemSelectResult: NHPAuctionItemSelectResult by lazy {
        NHPAuctionItemSelectResult()
    }

    override fun getCHP(): Short {
        return 3005
    }

    override fun getResult_2(): NHPAuctionItemSelectResult {
        return auctionItemSelectResult
    }

    override fun getResult(): NHPAuctionItemSelectResult {
        return getResult_2()
    }

    override fun parsePacket(inPacket: InPacket) {
        // Parsing fills the shared instance in place; callers reading an earlier reply see the new
        // data.
        getResult_2().parsePacket(inPacket)
    }

    override fun makeOutPacket(map: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(map)
        if (map != null) {
            // The map fixes the wire order apart from makePacket's argument order. SubIdx is
            // written before ItemID here, although itemID comes first in makePacket's parameters.
            // TradeSN is 8 bytes and the rest are 4.
            outPacket.Encode4(getArgsData(map, "WorldID", 0) as Int)
            outPacket.Encode4(getArgsData(map, "AccountID", 0) as Int)
            outPacket.Encode4(getArgsData(map, "CharacterID", 0) as Int)
            outPacket.Encode4(getArgsData(map, "RequestType", 0) as Int)
            outPacket.Encode8(getArgsData(map, "TradeSN", 0) as Long)
            outPacket.Encode4(getArgsData(map, "SubIdx", 0) as Int)
            outPacket.Encode4(getArgsData(map, "ItemID", 0) as Int)
        }
        return outPacket
    }

    fun makePacket(
        worldID: Int,
        accountID: Int,
        characterID: Int,
        requestType: Int,
        tradeSN: Long,
        itemID: Int,
        subIdx: Int
    ): HashMap<String, Any> {
        // Every key gets the type that makeOutPacket casts it to, with TradeSN kept as Long.
        with(HashMap<String, Any>()) {
            this["WorldID"] = worldID
            this["AccountID"] = accountID
            this["CharacterID"] = characterID
            this["RequestType"] = requestType
            this["TradeSN"] = tradeSN
            this["SubIdx"] = subIdx
            this["ItemID"] = itemID
            return this
        }
    }
}
