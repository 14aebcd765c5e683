package com.callalin.handsplus.auction.itemdetail;

/**
 * 경매 아이템 북마크 상태
 */
public enum NHPAuctionItemMarkStatus {
    /**
     * 북마크 되어 있는 상태
     */
    MARKED,
    /**
     * 북마크 되어 있지 않은 상태
     */
    UNMARKED,
    /**
     * 비활성화
     */
    DISABLED,
    /**
     * 보이지 않는 상태
     */
    INVISIBLE
}
