package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryCash : () -> List<NHPCategoryInfo> {
    /**
     * The head's parentTag, TAG_CASH_ALL, is the tag of the entry in
     * NHPBottomSheetCategoryCashAll. Each sub-entry sets a tag of its own. The ENFORCE, CODI and
     * BEAUTY tags equal the head tags of NHPBottomSheetCategoryCashEnforce,
     * NHPBottomSheetCategoryCashCodi and NHPBottomSheetCategoryCashBeauty. Renaming a tag here
     * requires renaming it in the matching list too.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                tag = "TAG_CASH",
                parentTag = "TAG_CASH_ALL",
                categoryId = "0",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_enforce,
                categoryId = "1",
                parentTag = "TAG_CASH",
                tag = "TAG_CASH_ENFORCE",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_game,
                categoryId = "2",
                parentTag = "TAG_CASH",
                tag = "TAG_CASH_GAME",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi,
                categoryId = "3",
                parentTag = "TAG_CASH",
                tag = "TAG_CASH_CODI",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_beauty,
                categoryId = "4",
                parentTag = "TAG_CASH",
                tag = "TAG_CASH_BEAUTY",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_pet,
                categoryId = "5",
                parentTag = "TAG_CASH",
                tag = "TAG_CASH_PET",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_etc,
                categoryId = "6",
                parentTag = "TAG_CASH",
                tag = "TAG_CASH_ETC",
            ),
        )
    }
}
