/*
 * Describes each auction item label by a wire byte, an icon drawable, a display text and a string
 * resource id for its colour. Incoming byte values are mapped back to an entry through the
 * companion lookup.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.R

enum class MasterPiece(
    val value: Byte,
    val icoRes: Int,
    val label: String,
    val labelColor: Int,
) {

    /**
     * NONE uses byte 0 and has empty text. It is also the fallback for any byte that matches no
     * entry. Every labelColor is an R.string id, not a colour int.
     */
    NONE(0, R.drawable.ico_cash, "", R.string.auction_item_colorLightGray),
    SPECIAL(100, R.drawable.ico_label100, "스폐셜라벨", R.string.auction_item_colorLightGray),
    RED(101, R.drawable.ico_label101, "레드라벨", R.string.auction_item_colorRed),
    BLACK(102, R.drawable.ico_label102, "블랙라벨", R.string.auction_item_colorYellow),
    MASTER(103, R.drawable.ico_label103, "마스터라벨", R.string.auction_item_colorSkyBlue),
    LIMITED(105, R.drawable.ico_label105, "LIMITED 라벨", R.string.auction_item_colorGold),
    BTS(110, R.drawable.ico_label110, "BTS 라벨", R.string.auction_item_colorBtsLabel),
    BLACK_PINK(111, R.drawable.ico_label111, "블랙핑크 라벨", R.string.auction_item_colorBlackPinkLabel),

    ILLUSION_NORMAL(112, R.drawable.ico_label112, "", R.string.auction_item_colorLightGray),
    ILLUSION_RARE(113, R.drawable.ico_label113, "", R.string.auction_item_colorLightGray),
    ILLUSION_SPECIAL(114, R.drawable.ico_label114, "", R.string.auction_item_colorLightGray),
    ILLUSION_LEGENDARY(115, R.drawable.ico_label115, "", R.string.auction_item_colorLightGray),
    ;

    companion object {

        /**
         * Does a linear search over entries and falls back to NONE when nothing matches. For
         * example, 104 has no entry, so it yields NONE instead of throwing.
         */
        fun from(byte: Byte): MasterPiece {
            return entries.firstOrNull { it.value == byte } ?: NONE
        }
    }
}
