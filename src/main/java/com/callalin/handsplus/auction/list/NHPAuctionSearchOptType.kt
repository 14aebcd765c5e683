package com.callalin.handsplus.auction.list

/**
 * HOLDING and SPECIAL_RING both carry "0", so the value alone cannot tell them apart.
 */
enum class NHPAuctionSearchOptType(val value: String) {

    NONE("-9999"),

    HOLDING("0"),

    SECONDARY("2"),

    TEMPORARY("1"),

    // 잠재 옵션
    POTENTIAL("3"),

    // 에디셔널 옵션
    ADDITIONAL("4"),

    // 소울 옵션
    SOULWEAPON("5"),

    // 특수 반지
    SPECIAL_RING("0");

    companion object
}
