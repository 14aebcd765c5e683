package com.callalin.handsplus.auction.list.searchfilter

/**
 * One tab of the search filter's left tab list (R.array.auction_search_detail_tabs).
 */
data class NHPAuctionSearchDetailTabItem(val title: String)
