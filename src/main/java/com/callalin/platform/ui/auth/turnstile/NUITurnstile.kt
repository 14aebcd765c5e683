/*
 * Opens a web dialog without a title bar on the sign-in server's turnstile page and turns the
 * page's redirect to RESPONSE_SCHEME into a token or an error. The success and failure callbacks
 * are kept in fields. Whichever path fires first clears both, so any later event, such as the
 * close listener after the dismiss, reaches no one. Calling showTurnstileDialog again replaces
 * both stored callbacks.
 */
package com.callalin.platform.ui.auth.turnstile

import android.app.Activity
import android.net.Uri
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core_ktx.core.utils.NXPStringUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.NUIWebInfo
import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener

/**
 * The human check (Turnstile): the sign-in page's check in a web dialog. The page ends at
 * RESPONSE_SCHEME with the token the sign-in then carries; each show reports one result.
 */
class NUITurnstile {

    fun interface SuccessCallback {
        fun onSuccess(turnstileToken: String)
    }

    fun interface FailureCallback {
        fun onFailure(errorCode: Int, errorText: String)
    }

    private var successCallback: SuccessCallback? = null
    private var failureCallback: FailureCallback? = null

    fun showTurnstileDialog(activity: Activity, successCallback: SuccessCallback, failureCallback: FailureCallback) {
        this.successCallback = successCallback
        this.failureCallback = failureCallback
        val localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)
        // lateinit lets the scheme action refer to the dialog, which is only created after the web
        // info that holds the action.
        lateinit var dialog: NUIWebDialog
        val webInfo = NUIWebInfo(createTurnstileUrl()).apply {
            setHasTitleBar(false)
            addSchemeAction(RESPONSE_SCHEME, object : NUIWebSchemeActionListener {
                override fun actionPerformed(scheme: String, schemeData: String) {
                    val token = NXPStringUtil.parseQueryString(schemeData)["token"]
                    // A missing or empty token query value counts as a parsing failure and is
                    // reported with the localized login-failed text.
                    if (token.isNullOrEmpty()) {
                        dispatchFailure(AuthErrorCode.TurnstileSchemeParsingFailed.value, localizedContext.getString(R.string.npres_loginfailed))
                    } else {
                        this@NUITurnstile.failureCallback = null
                        // Both fields are cleared before onSuccess runs, so a close callback that
                        // comes afterwards has nothing to report.
                        this@NUITurnstile.successCallback?.also { this@NUITurnstile.successCallback = null }?.onSuccess(token)
                    }
                    dialog.dismiss()
                }
            })
        }
        dialog = NUIWebDialog.newInstance(activity, webInfo, true)
        // Closing the dialog before a result reports a user cancel. Once a result has been
        // dispatched, this does nothing, because both callbacks are already null.
        dialog.setCloseListener { _, _ -> dispatchFailure(AuthErrorCode.UserCancel.value, localizedContext.getString(R.string.npres_logincancel)) }
        dialog.showDialog(activity, "NUITurnstile")
    }

    private fun dispatchFailure(errorCode: Int, errorText: String) {
        successCallback = null
        // also clears the field before onFailure runs, so a second failure during that call cannot
        // deliver another result.
        failureCallback?.also { failureCallback = null }?.onFailure(errorCode, errorText)
    }

    private fun createTurnstileUrl(): String {
        val config = NXPApplicationConfigManager.getInstance()
        // Builds the InSign server URL with a turnstile path segment and the gid, locale and
        // redirectUrl query parameters; Uri.Builder encodes the values.
        return Uri.parse(config.getServerURL(NXPApplicationConfigInterface.ServerType.InSign)).buildUpon()
            .appendPath("turnstile")
            .appendQueryParameter("gid", config.serviceId)
            .appendQueryParameter("locale", NUILocaleManager.getLocale().localeCode)
            .appendQueryParameter("redirectUrl", RESPONSE_SCHEME)
            .build().toString()
    }

    private companion object {
        const val RESPONSE_SCHEME = "gamescale://turnstile"
    }
}
