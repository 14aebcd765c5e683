/*
 * Builds the cash pet list for TAG_CASH_PET. Only the all entry and the pet entry with code "1"
 * also carry TAG_CASH_PET_GRADE, which links them to CashPetGradeCategories; the other three
 * entries pass no second tag. In the all entry that tag is passed by position, with "0" as the
 * parent code.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * 캐시 > 펫 카테고리
 */
internal object CashPetCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            // 베이스카테고리 자신, 카테고리코드 0
            NHPBottomSheetCategory.makeAllCategoryInfo("TAG_CASH_PET", "TAG_CASH_PET_GRADE", "0"),

            // 펫
            NHPCategoryInfo(R.string.auction_type_cashitem_pet_pet, "1", "TAG_CASH_PET", "TAG_CASH_PET_GRADE"),

            // 펫 아이템
            NHPCategoryInfo(R.string.auction_type_cashitem_pet_item, "2", "TAG_CASH_PET"),

            // 먹이
            NHPCategoryInfo(R.string.auction_type_cashitem_pet_prey, "3", "TAG_CASH_PET"),

            // 펫 스킬
            NHPCategoryInfo(R.string.auction_type_cashitem_pet_skill, "4", "TAG_CASH_PET")
        )
    }
}
