/*
 * Defines the top level of the cash-item tree under "TAG_CASH": an all entry whose childNodeId
 * "TAG_CASH_ALL" matches NHPBottomSheetCategoryCashAll, then six kinds with values "1" to "6".
 * Each kind's subCategoryTag names the category tag of the next list down; for example,
 * "TAG_CASH_BEAUTY" is the tag NHPBottomSheetCategoryCashBeauty uses.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryCash : () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // Unlike NHPBottomSheetCategoryArmorsDetail, every entry here leads to another tag, the
        // all entry through childNodeId and the kinds through subCategoryTag. Following
        // "TAG_CASH_CODI" reaches NHPBottomSheetCategoryCashCodi, which splits again into label
        // and disabled-gender branches.
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_CASH",
                childNodeId = "TAG_CASH_ALL",
                parentNodeCode = "0",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_enforce,
                value = "1",
                categoryTag = "TAG_CASH",
                subCategoryTag = "TAG_CASH_ENFORCE",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_game,
                value = "2",
                categoryTag = "TAG_CASH",
                subCategoryTag = "TAG_CASH_GAME",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi,
                value = "3",
                categoryTag = "TAG_CASH",
                subCategoryTag = "TAG_CASH_CODI",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_beauty,
                value = "4",
                categoryTag = "TAG_CASH",
                subCategoryTag = "TAG_CASH_BEAUTY",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_pet,
                value = "5",
                categoryTag = "TAG_CASH",
                subCategoryTag = "TAG_CASH_PET",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_etc,
                value = "6",
                categoryTag = "TAG_CASH",
                subCategoryTag = "TAG_CASH_ETC",
            ),
        )
    }
}
