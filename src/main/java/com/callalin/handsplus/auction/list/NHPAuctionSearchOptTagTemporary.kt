package com.callalin.handsplus.auction.list

/**
 * Code 21 (DEFENSE) exists only here. The other codes are shared with Holding.
 */
enum class NHPAuctionSearchOptTagTemporary(val value: String) {

    // STR : STR n 증가.
    STR("1"),

    // DEX : DEX n 증가.
    DEX("2"),

    // INT : INT n 증가.
    INT("3"),

    // LUK : LUK n 증가.
    LUK("4"),

    // ATK : 공격력 n 증가.
    ATK("5"),

    // MP : 마력 n 증가.
    MP("6"),

    // 방어력 : 방어력 n 증가.
    DEFENSE("21"),

    // 점프력 : 점프력 n 증가
    JUMP("19"),

    // 이동 속도 : 이동 속도 n 증가
    MOVE_SPEED("20")

    ;

    companion object
}
