/*
 * Collects one request's URL, headers, scheme listeners and link prefix lists for whatever loads
 * it.
 */
package com.callalin.platform.ui.web

import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener

/**
 * A page an in-app web loads: its URL and headers, the schemes it answers itself, and the links
 * that open outside (in the device's browser) or inside the web, by the start of their URL.
 */
class NUIWebURLRequest(val url: String) {
    var requestHeader: Map<String, String> = emptyMap()
        private set
    val schemeActions = linkedMapOf<String, NUIWebSchemeActionListener>()
    val webLinkURLs = mutableListOf<String>()
    val inAppWebLinkURLs = mutableListOf<String>()

    fun setRequestHeader(header: Map<String, String>?) {
        // Null clears the headers to an empty map.
        requestHeader = header.orEmpty()
    }

    fun putSchemeAction(scheme: String, action: NUIWebSchemeActionListener) {
        // A repeated scheme replaces its action in place, keeping insertion order.
        schemeActions[scheme] = action
    }

    fun addWebLinkURL(url: String) {
        // Both link lists keep order and duplicates.
        webLinkURLs.add(url)
    }

    fun addInAppWebLinkURL(url: String) {
        inAppWebLinkURLs.add(url)
    }
}
