/*
 * Builds the request for command 3011 and turns its failure codes into messages. makePacket fills
 * an args map, and makeOutPacket reads it back with the same keys. It writes world, account and
 * character ids, the 8-byte trade serial and the bMarketPrice byte, plus a 4-byte sub index only
 * when that byte is 1. isToastError and getOriginalErrorMessage cover the same seven codes and
 * pass all other codes to the parent.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionResult
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

object NHPAuctionMarkRegisterInfo : NHPAuctionInfo() {
    /**
     * Created on first access; after that, the same instance is returned every time.
     */
    private val auctionMarkRegisterResult by lazy { NHPAuctionResult() }

    override fun getCHP(): Short = 3011

    override fun getResult(): NHPNetworkResult? {
        return getResult_2()
    }

    override fun getResult_2(): NHPAuctionResult? {
        return auctionMarkRegisterResult
    }

    fun makePacket(
        worldId: Int, accountId: Int,
        characterId: Int, itemId: Long, iscash: Byte, subIndex: Int
    ): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            this["WorldID"] = worldId
            this["AccountID"] = accountId
            this["CharacterID"] = characterId
            // The itemId argument is stored under TradeSN and is already a Long, which the Long
            // cast in makeOutPacket needs.
            this["TradeSN"] = itemId
            this["bMarketPrice"] = iscash
            // SubIndex is stored only when iscash is 1. For 0, the packet ends after the flag
            // byte, so this branch and the one in makeOutPacket must stay in step.
            if (iscash == 1.toByte()) {
                this["SubIndex"] = subIndex
            }
        }
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(args)
        args?.let {
            val worldId = getArgsData(it, "WorldID", 0) as Int
            val accountId = getArgsData(it, "AccountID", 0) as Int
            val characterId = getArgsData(it, "CharacterID", 0) as Int
            val itemId = getArgsData(it, "TradeSN", 0) as Long
            // bMarketPrice must be held as a Byte, the type makePacket stores.
            val isCash = getArgsData(it, "bMarketPrice", 0) as Byte

            outPacket.Encode4(worldId)
            outPacket.Encode4(accountId)
            outPacket.Encode4(characterId)
            outPacket.Encode8(itemId)
            outPacket.Encode1(isCash)
            if (isCash == 1.toByte()) {
                val subIndex = getArgsData(it, "SubIndex", 0) as Int
                outPacket.Encode4(subIndex)
            }
        }
        return outPacket
    }

    override fun isToastError(errorCode: Int): Boolean {
        return when (errorCode) {
            1, 51, 102, 103, 104, 202, 235 -> true
            else -> super.isToastError(errorCode)
        }
    }

    /**
     * Looks up a string for each toast code; for example, 102 gives the code-102 message. Any
     * other code, such as 5, leaves param at -1, and the parent's message is used.
     */
    override fun getOriginalErrorMessage(errorCode: Int): String {
        var param = -1
        when (errorCode) {
            1 -> {
                param = R.string.auction_item_detail_add_mark_fail_code_1_toast_message
            }
            51 -> {
                param = R.string.auction_item_detail_add_mark_fail_code_51_toast_message
            }
            102 -> {
                param = R.string.auction_item_detail_add_mark_fail_code_102_toast_message
            }
            103 -> {
                param = R.string.auction_item_detail_add_mark_fail_code_103_toast_message
            }
            104 -> {
                param = R.string.auction_item_detail_add_mark_fail_code_104_toast_message
            }
            202 -> {
                param = R.string.auction_item_detail_add_mark_fail_code_202_toast_message
            }
            235 -> {
                param = R.string.auction_item_detail_add_mark_fail_code_235_toast_message
            }
        }
        var errorMessage: String
        if (param != -1) {
            errorMessage =
                ContextCompat.getString(NHPApplication.mInstance, param)
        } else {
            errorMessage = super.getOriginalErrorMessage(errorCode)
        }

        return errorMessage
    }
}
