package com.callalin.handsplus.auction.list

/**
 * Reuses Holding's codes 1–7 and 9–13 with matching meanings. Code 8 is absent.
 */
enum class NHPAuctionSearchOptTagSecondary(val value: String) {
    // STR : STR 증가 n 옵션
    STR("1"),
    // DEX : DEX 증가 n 옵션
    DEX("2"),
    // INT : INT 증가 n 옵션
    INT("3"),
    // LUK : LUK 증가 n 옵션
    LUK("4"),
    // ATK : 공격력 증가 n 옵션
    ATK("5"),
    // MP : 마력 증가 n 옵션
    MP("6"),
    // 보스 공격 시 데미지 증가 n% 옵션
    INCREASE_DAMAGE_BOSS_PERCENT("7"),
    // 데미지 증가 n% 옵션
    INCRESASE_DAMAGE_PERCENT("12"),
    // 전스 n 증가 : 전체 스탯 증가 n% 옵션
    INCREASE_ALL_STAT_PERCENT("13"),
    // HP 증가 n 옵션
    MAX_HP("9"),
    // MP 증가 n 옵션
    MAX_MP("10"),
    // 레벨 감소 n 옵션
    DECREASE_EQUIP_LEVEL("11"),
    ;

    companion object
}
