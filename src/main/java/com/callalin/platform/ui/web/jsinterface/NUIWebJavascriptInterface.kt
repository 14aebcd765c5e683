/*
 * The name is the JavaScript global the dialog attaches the object under.
 */
package com.callalin.platform.ui.web.jsinterface

/** An object whose @JavascriptInterface methods a web dialog's page calls under name. */
interface NUIWebJavascriptInterface {
    val name: String
}
