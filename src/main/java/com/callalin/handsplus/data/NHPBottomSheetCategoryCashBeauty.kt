package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryCashBeauty : () -> List<NHPCategoryInfo> {
    /**
     * The head's parentTag and every sub-entry's tag are all TAG_CASH_BEAUTY_ALL. Hair, face, etc
     * and emoticon therefore all lead to the same follow-on list,
     * NHPBottomSheetCategoryCashBeautyAll, whose entry is parented under that tag. Ids "1" to "4"
     * follow list order.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                tag = "TAG_CASH_BEAUTY",
                parentTag = "TAG_CASH_BEAUTY_ALL",
                categoryId = "0"
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_beauty_hair,
                categoryId = "1",
                parentTag = "TAG_CASH_BEAUTY",
                tag = "TAG_CASH_BEAUTY_ALL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_beauty_face,
                categoryId = "2",
                parentTag = "TAG_CASH_BEAUTY",
                tag = "TAG_CASH_BEAUTY_ALL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_beauty_etc,
                categoryId = "3",
                parentTag = "TAG_CASH_BEAUTY",
                tag = "TAG_CASH_BEAUTY_ALL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_beauty_emoticon,
                categoryId = "4",
                parentTag = "TAG_CASH_BEAUTY",
                tag = "TAG_CASH_BEAUTY_ALL",
            )
        )
    }
}
