/*
 * Base for auction list commands: it builds the world, character and sort arguments, and it treats
 * every error that is not internal, logout or auction-logout as a toast.
 */
package com.callalin.handsplus.auction.network.info

import com.callalin.handsplus.util.NXLog

abstract class NHPAuctionBaseListInfo : NHPAuctionInfo() {
    fun makeRequestListDefault(worldId: Int, characterId: Int, sortType: Int): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        result["worldId"] = worldId
        result["characterId"] = characterId
        // SortType is stored as an Int and IsAsc as a Byte, the types the search packet builder
        // casts them back to.
        setSortType(result, sortType)
        return result
    }

    fun setSortType(args: HashMap<String, Any>, sortType: Int) {
        // The value divided by ten is the sort key, and the remainder of two is the ascending
        // flag: 6003 gives SortType 600 and IsAsc 1.
        val type = sortType / 10
        val isAsc = (sortType % 2).toByte()
        args["SortType"] = type
        args["IsAsc"] = isAsc
        NXLog.info("NHPAPI LIST API [" + getCHP() + "] sortType : " + type + ", isAsc : " + isAsc)
    }

    override fun isToastError(errorCode: Int): Boolean {
        return !isInternalError(errorCode) && !isLogoutError(errorCode) && !isAuctionLogoutError(errorCode)
    }

    companion object
}
