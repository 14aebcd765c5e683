/*
 * Special-ring search option tags; the single LEVEL tag carries code "18".
 */
package com.callalin.handsplus.auction.list

enum class NHPAuctionSearchOptTagSpecialRing(val value: String) {

    // 특수 반지 레벨
    LEVEL("18")

    ;

    companion object
}
