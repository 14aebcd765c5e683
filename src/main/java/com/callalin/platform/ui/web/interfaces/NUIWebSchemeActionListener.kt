/*
 * Receives a scheme URL's prefix and its query text from the web dialog's handleScheme.
 */
package com.callalin.platform.ui.web.interfaces

/** Hears a page go to one of the web dialog's schemes; schemeData is the URL's query. */
interface NUIWebSchemeActionListener {
    fun actionPerformed(scheme: String, schemeData: String)
}
