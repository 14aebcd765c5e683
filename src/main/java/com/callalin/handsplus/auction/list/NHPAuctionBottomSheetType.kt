/*
 * Lists the auction list's bottom sheet kinds, each with a string key, and maps a key back to its
 * entry.
 */
package com.callalin.handsplus.auction.list

internal enum class NHPAuctionBottomSheetType(val value: String) {
    SEARCH_ORDER("SEARCH_ORDER"),
    TREND_ORDER("TREND_ORDER"),
    WISH_ORDER("WISH_ORDER"),
    SALE_ORDER("SALE_ORDER"),
    COMPLETE_ORDER("COMPLETE_ORDER"),
    CLASS("TAG_CLASS"), //직업군
    ARMOR("TAG_ARMORS"), //방어구
    POTENTIAL("TAG_POTENTIAL"), //잠재 옵션
    WEAPONS("TAG_WEAPONS"), //무기
    CONSUMABLES("TAG_CONSUMABLES"), //소비
    CASH("TAG_CASH"), //캐쉬
    ETC("TAG_ETC"), //기타
    ARMORS_OPTIONS("TAG_ARMORS_OPTIONS"), //방어구 옵션
    WEAPONS_OPTIONS("TAG_WEAPONS_OPTIONS"), //무기 옵션
    CASH_OPTIONS("TAG_CASH_OPTIONS"); //캐쉬 옵션

    companion object {
        fun fromValue(value: String): NHPAuctionBottomSheetType {
            // Matches the string key, not the enum name, so "TAG_CLASS" gives CLASS, while an
            // unknown key such as "CLASS" falls back to SEARCH_ORDER.
            return entries.find { it.value == value }
                ?: SEARCH_ORDER
        }
    }
}
