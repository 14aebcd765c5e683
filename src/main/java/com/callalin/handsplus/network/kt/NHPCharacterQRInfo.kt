/*
 * Builds the outgoing request for one character, identified by world, id and name plus the account
 * id stored in preferences. A caller passes the map from makeRequest into makeOutPacket, which
 * appends those values after the base packet. The reply lands in one shared result object.
 */
package com.callalin.handsplus.network.kt

import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.util.kt.NHPHashMapUtil

import java.util.HashMap

import com.callalin.handsplus.network.result.NHPCharacterQRResult

object NHPCharacterQRInfo : NHPNetworkInfo() {


    /**
     * Created on first use and then reused, so every request of this kind fills the same
     * NHPCharacterQRResult.
     */
    private val characterQRResult: NHPCharacterQRResult by lazy {
        NHPCharacterQRResult()
    }

    override fun getResult(): NHPCharacterQRResult {
        return characterQRResult
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(args)

        args?.apply {

            // Fields are written in a fixed order: account, world, character id, name. With a null
            // map, only the base packet is returned.
            outPacket.Encode4(NHPHashMapUtil.getArgsData(this, "accountId", 0) as Int)
            outPacket.Encode4(NHPHashMapUtil.getArgsData(this, "worldId", 0) as Int)
            outPacket.Encode4(NHPHashMapUtil.getArgsData(this, "characterId", 0) as Int)
            outPacket.InsertString(NHPHashMapUtil.getArgsData(this, "characterName", "") as String)

        }

        return outPacket
    }

    fun makeRequest(worldId: Int, characterId: Int, characterName: String): HashMap<String, Any> {

        val accountId = NHPPrefCtl.getInstance().lastLoginDwAccountID
        val args = HashMap<String, Any>()
        args["accountId"] = accountId
        args["worldId"] = worldId
        args["characterId"] = characterId
        args["characterName"] = characterName

        return args
    }

    /**
     * Returns 27, while the sibling info objects return 31 and 35.
     */
    override fun getCHP(): Short {
        return 27
    }

}
