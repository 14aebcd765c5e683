package com.callalin.handsplus.auction.list

/**
 * Uses codes 1–17, 19 and 20. 18 belongs to the special ring and 21 to temporary options. Entries
 * are not in numeric order, since 19 and 20 precede 16.
 */
enum class NHPAuctionSearchOptTagHolding(val value: String) {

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

    // 보스 몬스터 데미지 : 보스 공격 시 데미지 n% 증가.
    INCREASE_DAMAGE_BOSS("7"),

    // 방어율 무시 : 몬스터 방어율 n% 무시.
    IGNORE_DEFENSE("8"),

    // 최대HP : 최대 HP 증가.
    MAX_HP("9"),

    // 최대 MP : 최대 MP 증가.
    MAX_MP("10"),

    // 장비 제한 레벨 감소
    DECREASE_EQUIP_LEVEL("11"),

    // 데미지 : 데미지 n% 증가.
    INCREASE_TOTAL_DAMAGE("12"),

    // 전스 : 전체 스탯 n% 증가.
    INCREASE_ALL_STAT_PERCENT("13"),

    AMOUNT_UPGRADE("14"),

    AMOUNT_USE_CLIPPER("15"),

    // 점프력 : 점프력 n 증가.
    JUMP("19"),

    // 이동 속도 : 이동 속도 n 증가.
    MOVE_SPEED("20"),

    AMOUNT_USE_CLIPPER_NOT_GRANTED("16"),

    // 거래 불가
    UNAVAILABLE_EXCHANGE("17"),

    ;

    companion object
}
