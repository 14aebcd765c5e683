/*
 * Builds the cancel request for an auction trade and interprets its error codes. The message text
 * depends on which cancel type was sent last. makeOutPacket records the request's Type in
 * currentType while encoding. getOriginalErrorMessage later reads it, so a packet must be built
 * before its reply's error is translated. init resets currentType to -1, which turns off the
 * type-specific messages.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionCancelResult
import com.callalin.handsplus.network.OutPacket

object NHPAuctionCancelInfo : NHPAuctionInfo() {
    /**
     * The result object is created on first access to getResult and reused afterwards.
     */
    private val auctionCancelResult: NHPAuctionCancelResult by lazy {
        NHPAuctionCancelResult()
    }

    override fun getResult(): NHPAuctionCancelResult = auctionCancelResult

    override fun init() {
        super.init()
        // This clears the remembered type, so errors seen after a reset use only the base class
        // messages.
        currentType = -1
    }

    /**
     * Unlike the buy requests, the account ID comes from the caller rather than the logged-in
     * user.
     */
    fun makePacket(
        worldID: Int,
        accountID: Int,
        characterID: Int,
        type: Byte,
        tradeSn: Long,
        tradeSubIndex: Int
    ): HashMap<String, Any> {
        return with(hashMapOf<String, Any>()) {
            put("WorldID", worldID)
            put("AccountID", accountID)
            put("CharacterID", characterID)
            put("Type", type)
            put("TradeSN", tradeSn)
            put("SubIndex", tradeSubIndex)
            this
        }
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        return super.makeOutPacket(args).apply {
            if (args == null) return@apply

            Encode4(getArgsData(args, "WorldID", 0) as Int)
            Encode4(getArgsData(args, "AccountID", 0) as Int)
            Encode4(getArgsData(args, "CharacterID", 0) as Int)
            // The type is stored before it is written so the reply's error lookup knows which
            // request it answers. Type must be a Byte in the map, which makePacket ensures.
            currentType = (getArgsData(args, "Type", 0) as Byte).toByte()
            Encode1(currentType)
            Encode8(getArgsData(args, "TradeSN", 0) as Long)
            Encode4(getArgsData(args, "SubIndex", 0) as Int)
        }
    }

    override fun getCHP(): Short {
        return 3017
    }

    /**
     * Codes 1, 104, 114 and 115 always show as toasts, whatever type was sent.
     */
    override fun isToastError(err: Int): Boolean {
        return when (err) {
            1,
            104,
            114,
            115 -> true

            else -> super.isToastError(err)
        }
    }

    // Type of the last sent cancel request; the error messages depend on it.
    private var currentType: Byte = -1

    override fun getOriginalErrorMessage(err: Int): String {
        // Only type 7 has its own strings. For example, with type 7, code 114 uses the
        // cancel-code-114 message, while code 114 with any other type goes to the base class.
        if (currentType == 7.toByte()) {
            val strId = when (err) {
                104 -> R.string.auction_item_detail_auction_cancel_code_104_toast_message
                114 -> R.string.auction_item_detail_auction_cancel_code_114_toast_message
                115 -> R.string.auction_item_detail_auction_cancel_code_115_toast_message
                else -> -1
            }

            return if (strId != -1) ContextCompat.getString(NHPApplication.mInstance, strId) else super.getOriginalErrorMessage(
                err
            )
        }

        return super.getOriginalErrorMessage(err)
    }
}
