package com.callalin.handsplus.auction.itemdetail

/**
 * One set-effect title plus its effect lines, joined by newlines.
 */
class SetEffectInfo {
    var isActive: Boolean = false // Active Effect 여부
    var title: String = ""        // Set Effect Title
    var appliedEffect: String = "" // Set Effect appliedEffect
}
