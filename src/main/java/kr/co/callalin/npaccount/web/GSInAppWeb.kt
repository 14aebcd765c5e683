/*
 * Wraps an NUIInAppWeb so callers can show or load pages and get NXPToyWebResult callbacks for
 * load start, load finish and load error. Margins and the tag go into an NUIWebSettings object at
 * construction. Each request object is converted into an NUIWebURLRequest before it reaches the
 * wrapped view. The listener object is attached once, when the wrapped view is created, and it
 * reads the three callback fields only when an event fires, so setters may be called before or
 * after show.
 */
package kr.co.callalin.npaccount.web

import android.app.Activity
import android.graphics.Rect

import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.platform.ui.board.NUIInAppWeb
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.web.NUIWebSettings
import com.callalin.platform.ui.web.NUIWebURLRequest
import com.callalin.platform.ui.web.interfaces.NUIWebViewListener

import kr.co.callalin.npaccount.listener.NPCloseListener
import kr.co.callalin.npaccount.web.result.NXPToyWebResult

class GSInAppWeb @JvmOverloads constructor(
    marginSetting: Rect = Rect(0, 0, 0, 0),
    val tag: String = "DefaultWeb",
) {
    /**
     * Inside apply, this is the new NUIInAppWeb, so the listener is attached before any show or
     * load can run.
     */
    private val nuiInAppWeb: NUIInAppWeb = NUIInAppWeb().apply {
        webSettings = NUIWebSettings(margins = marginSetting, tag = tag)
        setWebListener(inappWeb = this)
    }

    /**
     * A null callback means the matching event is dropped without building a result.
     */
    private var startedLoadingListener: ((NXPToyWebResult) -> Unit)? = null
    private var finishedLoadingListener: ((NXPToyWebResult) -> Unit)? = null
    private var receivedErrorListener: ((NXPToyWebResult) -> Unit)? = null


    /**
     * This property is separate from the constructor parameter of the same name; it reads margins
     * back from the current settings and never holds a copy of its own.
     */
    var marginSetting: Rect
        get() = nuiInAppWeb.webSettings.margins
        set(newSetting) {
            // The whole settings object is replaced, carrying the original tag, because only
            // margins change here.
            nuiInAppWeb.webSettings = NUIWebSettings(margins = newSetting, tag = tag)
        }


    fun setOnStartedLoadingListener(listener: ((NXPToyWebResult) -> Unit)?) {
        this.startedLoadingListener = listener
    }

    fun setOnFinishedLoadingListener(listener: ((NXPToyWebResult) -> Unit)?) {
        this.finishedLoadingListener = listener
    }

    fun setOnReceivedErrorListener(listener: ((NXPToyWebResult) -> Unit)?) {
        this.receivedErrorListener = listener
    }

    private fun setWebListener(inappWeb: NUIInAppWeb) {
        inappWeb.setWebViewListener(object : NUIWebViewListener {
            override fun onStartedLoading(url: String) {
                startedLoadingListener?.let {
                    // Start and finish results carry only the URL and the in-app web request tag,
                    // with no error data.
                    val result = NXPToyWebResult().apply {
                        this.result.url = url
                        requestTag = NXToyRequestTag.InAppWebView.value
                    }
                    it(result)
                }
            }

            override fun onFinishedLoading(url: String) {
                finishedLoadingListener?.let {
                    val result = NXPToyWebResult().apply {
                        this.result.url = url
                        requestTag = NXToyRequestTag.InAppWebView.value
                    }
                    it(result)
                }
            }

            override fun onReceivedError(url: String, result: NUIError?) {
                receivedErrorListener?.let {
                    // A null error still produces a result, with code 0 and empty message and
                    // detail strings.
                    it(
                        NXPToyWebResult(
                            result?.code ?: 0,
                            result?.message ?: "",
                            result?.detail ?: "",
                            NXToyRequestTag.InAppWebView.value
                        ).apply { this.result.url = url }
                    )
                }
            }
        })
    }

    fun setOnCloseListener(listener: NPCloseListener?) {
        // Each call wraps the given listener, including null, in a new adapter that replaces
        // whatever was set before.
        val adapter = CloseListenerAdapter(core = listener, sdk = this)
        nuiInAppWeb.setCloseListener(adapter)
    }

    fun show(activity: Activity, url: String) {
        nuiInAppWeb.show(activity, url)
    }

    fun show(activity: Activity, request: GSInAppWebRequestInfo) {
        val nuiRequest = request.toNuiWebUrlRequest()
        nuiInAppWeb.show(activity, nuiRequest)
    }

    fun load(url: String) {
        // The URL-only overloads go through a request with no headers, scheme actions or link
        // lists.
        load(request = GSInAppWebRequestInfo(url = url))
    }

    fun load(request: GSInAppWebRequestInfo) {
        val nuiRequest = request.toNuiWebUrlRequest()
        nuiInAppWeb.load(nuiRequest)
    }

    /**
     * Copies the header map, wraps each scheme action under its own key, and adds both URL lists
     * in their stored order.
     */
    private fun GSInAppWebRequestInfo.toNuiWebUrlRequest(): NUIWebURLRequest {
        return NUIWebURLRequest(this.url).apply {
            this.setRequestHeader(this@toNuiWebUrlRequest.requestHeader)

            for (entry in this@toNuiWebUrlRequest.schemeActions) {
                this.putSchemeAction(
                    entry.key, SchemeActionAdapter(core = entry)
                )
            }

            for (item in this@toNuiWebUrlRequest.webLinkURLs) {
                this.addWebLinkURL(item)
            }

            for (item in this@toNuiWebUrlRequest.inAppWebLinkURLs) {
                this.addInAppWebLinkURL(item)
            }
        }
    }

    fun canGoBack(): Boolean {
        return nuiInAppWeb.canGoBack()
    }

    fun goBack() {
        nuiInAppWeb.goBack()
    }

    fun close() {
        nuiInAppWeb.close()
    }
}
