/*
 * Builds the request that enters the auction for one world and character, and reads that request's
 * error codes. A caller first builds a map with makeRequest, whose keys are the ones makeOutPacket
 * reads. makeOutPacket then writes those values, plus the account id from saved login preferences,
 * into the outgoing packet in a fixed order. Encoding also stores worldId, characterId and uuid on
 * this singleton, which restoreData can set as well, so they hold whichever was done last.
 * Entrance codes 1 to 10 get their own messages and logout rules before the shared auction tables
 * apply.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionEntranceResult
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult
import com.callalin.handsplus.util.NXLog

import java.util.HashMap

object NHPAuctionEntranceInfo : NHPAuctionInfo() {
    var worldId: Int = 0
        private set
    var characterId: Int = 0
        private set
    var uuid: String = ""
        private set

    /**
     * One result instance, created on first use, is shared by every entrance request because the
     * object is a singleton.
     */
    private val auctionEntranceResult: NHPAuctionEntranceResult by lazy {
        NHPAuctionEntranceResult()
    }

    fun restoreData(worldId: Int, characterId: Int, uuid: String) {
        this.worldId = worldId
        this.characterId = characterId
        this.uuid = uuid
    }

    override fun getCHP(): Short {
        return 3001
    }

    override fun getResult_2(): NHPAuctionEntranceResult {
        return auctionEntranceResult
    }

    /**
     * getResult delegates to getResult_2 and both are overridden, so the base getResult_2, which
     * calls getResult, is never reached and the two cannot call each other in a loop.
     */
    override fun getResult(): NHPAuctionEntranceResult {
        return getResult_2()
    }

    override fun isToastError(errorCode: Int): Boolean {
        // Answers false for every code, so no entrance error passes this check.
        return false
    }

    public override fun getOriginalErrorMessage(errorCode: Int): String {
        return ContextCompat.getString(
            NHPApplication.mInstance,
            when (errorCode) {
                1 -> R.string.auction_entrance_error_invalid_request
                2 -> R.string.auction_entrance_error_auction_maintenance
                3 -> R.string.auction_entrance_error_auction_restricted_account
                4 -> R.string.auction_entrance_error_different_ip
                5 -> R.string.auction_entrance_error_inactive_game_id
                6 -> R.string.auction_entrance_error_ongoing_transaction
                7 -> R.string.auction_entrance_error_searching
                8 -> R.string.auction_entrance_error_searching_again
                9 -> R.string.auction_entrance_error_suspicious_activity
                10 -> R.string.auction_entrance_error_10
                else -> return super.getOriginalErrorMessage(errorCode)
            }
        )
    }

    public override fun isOriginalAuctionLogoutError(errorCode: Int): Boolean {
        // Codes 6, 7, 8 and 10 are not here and fall through to the base list, which does not
        // contain them either, so they answer false.
        if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 4 || errorCode == 5 || errorCode == 9) {
            return true
        }
        return super.isOriginalAuctionLogoutError(errorCode)
    }

    override fun makeOutPacket(map: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(map)
        if (map != null) {
            // The account id comes from saved login preferences, not from the map, so a caller
            // cannot set it through makeRequest.
            val accountId =
                NHPPrefCtl.getInstance(NHPApplication.mInstance).lastLoginDwAccountID

            // These casts need each map value to have exactly this type, which makeRequest
            // provides. The assignments also overwrite the stored worldId, characterId and uuid.
            worldId = getArgsData(map, "worldId", 0) as Int
            characterId = getArgsData(map, "characterId", 0) as Int
            val reEntrance = getArgsData(map, "ReEntrance", 0x00.toByte()) as Byte
            val npToken = getArgsData(map, "npToken", "") as String
            val npsn = getArgsData(map, "npsn", 0L) as Long
            uuid = getArgsData(map, "uuid", "") as String

            NXLog.info("NHPAPI NHPAuctionEntracneInfo worldId : $worldId accountId : $accountId characterId : $characterId reEntrance : $reEntrance npsn : $npsn")

            // Layout is three 4-byte ints, one byte, the token string, the 8-byte npsn, the uuid
            // and two fixed strings. Moving any write changes the packet layout.
            outPacket.apply {
                Encode4(worldId)
                Encode4(accountId)
                Encode4(characterId)
                Encode1(reEntrance)
                InsertString(npToken)
                Encode8(npsn)
                InsertString(uuid)
                InsertString("A")
                InsertString("103")
            }
        }
        return outPacket
    }

    fun makeRequest(
        worldId: Int,
        characterId: Int,
        reEntrance: Byte,
        npToken: String,
        npsn: Long,
        uuid: String
    ): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()

        hashMap["worldId"] = worldId
        hashMap["characterId"] = characterId
        // The capitalised key must match the one makeOutPacket reads, or the re-entrance flag is
        // not found.
        hashMap["ReEntrance"] = reEntrance
        hashMap["npToken"] = npToken
        hashMap["npsn"] = npsn
        hashMap["uuid"] = uuid

        return hashMap
    }
}
