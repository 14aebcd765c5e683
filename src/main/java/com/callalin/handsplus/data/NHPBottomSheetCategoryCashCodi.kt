package com.callalin.handsplus.data

import com.callalin.handsplus.R

internal object NHPBottomSheetCategoryCashCodi : () -> List<NHPCategoryInfo> {
    /**
     * Entries fall into three groups by tag. The coupon, id "1", sets no tag. Ids "2" to "10"
     * (weapon to face) are tagged TAG_CASH_CODI_LABEL, the same string as the head's parentTag,
     * which is the tag of NHPBottomSheetCategoryCashCodiLabel. Ids "11" to "15" (ear to shield)
     * are tagged TAG_CASH_CODI_DISABLED_GENDER, the parentTag in
     * NHPBottomSheetCategoryCashCodiDisabledGender. Both tagged groups end at
     * TAG_CASH_CODI_LABEL_GENDER: the label list names it as parentTag, and the disabled entry
     * uses it as its tag. Moving an entry from one group to another only means changing its tag
     * string. Ids must stay unique, and they run from "0" for the head up to "15".
     */
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            NHPBottomSheetCategory.makeAllCategoryInfo(
                tag = "TAG_CASH_CODI",
                parentTag = "TAG_CASH_CODI_LABEL",
                categoryId = "0"
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_coupon,
                categoryId = "1",
                parentTag = "TAG_CASH_CODI",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_weapon,
                categoryId = "2",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_cap,
                categoryId = "3",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_cloak,
                categoryId = "4",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_set,
                categoryId = "5",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_top,
                categoryId = "6",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_bottom,
                categoryId = "7",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_shoes,
                categoryId = "8",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_gloves,
                categoryId = "9",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_face,
                categoryId = "10",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_LABEL",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_ear,
                categoryId = "11",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_DISABLED_GENDER",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_ring,
                categoryId = "12",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_DISABLED_GENDER",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_eye,
                categoryId = "13",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_DISABLED_GENDER",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_effect,
                categoryId = "14",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_DISABLED_GENDER",
            ),
            NHPCategoryInfo(
                resId = R.string.auction_type_cashitem_codi_shield,
                categoryId = "15",
                parentTag = "TAG_CASH_CODI",
                tag = "TAG_CASH_CODI_DISABLED_GENDER",
            )
        )
    }
}
