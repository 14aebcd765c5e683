/*
 * Returns a fresh list of two-handed weapon types tagged "TAG_WEAPONS_TWOHANDS". It starts with
 * the makeAllCategoryInfo entry (parent node code "0"), followed by 15 rows coded "1" to "15" in
 * order, so each typed row's index matches its code.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

object NHPBottomSheetCategoryWeaponsTwohandsList: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        // A new list is built per invoke. If CATEGORY_MAP holds this list, moving the leading
        // entry would change which element depthSize inspects, since it reads only the first.
        val list : MutableList<NHPCategoryInfo> = mutableListOf()

        //무기 > 두손무기
        list.add(NHPBottomSheetCategory.makeAllCategoryInfo("TAG_WEAPONS_TWOHANDS", parentNodeCode = "0"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_sword, "1", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_axe, "2", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_hammer, "3", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_spear, "4", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_polearm, "5", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_bow, "6", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_crossbow, "7", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_wrist, "8", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_knuckle, "9", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_gun, "10", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_dualbow_gun, "11", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_hand_cannon, "12", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_hand_gauntlet_revolver, "13", "TAG_WEAPONS_TWOHANDS"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_aincent_bow, "14", "TAG_WEAPONS_TWOHANDS"))
        // Highest code "15" sits at index 15. Append new types after it with the next code to keep
        // index and code aligned.
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_twohands_chakram, "15", "TAG_WEAPONS_TWOHANDS"))

        return list

    }
}
