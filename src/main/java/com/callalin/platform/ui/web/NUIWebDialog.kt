/*
 * Builds a vertical layout in createView: the optional button bar, then a web view with JavaScript
 * on, the kept interfaces attached and scheme URLs caught before they load. newInstance has to
 * create the dialog, as it sets the web info and the full-screen flag that onStart applies to the
 * window. onDismiss reports the last URL once.
 */
package com.callalin.platform.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.web.jsinterface.NUIWebJavascriptInterface

/**
 * A page of the platform in a dialog over the game: an optional bar with back and close, and the
 * web view. Pages answer through the web info's schemes and the JavaScript interfaces added here;
 * the close listener hears every close, with the URL shown last.
 */
class NUIWebDialog : NUIDialogBase() {

    /**
     * Holds an empty URL until newInstance replaces it; createView reads it for the bar, the
     * schemes and the URL to load.
     */
    private var webInfo: NUIWebInfo = NUIWebInfo("")
    /**
     * Kept so interfaces added before the view exists are attached in createView; later ones go
     * straight to the live view.
     */
    private val javascriptInterfaces = mutableListOf<NUIWebJavascriptInterface>()
    private var closeListener: ((String, Int) -> Unit)? = null
    private var webView: WebView? = null

    fun setCloseListener(listener: (String, Int) -> Unit) {
        closeListener = listener
    }

    fun addJavascriptInterface(javascriptInterface: NUIWebJavascriptInterface) {
        javascriptInterfaces.add(javascriptInterface)
        webView?.addJavascriptInterface(javascriptInterface, javascriptInterface.name)
    }

    /** Runs the script in the page, from any thread. */
    fun evaluateJavascript(script: String) {
        // Posting moves the call onto the web view's thread; before createView there is no view
        // and the script is dropped.
        webView?.let { view -> view.post { view.evaluateJavascript(script, null) } }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val page = WebView(activity)
        if (webInfo.hasTitleBar()) {
            val bar = LinearLayout(activity)
            if (!webInfo.isBackButtonHidden) {
                bar.addView(button("Back") { if (page.canGoBack()) page.goBack() })
            }
            bar.addView(button("Close") { dismiss() })
            root.addView(bar)
        }
        page.settings.javaScriptEnabled = true
        page.settings.domStorageEnabled = true
        // Returning true from handleScheme stops the page loading a scheme URL; every other URL
        // loads as usual.
        page.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleScheme(url)
        }
        javascriptInterfaces.forEach { page.addJavascriptInterface(it, it.name) }
        root.addView(page, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        // Stored before loading so evaluateJavascript, back handling and onDismiss can reach the
        // page at once.
        webView = page
        page.loadUrl(webInfo.url)
        return root
    }

    override fun onStart() {
        super.onStart()
        if (arguments?.getBoolean(KEY_FULL_SCREEN) == true) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onBackPressed() {
        val page = webView
        // A hidden back button also stops the back key from going back: the dialog closes instead.
        if (page != null && page.canGoBack() && !webInfo.isBackButtonHidden) {
            page.goBack()
        } else {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared before the call, so a second onDismiss reports nothing and the listener hears
        // each dialog at most once.
        val listener = closeListener ?: return
        closeListener = null
        // Reports the page's current URL, or the web info's when there is no view or it has none;
        // the second argument is always 0 here.
        listener(webView?.url ?: webInfo.url, 0)
    }

    /** A URL of one of the schemes goes to its listener, with its query, and is not loaded. */
    private fun handleScheme(url: String): Boolean {
        val entry = webInfo.schemeActions.entries.firstOrNull { url.startsWith(it.key) } ?: return false
        entry.value.actionPerformed(entry.key, url.substringAfter('?', ""))
        return true
    }

    private fun button(text: String, action: () -> Unit) = Button(activity).apply {
        this.text = text
        setOnClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) = action()
        })
    }

    companion object {
        private const val KEY_FULL_SCREEN = "fullScreen"

        @JvmStatic
        fun newInstance(activity: Activity, webInfo: NUIWebInfo, isFullScreen: Boolean): NUIWebDialog =
            NUIWebDialog().apply {
                this.webInfo = webInfo
                // The full-screen flag is read back in onStart; the web info itself lives in the
                // field, not in the arguments.
                arguments = bundleOf(
                    "android:theme" to getToyDefaultTheme(activity),
                    KEY_FULL_SCREEN to isFullScreen
                )
            }
    }
}
