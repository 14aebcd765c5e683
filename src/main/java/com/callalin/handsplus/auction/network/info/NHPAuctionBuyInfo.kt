/*
 * Builds the request for buying a single auction listing, identified by trade serial and
 * sub-index, and interprets its error codes. makeRequest gathers the caller's values into a keyed
 * map with the current account ID. makeOutPacket appends those values to the base packet in a
 * fixed order. isToastError and getOriginalErrorMessage handle reply codes, and any code not
 * listed here is passed to NHPAuctionInfo.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionBuyResult
import com.callalin.handsplus.network.OutPacket

object NHPAuctionBuyInfo : NHPAuctionInfo() {
    /**
     * A single shared result instance is returned by getResult for the object's whole lifetime.
     */
    private val mResult = NHPAuctionBuyResult()

    override fun getResult(): NHPAuctionBuyResult {
        return mResult
    }

    /**
     * itemCount and tradeSubIndex are separate here, unlike the buy-all request. maplePoint is
     * sent as its own field next to the Long price.
     */
    fun makeRequest(
        worldID: Int,
        characterID: Int,
        tradeSn: Long,
        tradeSubIndex: Int,
        searchItemID: Int,
        itemCount:Int,
        price: Long,
        maplePoint: Int
    ): HashMap<String, Any> {
        // Each key written here is read back by the same name in makeOutPacket, so renaming one
        // side alone loses the value.
        return with(hashMapOf<String, Any>()) {
            put("WorldID", worldID)
            put("AccountID", NHPUserLocal.getInstance().dwAccountID)
            put("CharacterID", characterID)
            put("TradeSN", tradeSn)
            put("SubIndex", tradeSubIndex)
            put("ItemID", searchItemID)
            put("ItemCount", itemCount)
            put("Price", price)
            put("MaplePoint", maplePoint)
            this
        }
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        return super.makeOutPacket(args).apply {
            // A null map leaves the packet with only the base class content.
            if(args == null) return@apply

            // The layout is world, account, character, trade serial, sub-index, item, count,
            // price, maple point. TradeSN and Price go through Encode8 and must be stored as Long,
            // or the cast throws.
            Encode4(getArgsData(args, "WorldID", 0) as Int)
            Encode4(getArgsData(args, "AccountID", NHPUserLocal.getInstance().dwAccountID) as Int)
            Encode4(getArgsData(args, "CharacterID", 0) as Int)
            Encode8(getArgsData(args, "TradeSN", 0L) as Long)
            Encode4(getArgsData(args, "SubIndex", 0) as Int)
            Encode4(getArgsData(args, "ItemID", 0) as Int)
            Encode4(getArgsData(args, "ItemCount", 0) as Int)
            Encode8(getArgsData(args, "Price", 0L) as Long)
            Encode4(getArgsData(args, "MaplePoint", 0) as Int)
        }
    }

    override fun getCHP(): Short {
        return 3006
    }

    /**
     * These eleven codes always produce a toast. Anything else is left to the base class.
     */
    override fun isToastError(err: Int): Boolean {
        return when (err) {
            121,
            102,
            103,
            104,
            105,
            106,
            107,
            108,
            126,
            127,
            128 -> {
                true
            }
            else -> {
                super.isToastError(err)
            }
        }
    }

    /**
     * For example, 105 maps to its purchase string, and 237 maps to the shared account error
     * string. Any other code becomes -1 and is delegated to the base class.
     */
    override fun getOriginalErrorMessage(err: Int): String {
        val strId = when (err) {
            121 -> R.string.auction_item_detail_purchase_code_121_toast_message
            237 -> R.string.auction_red_account_error_message
            102 -> R.string.auction_item_detail_purchase_code_102_toast_message
            103 -> R.string.auction_item_detail_purchase_code_103_toast_message
            104 -> R.string.auction_item_detail_purchase_code_104_toast_message
            105 -> R.string.auction_item_detail_purchase_code_105_toast_message
            106 -> R.string.auction_item_detail_purchase_code_106_toast_message
            107 -> R.string.auction_item_detail_purchase_code_107_toast_message
            108 -> R.string.auction_item_detail_purchase_code_108_toast_message
            126 -> R.string.auction_item_detail_purchase_code_126_toast_message
            127 -> R.string.auction_item_detail_purchase_code_127_toast_message
            128 -> R.string.auction_item_detail_purchase_code_128_toast_message
            else -> -1
        }

        return if (strId != -1) ContextCompat.getString(NHPApplication.mInstance, strId) else super.getOriginalErrorMessage(
            err
        )
    }
}
