/*
 * Bundles sell and buy slot usage with the user's grade and an optional bonus that the slot dialog
 * adds to the maximums.
 */
package com.callalin.handsplus.custom.kt

import java.io.Serializable

data class NHPAuctionSlotData(
    val sellSlotData: NHPAuctionSlotDetailData,
    val buySlotData: NHPAuctionSlotDetailData,
    val userGrade: UserGrade,
    val bonusData: NHPAuctionSlotBonusData?
) : Serializable {
    companion object {
        /**
         * MVP wins when both flags are true, and only MVP or VIP users get a bonus; NORMAL users
         * get null.
         */
        fun createDefault(sellSlot: Int, buySlot: Int, isMvp: Boolean, isVip: Boolean) =
            NHPAuctionSlotData(
                NHPAuctionSlotDetailData(sellSlot, 30),
                NHPAuctionSlotDetailData(buySlot, 120),
                if (isMvp) UserGrade.MVP else if (isVip) UserGrade.VIP else UserGrade.NORMAL,
                if (isMvp || isVip) NHPAuctionSlotBonusData() else null
            )
    }
}
