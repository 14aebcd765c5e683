/*
 * Drops any click that arrives less than MIN_CLICK_INTERVAL milliseconds after the last accepted
 * one. Subclasses put their handling in onSwallowClick.
 */
package com.callalin.platform.ui.base

import android.os.SystemClock
import android.view.View

/** A click listener that swallows the clicks coming within half a second of the one it took. */
abstract class NUIClickListener : View.OnClickListener {
    /**
     * Starting at minus the interval lets the first click pass even when elapsedRealtime is near
     * zero. A click at 1300 after one accepted at 1000 is dropped and does not move lastClickTime.
     */
    private var lastClickTime = -MIN_CLICK_INTERVAL

    final override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return
        }
        lastClickTime = now
        onSwallowClick(view)
    }

    protected abstract fun onSwallowClick(view: View)

    private companion object {
        const val MIN_CLICK_INTERVAL = 500L
    }
}
