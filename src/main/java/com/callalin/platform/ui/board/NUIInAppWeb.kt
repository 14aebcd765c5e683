/*
 * Lays a WebView with JavaScript enabled in a full-screen frame over the activity's content and
 * keeps it until close. show creates the view only on its first call and then loads the request,
 * and later show and load calls reuse that view. The last request is kept. The client checks each
 * navigation against that request's scheme actions and link lists, and close reports the page's
 * URL, or that request's URL, to the close listener.
 */
package com.callalin.platform.ui.board

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.web.NUIWebSettings
import com.callalin.platform.ui.web.NUIWebURLRequest
import com.callalin.platform.ui.web.interfaces.NUIWebViewListener

/**
 * A web page laid over the game's screen, inside the settings' margins, until it is closed. A
 * page that goes to one of the request's schemes hands its query to the scheme's action; a link
 * to one of its web links opens in the device's browser; any other page loads in place.
 */
class NUIInAppWeb {

    /** Told when the web closes, with the URL it showed last. */
    fun interface CloseListener {
        fun onClose(lastUrl: String)
    }

    var webSettings: NUIWebSettings = NUIWebSettings()
    private var webViewListener: NUIWebViewListener? = null
    private var closeListener: CloseListener? = null
    private var request: NUIWebURLRequest = NUIWebURLRequest("")
    private var frame: FrameLayout? = null
    private var webView: WebView? = null

    fun setWebViewListener(listener: NUIWebViewListener?) {
        webViewListener = listener
    }

    fun setCloseListener(listener: CloseListener?) {
        closeListener = listener
    }

    fun show(activity: Activity, url: String) = show(activity, NUIWebURLRequest(url))

    @SuppressLint("SetJavaScriptEnabled")
    fun show(activity: Activity, request: NUIWebURLRequest) {
        // The margins are read only when the view is created, so changes to webSettings after the
        // first show do not apply until close and a new show.
        if (webView == null) {
            val page = WebView(activity)
            page.settings.javaScriptEnabled = true
            page.webViewClient = Client()
            val margins = webSettings.margins
            val layout = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The margins inset the page inside the frame, while the frame itself fills the
            // content area.
            layout.setMargins(margins.left, margins.top, margins.right, margins.bottom)
            frame = FrameLayout(activity).apply { addView(page, layout) }
            activity.addContentView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            webView = page
        }
        load(request)
    }

    /** Loads the page in the web shown; nothing happens before show. */
    fun load(request: NUIWebURLRequest) {
        // The request is stored even when no view exists, so a load before show only changes which
        // schemes and links later navigations check.
        this.request = request
        webView?.loadUrl(request.url, request.requestHeader)
    }

    fun canGoBack(): Boolean = webView?.canGoBack() ?: false

    fun goBack() {
        webView?.goBack()
    }

    fun close() {
        val page = webView ?: return
        // If the WebView has no URL yet, the last requested URL is reported instead.
        val lastUrl = page.url ?: request.url
        (frame?.parent as? ViewGroup)?.removeView(frame)
        page.destroy()
        webView = null
        frame = null
        closeListener?.onClose(lastUrl)
    }

    private inner class Client : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // The first scheme key that is a prefix of the URL wins, in the map's iteration order.
            // Its action gets the query string, or an empty string when there is none, and the
            // WebView does not navigate.
            val scheme = this@NUIInAppWeb.request.schemeActions.entries.firstOrNull { url.startsWith(it.key) }
            if (scheme != null) {
                scheme.value.actionPerformed(scheme.key, request.url.query.orEmpty())
                return true
            }
            val links = this@NUIInAppWeb.request
            // A matching in-app link prefix keeps the URL in the WebView even when it also matches
            // a web link. Only URLs that match a web link and no in-app link go to an external
            // ACTION_VIEW activity.
            if (links.inAppWebLinkURLs.none { url.startsWith(it) } && links.webLinkURLs.any { url.startsWith(it) }) {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            webViewListener?.onStartedLoading(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            webViewListener?.onFinishedLoading(url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only main-frame failures are reported, so errors in sub-resources such as images are
            // ignored.
            if (request.isForMainFrame) {
                webViewListener?.onReceivedError(request.url.toString(), NUIError(error.errorCode, error.description.toString()))
            }
        }
    }
}
