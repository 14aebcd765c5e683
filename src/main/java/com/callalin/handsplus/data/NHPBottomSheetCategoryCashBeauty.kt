/*
 * Lists the beauty cash kinds under "TAG_CASH_BEAUTY" with values "1" to "4", after an all entry
 * with code "0". The all entry's childNodeId and every kind's subCategoryTag are the same
 * "TAG_CASH_BEAUTY_ALL", so whichever entry is picked, the next list is
 * NHPBottomSheetCategoryCashBeautyAll.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryCashBeauty : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // Because all entries share one child tag, giving a single kind its own follow-up list
        // means giving that entry a new tag. Renaming "TAG_CASH_BEAUTY_ALL" here alone would no
        // longer match the tag in NHPBottomSheetCategoryCashBeautyAll.
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_CASH_BEAUTY",
                childNodeId = "TAG_CASH_BEAUTY_ALL",
                parentNodeCode = "0"
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_beauty_hair,
                value = "1",
                categoryTag = "TAG_CASH_BEAUTY",
                subCategoryTag = "TAG_CASH_BEAUTY_ALL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_beauty_face,
                value = "2",
                categoryTag = "TAG_CASH_BEAUTY",
                subCategoryTag = "TAG_CASH_BEAUTY_ALL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_beauty_etc,
                value = "3",
                categoryTag = "TAG_CASH_BEAUTY",
                subCategoryTag = "TAG_CASH_BEAUTY_ALL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_beauty_emoticon,
                value = "4",
                categoryTag = "TAG_CASH_BEAUTY",
                subCategoryTag = "TAG_CASH_BEAUTY_ALL",
            )
        )
    }
}
