/*
 * Event data; the adapter uses name as label and isShow as gate.
 */
package com.callalin.handsplus.main.menu

data class NHPPrizeEventInfo(
    val name: String,
    val isShow: Boolean,
    val imageUrl: String,
    val landingUrl: String,
    val version: String
)
