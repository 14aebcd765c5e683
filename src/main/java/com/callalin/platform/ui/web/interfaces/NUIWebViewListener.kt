/*
 * Callbacks for an in-app web page's load start, finish and error; the error's details may be
 * null.
 */
package com.callalin.platform.ui.web.interfaces

import com.callalin.platform.ui.model.NUIError

/** Hears an in-app web's page loads. */
interface NUIWebViewListener {
    fun onStartedLoading(url: String)

    fun onFinishedLoading(url: String)

    fun onReceivedError(url: String, result: NUIError?)
}
