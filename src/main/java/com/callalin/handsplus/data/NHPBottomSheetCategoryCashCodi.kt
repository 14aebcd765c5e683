/*
 * Lists fifteen kinds under "TAG_CASH_CODI", valued "1" to "15", after an all entry with code "0"
 * whose childNodeId is "TAG_CASH_CODI_LABEL". The kinds split three ways by subCategoryTag: the
 * entry valued "1" sets none, "2" to "10" go to the label list, and "11" to "15" go to
 * "TAG_CASH_CODI_DISABLED_GENDER". Both branches end at "TAG_CASH_CODI_LABEL_GENDER", one through
 * makeLabelCategoryInfo and the other through makeDisabledCategoryInfo.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * Implements the same no-argument function type as the other lists, so the object itself can be
 * called to get its list.
 */
internal object NHPBottomSheetCategoryCashCodi : () -> List<NHPCategoryInfo> {
    /**
     * For example, picking the entry valued "12" follows subCategoryTag
     * "TAG_CASH_CODI_DISABLED_GENDER" to NHPBottomSheetCategoryCashCodiDisabledGender, whose
     * disabled entry's subTag "TAG_CASH_CODI_LABEL_GENDER" reaches the gender list. Picking "6"
     * instead goes to "TAG_CASH_CODI_LABEL", whose label info carries the same gender subTag.
     */
    override fun invoke(): List<NHPCategoryInfo> {
        // listOf returns a read-only list built anew on each invoke. The entry valued "1" passes
        // no subCategoryTag, so it takes whatever default NHPCategoryInfo declares for that
        // parameter. Moving a kind between the label group and the disabled-gender group only
        // needs its subCategoryTag changed; its value stays the same.
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                parentNodeId = "TAG_CASH_CODI",
                childNodeId = "TAG_CASH_CODI_LABEL",
                parentNodeCode = "0"
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_coupon,
                value = "1",
                categoryTag = "TAG_CASH_CODI",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_weapon,
                value = "2",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_cap,
                value = "3",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_cloak,
                value = "4",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_set,
                value = "5",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_top,
                value = "6",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_bottom,
                value = "7",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_shoes,
                value = "8",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_gloves,
                value = "9",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_face,
                value = "10",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_ear,
                value = "11",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_DISABLED_GENDER",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_ring,
                value = "12",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_DISABLED_GENDER",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_eye,
                value = "13",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_DISABLED_GENDER",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_effect,
                value = "14",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_DISABLED_GENDER",
            ),
            NHPCategoryInfo(
                titleResId = R.string.auction_type_cashitem_codi_shield,
                value = "15",
                categoryTag = "TAG_CASH_CODI",
                subCategoryTag = "TAG_CASH_CODI_DISABLED_GENDER",
            )
        )
    }
}
