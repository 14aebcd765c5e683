/*
 * Overrides nothing in NHPNumberEditText. It only supplies the two constructors that layout
 * inflation needs, and the two-argument form passes defStyleAttr 0.
 */
package com.callalin.handsplus.custom.kt

import android.content.Context
import android.util.AttributeSet

/**
 * The price and star-force boxes of the auction search filter: a comma-grouped number box.
 */
class NHPAuctionSearchNumberEditText : NHPNumberEditText {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
}
