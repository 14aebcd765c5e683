/*
 * Serializable, immutable carrier for a world ID, character ID and name, tab index, npToken and
 * npsn.
 */
package com.callalin.handsplus.auction.network

import java.io.Serializable

data class NHPAuctionEntranceData(val worldId: Int, val characterId: Int, val characterName: String, val currentTabIndex: Int, val npToken: String, val npsn: Long) : Serializable{

}
