package com.callalin.handsplus.auction.list

/**
 * Every code here also appears in NHPAuctionSearchOptTagPotential under the same entry name, so
 * this is a subset of it.
 */
enum class NHPAuctionSearchOptTagSoulWeapon(val value: String) {

    // STR n 증가.
    INCREASE_STR("49"),

    // DEX n 증가.
    INCREASE_DEX("50"),

    // INT n 증가.
    INCREASE_INT("51"),

    // LUK n 증가.
    INCREASE_LUK("52"),

    // 전스 n 증가.
    INCREASE_ALL_STAT("48"),

    // 공격력 n 증가.
    INCREASE_ATK("39"),

    // 마력 n 증가.
    INCREASE_MP("40"),

    // HP n 증가.
    INCREASE_MAX_HP("53"),

    // MP n 증가.
    INCREASE_MAX_MP("54"),

    // 공격력 n% 증가.
    INCREASE_ATK_PERCENT("24"),

    // 마력 n% 증가.
    INCREASE_MP_PERCENT("25"),

    // 전스 n% 증가.
    INCREASE_ALL_STAT_PERCENT("26"),

    // 크리티컬 확률 n% 증가.
    INCREASE_CRITICAL_PROBABILITY("31"),

    // 몬스터 방어율 n% 무시.
    IGNORE_DEFENSE("8"),

    // 보스 공격 시 데미지 n% 증가.
    INCREASE_DAMAGE_BOSS_PERCENT("22"),

    // 모든 스킬 레벨 n 증가.
    INCREASE_ALL_SKILL_LEVEL("55")

    ;

    companion object
}
