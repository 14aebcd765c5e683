/*
 * Default progress methods that only toggle the visibility of the view the screen supplies.
 */
package com.callalin.platform.ui.interfaces

import android.view.View

/** A screen whose progress indicator is the view it holds. */
interface NUIProgressView<T : View> {
    val progressView: T

    fun showProgress() {
        progressView.visibility = View.VISIBLE
    }

    fun hideProgress() {
        // GONE rather than INVISIBLE, so the hidden indicator also gives up its layout space.
        progressView.visibility = View.GONE
    }
}
