/*
 * Opens a web authentication selector page through a helper activity that needs a custom-tabs
 * browser, then turns the redirect URI it returns into a login result. show() stores the activity,
 * callbacks and delegate, builds the selector URL, and registers onActivityResult under
 * REQUEST_CODE before launching. onActivityResult routes on the URI host: it can return to the
 * default selector, sign in through the delegate with a ticket-based provider credential, or
 * report an error. A failed sign-in with the withdrawal-processing code is retried through the
 * pending-authentication path, which comes back through onLogin. Results go out through
 * dispatchResult, which delivers at most once and clears the stored state.
 */
package com.callalin.platform.ui.auth.loginselector.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUICustomTabs
import kr.co.callalin.mdev.android.activity.NPActivityResultManager
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

/**
 *
 * 콘솔 웹 인증 수단 선택 뷰를 노출하는 클래스
 *
 */
class NUIConsoleWebLoginSelector {
    /**
     * Held only until a result is dispatched, when it is set back to null. After that, a late
     * sign-in reply finds no activity and is dropped.
     */
    private var activity: Activity? = null
    private var loginCallback: ((ToyLoginResult) -> Unit)? = null
    private var moveDefaultLoginSelector: (() -> Unit)? = null
    /**
     * Both lateinit fields are assigned only in show(). onActivityResult and handleSignInError
     * read them, so show() must run first.
     */
    private lateinit var authDelegate: NUILoginViewDelegate
    private lateinit var localizedContext: Context

    fun show(
        activity: Activity,
        authDelegate: NUILoginViewDelegate,
        moveDefaultLoginSelector: () -> Unit,
        signInCallback: (ToyLoginResult) -> Unit
    ) {
        this.activity = activity
        this.loginCallback = signInCallback
        this.moveDefaultLoginSelector = moveDefaultLoginSelector
        this.authDelegate = authDelegate
        // Supplies the localized strings used in user-facing error messages.
        this.localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)

        val consoleWebLoginUrl = createWebAuthUrl(activity)
        ToyLog.dd("console web login url:"+consoleWebLoginUrl)
        val packageName = NUICustomTabs.getCustomTabBrowserPackage(activity, consoleWebLoginUrl)
        // A null package means no custom-tabs browser was found for the URL. The caller gets an
        // error at once and nothing is launched.
        if (packageName == null) {
            dispatchResult(
                result = ToyLoginResult(
                    AuthErrorCode.CustomTabsSupportNotFound.value,
                    localizedContext.getString(R.string.npres_url_call_settings_browser_not_found)
                )
            )
        } else {
            // The callback is registered before the launch so the result under REQUEST_CODE is
            // routed back to this instance.
            NPActivityResultManager.getInstance().registerActivityResultCallback(REQUEST_CODE, this::onActivityResult)
            val intent = Intent(activity, NUIConsoleLoginActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra("CustomTabsPackageName", packageName)
                putExtra("TargetURL", consoleWebLoginUrl)
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Builds the InSign server URL with the "auth-selector" path and five query parameters:
     * service id, fixed type, app package name, country code and locale code. appendQueryParameter
     * encodes each value.
     */
    private fun createWebAuthUrl(context: Context) : String {
        val applicationConfig = NXPApplicationConfigManager.getInstance()

        val builder = Uri.parse(applicationConfig.getServerURL(NXPApplicationConfigInterface.ServerType.InSign)).buildUpon()
            .appendPath("auth-selector")
            .appendQueryParameter("gid", applicationConfig.serviceId)
            .appendQueryParameter("type", "ingame-mobile")
            .appendQueryParameter("applicationid", context.applicationContext.packageName)
            .appendQueryParameter("country", NUILocaleManager.getCountry().countryCode)
            .appendQueryParameter("locale", NUILocaleManager.getLocale().localeCode)

        return builder.build().toString()
    }

    private fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result codes other than RESULT_OK and RESULT_CANCELED match no branch. In that case
        // nothing is dispatched and the callback stays pending.
        when(resultCode) {
            Activity.RESULT_OK -> {
                val uriString: String? = data?.extras?.getString("ResultUri")
                // Covers both a missing "ResultUri" extra and an empty one. Either case is
                // reported as an internal logic error.
                if (uriString == null || uriString.isEmpty()) {
                    dispatchResult(ToyLoginResult(AuthErrorCode.InternalLogicError.value, "uri is null or empty"))
                    return
                }
                ToyLog.dd("NUIConsoleWebLoginSelector.onActivityResult, uriString:$uriString")
                val uri = Uri.parse(uriString)

                // Only the host is compared, not the path. The "nexonlogin" branch calls back to
                // the default selector without dispatching, so loginCallback stays set for a later
                // result.
                when(uri.host) {
                    "nexonlogin" -> {
                        // 넥슨 id 로그인 인증 수단 선택 화면 재노출
                        moveDefaultLoginSelector?.invoke()
                    }
                    "signinresult" -> {
                        // Missing query parameters become empty strings. An empty signed_in_by
                        // matches no provider, so createProviderAuthInfo returns null and the
                        // outcome is reported as a user cancel.
                        val ticket = uri.getQueryParameter("web_ticket") ?: ""
                        val loginType = uri.getQueryParameter("signed_in_by") ?: ""
                        val authInfo = createProviderAuthInfo(ticket, loginType)

                        if (authInfo == null) {
                            dispatchResult(ToyLoginResult(AuthErrorCode.UserCancel.value, localizedContext.getString(R.string.npres_logincancel)))
                        } else {
                            activity?.let { activity ->
                                authDelegate.signInWithAuthInfo(activity, authInfo) { result ->
                                    if (result.errorCode == AuthErrorCode.Success.value) {
                                        dispatchResult(
                                            result as ToyLoginResult
                                        )
                                    } else {
                                        // Non-success results go to handleSignInError, which
                                        // either retries or dispatches the result.
                                        handleSignInError(activity, result as ToyLoginResult)
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        dispatchResult(ToyLoginResult(AuthErrorCode.InternalLogicError.value, "login result uri path unknown type. host:"+uri.host))
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                dispatchResult(
                    result = ToyLoginResult(
                        AuthErrorCode.UserCancel.value,
                        localizedContext.getString(R.string.npres_logincancel)
                    )
                )
            }
        }
    }

    private fun handleSignInError(activity: Activity, toyResult: ToyLoginResult) {
        // The integer code is converted to the enum, and only WithdrawalProcessingByTheUser gets
        // special handling. The pending-authentication result returns through onLogin, which can
        // call back here if the same code comes back again.
        when(AuthErrorCode.convertIntErrorCodeToEnumErrorCode(toyResult.errorCode)) {
            AuthErrorCode.WithdrawalProcessingByTheUser -> {
                authDelegate.signInWithPendingAuthenticationInfo(activity, this::onLogin)
            }
            else -> dispatchResult(toyResult)
        }
    }

    /**
     * Results that are not a ToyLoginResult are ignored without dispatching anything.
     */
    internal fun onLogin(result: NXToyResult) {
        (result as? ToyLoginResult)?.let {
            if (it.errorCode == AuthErrorCode.Success.value) {
                dispatchResult(it)
            } else {
                activity?.also { activity -> handleSignInError(activity, it) }
            }
        }
    }

    /**
     * Maps four exact, case-sensitive provider strings to login types. Any other value, including
     * an empty string, is logged and yields null.
     */
    private fun createProviderAuthInfo(ticket: String, providerType: String) : NXPProviderAuthenticationInfo? {
        val providerTypeObj = when(providerType) {
            "xbox" ->  NXToyLoginType.LoginTypeXbox
            "psn" ->  NXToyLoginType.LoginTypePSN
            "nintendo" -> NXToyLoginType.LoginTypeNintendo
            "steam" -> NXToyLoginType.LoginTypeSteam
            else -> {
                ToyLog.e(Authentication.AUTHENTICATION, "[Console Web Login] Unknown providerType: $providerType")
                null
            }
        } ?: return null

       // Seeds the info with the provider type value, an empty string and an empty char array,
       // then sets the web ticket through UpdateBuilder.
       return NXPProviderAuthenticationInfo.UpdateBuilder(NXPProviderAuthenticationInfo(providerTypeObj.value, "", "".toCharArray()))
           .setTicket(ticket)
           .build()
    }

    /**
     * The stored activity and selector callback are cleared before delivery. loginCallback is
     * nulled before it is invoked, so a repeated or reentrant dispatch delivers nothing.
     */
    private fun dispatchResult(result: ToyLoginResult) {
        this.moveDefaultLoginSelector = null
        this.activity = null
        loginCallback?.also {
            loginCallback = null
            it.invoke(result)
        }
    }

    companion object {
        /**
         * The same code is used for callback registration and for startActivityForResult, so the
         * two must stay equal.
         */
        const val REQUEST_CODE = 60555
    }
}
