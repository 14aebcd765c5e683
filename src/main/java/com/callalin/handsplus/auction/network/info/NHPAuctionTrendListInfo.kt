/*
 * Builds the request packet for the auction trend list and supplies its result holder, command
 * number 3003, search type 16 and error text. makeOutPacket first takes what the base search class
 * writes, then appends the world, account, character, sort type and sort order. The account ID is
 * read from stored preferences, not from the request map. Because this is a singleton, one result
 * holder serves every request.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionListResult
import com.callalin.handsplus.network.OutPacket
import java.util.HashMap

object NHPAuctionTrendListInfo : NHPAuctionBaseSearchListInfo() {
    /**
     * One instance belongs to the singleton, so getResult hands every caller the same holder.
     */
    private var auctionListResult = NHPAuctionListResult()

    override fun makeOutPacket(data: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(data)

        data?.run {
            val discord = NHPPrefCtl.getInstance(NHPApplication.mInstance).lastLoginDwAccountID

            // Missing keys fall back to the defaults shown (SortType 6003, IsAsc 0). A present
            // value of another type fails the cast. With null data, only the base class fields are
            // sent.
            outPacket.Encode4(getArgsData(this, "worldId", 0) as Int)
            outPacket.Encode4(discord)
            outPacket.Encode4(getArgsData(this, "characterId", 0) as Int)
            outPacket.Encode4(getArgsData(this, "SortType", 6003) as Int)
            outPacket.Encode1(getArgsData(this, "IsAsc", 0.toByte()) as Byte)
        }
        return outPacket
    }

    override fun getResult(): NHPAuctionListResult = auctionListResult

    override fun getCHP(): Short = 3003

    override fun getSearchType(): Int = 16

    override fun getOriginalErrorMessage(errorCode: Int): String {
        // Only code 102 gets a trend-list message; every other code uses the base class text.
        return if (errorCode == 102) {
            ContextCompat.getString(NHPApplication.mInstance, R.string.auction_trend_list_error_102)
        } else {
            super.getOriginalErrorMessage(errorCode)
        }
    }

}
