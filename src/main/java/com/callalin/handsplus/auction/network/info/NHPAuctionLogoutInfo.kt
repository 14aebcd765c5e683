/*
 * Builds the request for command 3016, which carries no result: getResult_2 returns null, and so
 * does getResult. makeRequest fills the args map. makeOutPacket reads it back to write world id,
 * the last-login account id from preferences and character id, each as 4 bytes, after whatever the
 * parent packet holds.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.auction.network.result.NHPAuctionResult
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

object NHPAuctionLogoutInfo : NHPAuctionInfo() {
    override fun getCHP(): Short = 3016

    override fun getResult(): NHPNetworkResult? {
        return getResult_2()
    }

    override fun getResult_2(): NHPAuctionResult? {
        return null
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(args)
        args?.let {
            val worldId = getArgsData(it, "WorldId", 0) as Int
            val localAccountId =
                NHPPrefCtl.getInstance(NHPApplication.mInstance).lastLoginDwAccountID
            val characterId = getArgsData(it, "CharacterId", 0) as Int

            outPacket.Encode4(worldId)
            outPacket.Encode4(localAccountId)
            outPacket.Encode4(characterId)
        }
        return outPacket
    }

    /**
     * The keys are "WorldId" and "CharacterId", matching the reads above; the list and register
     * infos spell their keys differently.
     */
    fun makeRequest(worldId: Int, characterId: Int): HashMap<String, Any> {
        val args = HashMap<String, Any>()
        args["WorldId"] = worldId
        args["CharacterId"] = characterId

        return args
    }
}
