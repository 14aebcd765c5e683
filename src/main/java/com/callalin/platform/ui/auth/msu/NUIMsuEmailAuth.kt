/*
 * Shows an email verification web page in a dialog and reports either a user ID or an error code
 * and message to the caller. showWebDialog clears all web cookies first, then on the UI thread
 * builds the page URL and shows the dialog. The page redirects to RESPONSE_SCHEME, and that query
 * string is parsed to choose success or failure. Closing the dialog counts as a user cancel. Each
 * dispatch nulls both listeners, so later outcomes find nothing to call.
 */
package com.callalin.platform.ui.auth.msu

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPStringUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.NUIWebInfo
import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener

class NUIMsuEmailAuth(
    private var successListener: ((userId: String) -> Unit)?,
    private var failureListener: ((errorCode: Int, errorMessage: String) -> Unit)?
) {
    companion object {
        /**
         * Used both as the page's redirectUrl and as the key of the scheme action, so the redirect
         * the page makes is caught by that action.
         */
        private const val RESPONSE_SCHEME = "gamescale://msu/email-verification"
    }

    /**
     * Assigned inside the runOnUiThread block just before show(), which reads it when the scheme
     * action and close listener fire.
     */
    private lateinit var localizedContext : Context
    private var dialog: NUIWebDialog? = null

    fun showWebDialog(activity: Activity, walletDomain: String, nxpToken: String) {
        // The dialog is built only in the completion callback, after cookie removal finishes, so
        // the page opens without earlier cookies. The boolean passed to the callback is only
        // logged.
        CookieManager.getInstance().removeAllCookies {
            ToyLog.dd("Cookie remove result: $it")

            activity.runOnUiThread {
                localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)
                show(activity, buildURI(walletDomain, nxpToken))
            }
        }
    }

    private fun show(activity: Activity, uri: Uri) {
        val queryParams = NUIWebInfo(uri.toString()).apply {
            addSchemeAction(RESPONSE_SCHEME, object : NUIWebSchemeActionListener {
                override fun actionPerformed(scheme: String, schemeData: String) {
                    ToyLog.dd("MsuEmailAuth Page scheme: $scheme, data: $schemeData")
                    NXPStringUtil.parseQueryString(schemeData).let {
                        val userId = it["userId"]
                        val errorCode = it["errorCode"] ?: ""

                        // A non-blank userId counts as success even if an errorCode is also
                        // present. Otherwise "core-aut-0007" maps to UserCancel, and any other or
                        // missing code maps to the email-verification failure.
                        if (!userId.isNullOrBlank()) {
                            dispatchSuccess(userId)
                        } else {
                            val isUserCancel = errorCode == "core-aut-0007"
                            if (isUserCancel) {
                                dispatchFailure(AuthErrorCode.UserCancel.value, localizedContext.getString(R.string.npres_logincancel))
                            } else {
                                dispatchFailure(AuthErrorCode.MSUAuthenticationFailedByEmailVerificationPage.value, localizedContext.getString(R.string.npres_loginfailed))
                            }
                        }
                    }
                }
            })
            setHasTitleBar(false)
        }

        dialog = NUIWebDialog.newInstance(activity, queryParams, true).also {
            // Reports a user cancel when the dialog closes. After a dispatch has already run, the
            // listeners are null, so nothing is reported twice.
            it.setCloseListener { _, _ ->
                dispatchFailure(AuthErrorCode.UserCancel.value, localizedContext.getString(R.string.npres_logincancel))
            }
            it.showDialog(activity, NUIMsuEmailAuth::class.java.simpleName)
        }
    }

    /**
     * Appends the "email-verification" path segment plus the encoded webToken and redirectUrl
     * query parameters to the wallet domain.
     */
    private fun buildURI(walletDomain: String, token: String): Uri {
        return Uri.parse(walletDomain)
            .buildUpon()
            .appendPath("email-verification")
            .appendQueryParameter("webToken", token)
            .appendQueryParameter("redirectUrl", RESPONSE_SCHEME)
            .build()
    }

    private fun dispatchSuccess(userId: String) {
        successListener?.invoke(userId)
        // Listeners are cleared before dismissing, so any later dispatch, such as one from the
        // close listener, reports nothing.
        removeListener()
        dialog?.dismiss()
    }

    private fun dispatchFailure(errorCode: Int, errorMessage: String) {
        failureListener?.invoke(errorCode, errorMessage)
        removeListener()
        dialog?.dismiss()
    }

    private fun removeListener() {
        successListener = null
        failureListener = null
    }

}
