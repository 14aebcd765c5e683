/*
 * Builds the pet grade list for TAG_CASH_PET_GRADE, which CashPetCategories links from its all and
 * pet entries. The all entry uses parent code "0". The grade codes are "1", "4", "5" and "6", so
 * they are not consecutive and cannot be worked out from list position.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * 캐시 > 펫 > 펫등급 카테고리
 */
internal object CashPetGradeCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            // 베이스카테고리 자신, 카테고리코드 0
            NHPBottomSheetCategory.makeAllCategoryInfo("TAG_CASH_PET_GRADE", parentNodeCode = "0"),

            // 원더블랙
            NHPCategoryInfo(R.string.auction_type_cashitem_pet_tag_wonder_black, "1", "TAG_CASH_PET_GRADE"),

            // 루나 스위트
            NHPCategoryInfo(R.string.auction_type_cashitem_pet_tag_runa_sweet, "4", "TAG_CASH_PET_GRADE"),

            // 루나 드림
            NHPCategoryInfo(R.string.auction_type_cashitem_pet_tag_runa_dream, "5", "TAG_CASH_PET_GRADE"),

            // 루나 쁘띠
            NHPCategoryInfo(R.string.auction_type_cashitem_pet_tag_runa_petit, "6", "TAG_CASH_PET_GRADE")
        )
    }
}
