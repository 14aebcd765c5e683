/*
 * Builds the class list for TAG_CLASS. It starts with an all entry whose parent code is "-1", not
 * the "0" used by the cash lists, followed by five classes.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * 계열
 */
internal object ClassesCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // The class codes are 1, 2, 4, 8 and 16, each a distinct power of two, so no two share a
        // bit and any set of them sums to a unique value; for example, warrior plus archer is 5.
        return listOf(
            // 베이스카테고리 자신, 카테고리코드 -1
            NHPBottomSheetCategory.makeAllCategoryInfo("TAG_CLASS", parentNodeCode = "-1"),

            // 전사
            NHPCategoryInfo(R.string.auction_type_class_warrior, "1", "TAG_CLASS"),

            // 마법사
            NHPCategoryInfo(R.string.auction_type_class_wizard, "2", "TAG_CLASS"),

            // 궁수
            NHPCategoryInfo(R.string.auction_type_class_archer, "4", "TAG_CLASS"),

            // 도적
            NHPCategoryInfo(R.string.auction_type_class_thief, "8", "TAG_CLASS"),

            // 해적
            NHPCategoryInfo(R.string.auction_type_class_pirate, "16", "TAG_CLASS")
        )
    }
}
