/*
 * Bridges in-app web callbacks to the app's listeners. One adapter turns the web's close into an
 * NXToyCloseResult. The other turns a scheme action into a call of the mapped function, with the
 * page's data wrapped in a GSRawResult.
 */
package kr.co.callalin.npaccount.web

import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.platform.ui.board.NUIInAppWeb
import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult
import kr.co.callalin.npaccount.listener.NPCloseListener

/** Tells the app's close listener that the in-app web closed; the detail is the web's tag. */
internal class CloseListenerAdapter(private val core: NPCloseListener?, private val sdk: GSInAppWeb) : NUIInAppWeb.CloseListener {
    override fun onClose(lastUrl: String) {
        // The lastUrl argument goes nowhere. With no app listener the close is dropped, and the
        // first result argument is always 0.
        core?.onClose(NXToyCloseResult(0, "", sdk.tag, NXToyRequestTag.InAppWebView.value))
    }
}

/** Hands a scheme that a page went to to the app's action for it: the scheme and what the page sent. */
internal class SchemeActionAdapter(private val core: Map.Entry<String, (String, GSRawResult?) -> Unit>) : NUIWebSchemeActionListener {
    override fun actionPerformed(scheme: String, schemeData: String) {
        // Only the entry's value is called, and its key is never compared with the scheme. Whoever
        // registers the entry must pair it with the right scheme.
        core.value(scheme, GSRawResult(schemeData))
    }
}
