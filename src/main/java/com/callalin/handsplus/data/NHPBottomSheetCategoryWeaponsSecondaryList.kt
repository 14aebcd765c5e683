/*
 * Returns a fresh list of secondary weapon types for a bottom sheet, all tagged
 * "TAG_WEAPONS_SECONDARY". Index 0 holds the entry that NHPBottomSheetCategory.makeAllCategoryInfo
 * builds for that tag with parent node code "0". After it come 39 typed rows whose values run "1"
 * to "39" in order, so each typed row's index equals its numeric code. The object implements a
 * function type, so every call rebuilds the list.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

object NHPBottomSheetCategoryWeaponsSecondaryList: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {

        // Built anew on every invoke, so each call creates all 40 rows again and nothing is shared
        // between calls.
        val list : MutableList<NHPCategoryInfo> = mutableListOf()

        //무기 > 보조무기
        list.add(NHPBottomSheetCategory.makeAllCategoryInfo("TAG_WEAPONS_SECONDARY", parentNodeCode = "0"))
        // First typed row: code "1" at index 1. Codes are strings, so sorting by value would put
        // "10" before "2". Numeric order here comes only from the add sequence.
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_medal, "1", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_rosario, "2", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_chains, "3", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_book, "4", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_arrow_feather, "5", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_arrow_lively_bone, "6", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_dagger_scabbard, "7", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_blade, "8", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_charm, "9", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_listband, "10", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_sight, "11", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_powder_keg, "12", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_jewel, "13", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_weight, "14", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_document, "15", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_orb, "16", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_magic_arrow, "17", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_card, "18", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_fox_bead, "19", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_magic_bead, "20", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_arrowhead, "21", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_controller, "22", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_magnum, "23", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_nova, "24", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_soul_ring, "25", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_chess_pieces, "26", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_blaster_bullet, "27", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_sender_weapon, "28", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_magic_wing, "29", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_magic_path, "30", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_relic, "31", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_precursor, "32", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_bracelet, "33", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_force_shield, "34", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_soul_shield, "35", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_weapon_belt, "36", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_toy, "37", "TAG_WEAPONS_SECONDARY"))
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_hex_seaker, "38", "TAG_WEAPONS_SECONDARY"))
        // Last code is "39" at index 39. A new type keeps index and code aligned only if it is
        // appended after this row as "40".
        list.add(NHPCategoryInfo(R.string.auction_type_weapons_secondary_cintamani, "39", "TAG_WEAPONS_SECONDARY"))

        // If NHPCategoryInfo.depthSize reaches this list by its tag, it reads only the first
        // element, the makeAllCategoryInfo entry. The typed rows' null subCategoryTag plays no
        // part in that walk.
        return list

    }
}
