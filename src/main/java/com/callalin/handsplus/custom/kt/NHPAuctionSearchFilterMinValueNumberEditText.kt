/*
 * Adds no behavior beyond its constructors and one limit. The init block runs after
 * NHPNumberEditText's constructor, so maximumValue becomes 2147483647 as a Long, replacing any
 * value set there.
 */
package com.callalin.handsplus.custom.kt

import android.content.Context
import android.util.AttributeSet

/**
 * The minimum-value box of a search option. The value is sent as a 4-byte int, so it is capped
 * at Int.MAX_VALUE.
 */
class NHPAuctionSearchFilterMinValueNumberEditText : NHPNumberEditText {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    init {
        maximumValue = Int.MAX_VALUE.toLong()
    }
}
