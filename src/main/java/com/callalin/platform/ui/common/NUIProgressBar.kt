/*
 * A layer with a centred spinner that keeps touches from the views beneath it while it is shown.
 */
package com.callalin.platform.ui.common

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A spinner over a layer that takes the touches while work runs. */
class NUIProgressBar(context: Context) : FrameLayout(context) {
    init {
        // Because the layer is clickable, it consumes taps that would otherwise reach the views
        // under it.
        isClickable = true
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
