package com.callalin.handsplus.auction.list

/**
 * Shares its stat codes with NHPAuctionSearchOptTagAdditional under the same entry names. 41–47
 * exist only here, while 60–63 exist only in the additional enum.
 */
enum class NHPAuctionSearchOptTagPotential(val value: String) {

    // 보스 공격 시 데미지 n% 증가.
    INCREASE_DAMAGE_BOSS_PERCENT("22"),

    // 몬스터 방어율 n% 무시
    IGNORE_DEFENSE("8"),

    // 데미지 n% 증가.
    INCREASE_DAMAGE_PERCENT("23"),

    // 공격력 n% 증가.
    INCREASE_ATK_PERCENT("24"),

    // 마력 n% 증가.
    INCREASE_MP_PERCENT("25"),

    // 전체 스탯 n% 증가.
    INCREASE_ALL_STAT_PERCENT("26"),

    // STR n% 증가
    INCREASE_STR_PERCENT("27"),

    // DEX n% 증가
    INCREASE_DEX_PERCENT("28"),

    // INT n% 증가
    INCREASE_INT_PERCENT("29"),

    // LUK n% 증가
    INCREASE_LUK_PERCENT("30"),

    // 크리티컬 확률 n% 증가
    INCREASE_CRITICAL_PROBABILITY("31"),

    // 상태이상내성 n 증가
    INCREASE_REGIST_DEBUFF("32"),

    // 속성내성 n% 증가
    INCREASE_REGIST_ALL_ATTRIBUTE("33"),

    // 크리티컬 데미지 n% 증가
    INCREASE_CRITIAL_DAMAGE("34"),

    // 모든 스킬의 재사용 대기시간 n초 감소
    DECREASE_SKILL_COOLTIME("35"),

    // 아이템 획득 확률 n% 증가
    INCREASE_ITEM_DROP_RATE("36"),

    // 최대 HP n% 증가
    INCREASE_MAX_HP_PERCENT("37"),

    // 최대 MP n% 증가
    INCREASE_MAX_MP_PERCENT("38"),

    // 공격력 n 증가.
    INCREASE_ATK("39"),

    // 마력 n 증가.
    INCREASE_MP("40"),

    /**
     * Codes 41 to 47 appear in no other tag enum.
     */
    SKILL_HT("41"),

    SKILL_MD("42"),

    SKILL_SE("43"),

    SKILL_HB("44"),

    SKILL_CO("45"),

    SKILL_AB("46"),

    SKILL_WB("47"),

    // STR n 증가
    INCREASE_STR("49"),

    // DEX n 증가
    INCREASE_DEX("50"),

    // INT n 증가
    INCREASE_INT("51"),

    // LUK n 증가
    INCREASE_LUK("52"),

    // 최대 HP n 증가
    INCREASE_MAX_HP("53"),

    // 최대 MP n 증가
    INCREASE_MAX_MP("54"),

    // 전스 n 증가.
    INCREASE_ALL_STAT("48"),

    // 스킬 레벨 n 증가
    INCREASE_ALL_SKILL_LEVEL("55"),

    // 공격 시 HP 회복 n 증가
    RECOVERY_HP_WHEN_ATTACK("56"),

    //공격 시 MP 회복 n 증가
    RECOVERY_MP_WHEN_ATTACK("57"),

    // HP 회복량 n 증가
    INCREASE_HP_RECOVERY_AMOUNT("58"),

    // 메소 획득량 n 증가
    INCREASE_GAIN_MESO_AMOUNT("59")

    ;

    companion object
}
