/*
 * Builds the re-register request for command 3012 and maps its error codes to titles and messages.
 * makeRequest fills the args map, taking the account id from NHPUserLocal. makeOutPacket reads
 * that map back into a fixed field order: three 4-byte ids, the 8-byte trade serial, sub index,
 * item id and item count, then the force flag as one byte. Error handling checks this object's
 * codes first and defers every other code to the parent.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionReRegisterResult
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

object NHPAuctionReRegisterItemInfo : NHPAuctionInfo() {
    override fun getCHP(): Short = 3012

    override fun getResult(): NHPAuctionReRegisterResult {
        return getResult_2()
    }

    override fun getResult_2(): NHPAuctionReRegisterResult {
        return mResult
    }

    /**
     * Initialized with the object, so getResult_2 never returns null.
     */
    private val mResult = NHPAuctionReRegisterResult()

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        // With no args, the parent packet is returned alone, without any of the fields below.
        if (args == null) {
            return super.makeOutPacket(null)
        }
        val outPacket = super.makeOutPacket(args)
        val isForce = getArgsData(args, "bForce", false) as Boolean
        val worldId = getArgsData(args, "WorldID", 0) as Int
        // NHPUserLocal's account id is passed as the fallback, which is the same value makeRequest
        // stores.
        val accountId = getArgsData(
            args,
            "AccountID",
            NHPUserLocal.getInstance().dwAccountID
        ) as Int
        val characterId = getArgsData(args, "CharacterID", 0) as Int
        val tradeSN = getArgsData(args, "TradeSN", 0L) as Long
        val subIndex = getArgsData(args, "SubIndex", 0) as Int
        val itemId = getArgsData(args, "ItemID", 0) as Int
        val itemCount = getArgsData(args, "ItemCount", 0) as Int
        // The Boolean force flag goes on the wire as byte 1 for true and 0 for false.
        val isForceValue = if (isForce) 1.toByte() else 0.toByte()

        outPacket.Encode4(worldId)
        outPacket.Encode4(accountId)
        outPacket.Encode4(characterId)
        outPacket.Encode8(tradeSN)
        // Unlike the mark request, SubIndex is written every time, not only when a flag is 1.
        outPacket.Encode4(subIndex)
        outPacket.Encode4(itemId)
        outPacket.Encode4(itemCount)
        outPacket.Encode1(isForceValue)

        return outPacket
    }

    override fun isToastError(errorCode: Int): Boolean {
        return when (errorCode) {
            // Codes 14 and 237 are not listed here, although both have messages below.
            1, 11, 103, 106, 107, 109, 113, 117, 119, 121 -> true
            else -> super.isToastError(errorCode)
        }
    }

    /**
     * Only code 14 gets its own title; every other code uses the parent's.
     */
    override fun getErrorTitle(errorCode: Int): Int {
        return when (errorCode) {
            14 -> R.string.auction_item_detail_re_register_code_14_title
            else -> super.getErrorTitle(errorCode)
        }
    }

    override fun getOriginalErrorMessage(errorCode: Int): String {
        var param = -1
        when (errorCode) {
            1 -> {
                param = R.string.auction_item_detail_re_register_code_1_toast_message
            }
            11 -> {
                param = R.string.auction_item_detail_re_register_code_11_toast_message
            }
            14 -> {
                param = R.string.auction_item_detail_re_register_code_14_message
            }
            103 -> {
                param = R.string.auction_item_detail_re_register_code_103_toast_message
            }
            106 -> {
                param = R.string.auction_item_detail_re_register_code_106_toast_message
            }
            107 -> {
                param = R.string.auction_item_detail_re_register_code_107_toast_message
            }
            109 -> {
                param = R.string.auction_item_detail_re_register_code_109_toast_message
            }
            113 -> {
                param = R.string.auction_item_detail_re_register_code_113_toast_message
            }
            117 -> {
                param = R.string.auction_item_detail_re_register_code_117_toast_message
            }
            119 -> {
                param = R.string.auction_item_detail_re_register_code_119_toast_message
            }
            121 -> {
                param = R.string.auction_item_detail_re_register_code_121_toast_message
            }
            237 -> {
                param = R.string.auction_red_account_error_message
            }
        }

        // Unlisted codes keep param at -1 and take the parent's text. For example, 121 resolves to
        // its own toast message, while 500 goes to super.
        val errorMsg = if (param != -1) {
            ContextCompat.getString(NHPApplication.mInstance, param)
        } else {
            super.getOriginalErrorMessage(errorCode)
        }

        return errorMsg
    }

    /**
     * The map built here always carries all eight keys that makeOutPacket reads, so none of its
     * fallbacks are used when the request comes from this method.
     */
    fun makeRequest(
        worldId: Int,
        characterId: Int,
        tradeSN: Long,
        subIndex: Int,
        itemId: Int,
        itemCnt: Int,
        isForce: Boolean
    ): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            this["WorldID"] = worldId
            this["AccountID"] = NHPUserLocal.getInstance().dwAccountID
            this["CharacterID"] = characterId
            this["TradeSN"] = tradeSN
            this["SubIndex"] = subIndex
            this["ItemID"] = itemId
            this["ItemCount"] = itemCnt
            this["bForce"] = isForce
        }
    }


    /**
     * Returns 48 whatever Type is passed.
     */
    fun getReRegisterDueTime(Type: Int): Int {
        return 48
    }
}
