/*
 * Holds the extra sell and buy slots for a grade, 20 each by default.
 */
package com.callalin.handsplus.custom.kt

import java.io.Serializable

data class NHPAuctionSlotBonusData(
    val sellBonus: Int = 20,
    val buyBonus: Int = 20
) : Serializable
