/*
 * Maps each bottom sheet kind to its tag string. fromValue scans entries for an exact value match:
 * "TAG_WEAPONS" gives WEAPONS, while "WEAPONS" or any unknown string falls back to SEARCH_ORDER.
 */
package com.callalin.handsplus.data

enum class NHPBottomSheetType(val value: String) {
    SEARCH_ORDER("SEARCH_ORDER"),
    TREND_ORDER("TREND_ORDER"),
    WISH_ORDER("WISH_ORDER"),
    SALE_ORDER("SALE_ORDER"),
    COMPLETE_ORDER("COMPLETE_ORDER"),

    CLASS("TAG_CLASS"),
    ARMOR("TAG_ARMORS"),
    POTENTIAL("TAG_POTENTIAL"),
    WEAPONS("TAG_WEAPONS"),

    CONSUMABLES("TAG_CONSUMABLES"),
    CASH("TAG_CASH"),
    ETC("TAG_ETC"),

    COLLECTION_LIST_FILTER("TAG_COLLECTION_LIST_FILTER"),

    ARMORS_OPTIONS("TAG_ARMORS_OPTIONS"),
    WEAPONS_OPTIONS("TAG_WEAPONS_OPTIONS"),
    CASH_OPTIONS("TAG_CASH_OPTIONS");

    companion object {
        fun fromValue(value: String) = entries.find { it.value == value } ?: SEARCH_ORDER
    }
}
