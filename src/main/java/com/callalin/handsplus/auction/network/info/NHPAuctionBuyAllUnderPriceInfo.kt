/*
 * Builds the request for buying every listing of an auction item at or under a given price, and
 * interprets its error codes. Callers turn their inputs into a keyed map with makeRequest.
 * makeOutPacket then writes that map's values into an OutPacket, after whatever the base class
 * writes. Reply error codes are sorted into toast errors and mapped to localized strings, and any
 * code not listed here goes to NHPAuctionInfo.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionBuyAllUnderPriceResult
import com.callalin.handsplus.network.OutPacket

object NHPAuctionBuyAllUnderPriceInfo : NHPAuctionInfo() {
    /**
     * One result instance lives as long as the singleton, so getResult returns the same object to
     * every caller.
     */
    private val mResult = NHPAuctionBuyAllUnderPriceResult()

    override fun getResult(): NHPAuctionBuyAllUnderPriceResult {
        return mResult
    }

    /**
     * The account ID is taken from the logged-in user, not from a parameter. cls defaults to -100,
     * the same fallback makeOutPacket passes for Class.
     */
    fun makeRequest(
        worldID: Int,
        characterID: Int,
        searchItemID: Int,
        tradeSubIndex: Int,
        price: Long,
        cls: Int = -100
    ): HashMap<String, Any> {
        // Keys must match those read in makeOutPacket. Here tradeSubIndex is stored under
        // ItemCount.
        return with(hashMapOf<String, Any>()) {
            put("WorldID", worldID)
            put("AccountID", NHPUserLocal.getInstance().dwAccountID)
            put("CharacterID", characterID)
            put("ItemID", searchItemID)
            put("Price", price)
            put("ItemCount", tradeSubIndex)
            put("Class", cls)
            this
        }
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        return super.makeOutPacket(args).apply {
            // With no args, the packet holds only what the base class wrote.
            if (args == null) return@apply

            // The write order is the wire layout: world, account, character, item, price, count,
            // class. Each cast needs the stored value to be exactly that type; for example, Price
            // must be a Long, which makeRequest guarantees.
            Encode4(getArgsData(args, "WorldID", 0) as Int)
            Encode4(getArgsData(args, "AccountID", NHPUserLocal.getInstance().dwAccountID) as Int)
            Encode4(getArgsData(args, "CharacterID", 0) as Int)
            Encode4(getArgsData(args, "ItemID", 0) as Int)
            Encode8(getArgsData(args, "Price", 0L) as Long)
            Encode4(getArgsData(args, "ItemCount", 0) as Int)
            Encode4(getArgsData(args, "Class", -100) as Int)
        }
    }

    override fun getCHP(): Short {
        return 3007
    }

    /**
     * Listed codes always show as toasts. Any other code, such as 237, is decided by the base
     * class.
     */
    override fun isToastError(err: Int): Boolean {
        return when (err) {
            55,
            106,
            108,
            101,
            102,
            103,
            104,
            121,
            122,
            123 -> true

            else -> super.isToastError(err)
        }
    }

    /**
     * A code such as 106 resolves to its string resource, loaded through the application context.
     * An unlisted code yields -1, which marks "no mapping" and sends the lookup to the base class.
     */
    override fun getOriginalErrorMessage(err: Int): String {
        val strId = when (err) {
            55 -> R.string.auction_item_detail_all_purchase_code_55_toast_message
            106 -> R.string.auction_item_detail_all_purchase_code_106_toast_message
            108 -> R.string.auction_item_detail_all_purchase_code_108_toast_message
            237 -> R.string.auction_red_account_error_message
            101 -> R.string.auction_item_detail_all_purchase_code_101_toast_message
            102 -> R.string.auction_item_detail_all_purchase_code_102_toast_message
            103 -> R.string.auction_item_detail_all_purchase_code_103_toast_message
            104 -> R.string.auction_item_detail_all_purchase_code_104_toast_message
            121 -> R.string.auction_item_detail_all_purchase_code_121_toast_message
            122 -> R.string.auction_item_detail_all_purchase_code_122_toast_message
            123 -> R.string.auction_item_detail_all_purchase_code_123_toast_message
            else -> -1
        }

        return if (strId != -1) ContextCompat.getString(NHPApplication.mInstance, strId) else super.getOriginalErrorMessage(
            err
        )
    }
}
