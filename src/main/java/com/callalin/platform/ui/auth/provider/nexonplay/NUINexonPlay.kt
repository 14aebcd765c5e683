/*
 * Signs a user in by handing off to a separate companion app. login first checks by intent query
 * that the app and its login deep link both resolve, and otherwise shows a popup that offers the
 * store page. doNexonPlayLogin then registers a local broadcast receiver and a process lifecycle
 * observer, opens the login deep link, and suspends until a broadcast brings a result bundle or a
 * return to the foreground signals a cancel. login maps the bundle to KEY_* entries for an
 * NPAuthListener, and signIn turns those into proxy authentication info, logs an event and
 * notifies the NXPSignIn listener.
 */
package com.callalin.platform.ui.auth.provider.nexonplay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPProcessLifecycleCallbackManager
import com.callalin.core.android.NXPProcessLifecycleObserver
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXApplicationUtil
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.auth.NXPProviderAuthenticationListener
import com.callalin.platform.auth.NXPSignIn
import com.callalin.platform.auth.model.NXPAuthError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.auth.model.NXPProxyProviderAuthenticationInfo
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.callalin.android.sns.NPAuthFriendsListener
import kr.co.callalin.android.sns.NPAuthListener
import kr.co.callalin.android.sns.NPAuthPlugin

/**
 * Acts both as an NPAuthPlugin and as an NXPSignIn; the other plugin calls answer at once with
 * fixed results and do no work.
 */
@Suppress("DEPRECATION")
class NUINexonPlay(applicationContext: Context) : NPAuthPlugin(applicationContext),
    NXPSignIn {
    companion object {
        /**
         * Login deep link; login also probes it to tell an outdated companion app from an
         * installed one.
         */
        private const val NEXON_PLAY_LOGIN_URI = "nxappauth://game"
        /**
         * Appended to the app id to form the callback scheme passed in the login link.
         */
        private const val NEXON_PLAY_LOGIN_HOST = "nexonplaylogin"
        /**
         * Probed only to detect whether the companion app is installed at all.
         */
        private const val NEXON_PLAY_BASE_URI = "nexonplay://game"
        /**
         * Opened from the install popup, restricted to the store package.
         */
        private const val NEXON_PLAY_MARKET_URL = "https://play.google.com/store/apps/details?id=com.callalin.nxplay"

        private const val SERVICE_NAME = "nexonplay"

        /**
         * Query parameter names for the login link; KEY_LOGIN_TYPE is also read from the result
         * bundle and written into the listener bundle.
         */
        private const val KEY_CALLBACK_SCHEME = "callbackScheme"
        private const val KEY_GID = "gid"
        private const val KEY_PLATFORM_USER_ID = "platformUserID"
        private const val KEY_LANDING_URL = "landingUrl"
        private const val KEY_APP_NAME = "appName"
        private const val KEY_APP_ICON_URL = "appIconUrl"
        private const val KEY_LOGIN_TYPE = "loginType"
    }

    /**
     * Set by each doNexonPlayLogin call and removed through unregisterReceiver once its
     * continuation resumes.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    private var lifecycleObserver: NXPProcessLifecycleObserver? = null
    /**
     * Delayed cancel armed on process resume and cleared on pause, so a foreground blip while
     * switching apps does not end the login.
     */
    private var pendingCancelJob: Job? = null

    /**
     * Callback scheme example: appId "game1" gives "game1.nexonplaylogin", so the result can be
     * routed back to this app.
     */
    private fun createNexonPlayLoginUri(): Uri {
        val builder = Uri.parse(NEXON_PLAY_LOGIN_URI).buildUpon()
        builder.apply {
            appendQueryParameter(KEY_LANDING_URL, "appauth")
            val platformUserId = findCurrentPlatformUserId()
            // With no valid session the parameter is still sent, as an empty string.
            appendQueryParameter(KEY_PLATFORM_USER_ID, platformUserId ?: "")
            appendQueryParameter(
                KEY_CALLBACK_SCHEME,
                "${NXToyCommonPreferenceController.getInstance().appId}.${NEXON_PLAY_LOGIN_HOST}"
            )
            appendQueryParameter(KEY_GID, NXPApplicationConfigManager.getInstance().serviceId)
            appendQueryParameter(KEY_APP_NAME, NXApplicationUtil.getApplicationName(applicationContext))
            appendQueryParameter(KEY_APP_ICON_URL, NXPService.appAppAuthLoginIconUrl)
        }
        return builder.build()
    }

    /**
     * Adapts login's numeric code and bundle into the NXPSignIn success or failure callbacks.
     */
    override fun signIn(
        activity: Activity,
        providerAuthenticationListener: NXPProviderAuthenticationListener
    ) {
        login(activity) { code, message, response ->
            if (code != AuthErrorCode.Success.value) {
                // The third NXPAuthError argument is always empty here.
                providerAuthenticationListener.onFailure(NXPAuthError(code, message, ""))
                return@login
            }

            val providerAuthenticationInfo = NXPProviderAuthenticationInfo(
                NXToyLoginType.LoginTypeNexonPlay.value,
                response?.getString("KEY_ID") ?: "",
                (response?.getString("KEY_ACCESSTOKEN") ?: "").toCharArray(),
                (response?.getString("KEY_EMAIL") ?: "")
            )

            val proxyAuthenticationInfo = NXPProxyProviderAuthenticationInfo(
                providerAuthenticationInfo,
                NXToyLoginType.convertIntLoginTypeToEnumLoginType(response?.getInt(KEY_LOGIN_TYPE) ?: NXToyLoginType.LoginTypeNotLogined.value)
            )
            // memtype uses the same login type value as the proxy info, as a string.
            val logData = mapOf(
                "targettoyserviceid" to NXPApplicationConfigManager.getInstance().serviceId,
                "memtype" to (response?.getInt(KEY_LOGIN_TYPE) ?: NXToyLoginType.LoginTypeNotLogined.value).toString()
            )

            NXPNXLog.sendNXLog(
                "TOY_NXPlay_Login_NXPlay_AuthToken_Deliver",
                NXPJsonUtil.toJsonString(logData)
            )

            providerAuthenticationListener.onSuccess(proxyAuthenticationInfo)
        }
    }

    override fun login(activity: Activity, authListener: NPAuthListener?) {
        // Runs on the main thread because it may show a dialog and start activities.
        MainScope().launch {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(NEXON_PLAY_BASE_URI))
            // No handler for the base scheme means the app is not installed; the popup reports the
            // outcome through authListener.
            if (activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                showMoveToMarketPopup(activity, R.string.npres_login_nexonplay_not_installed, authListener)
                return@launch
            }

            val loginIntent = Intent(Intent.ACTION_VIEW, Uri.parse(NEXON_PLAY_LOGIN_URI))
            // The base scheme resolves but the login scheme does not, so the incompatible-version
            // message is shown instead.
            if (activity.packageManager.queryIntentActivities(loginIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                showMoveToMarketPopup(activity, R.string.npres_login_nexonplay_incompatible_version, authListener)
                return@launch
            }

            // Suspends until the broadcast, the resume timer or a failed start resumes the
            // continuation.
            val result = doNexonPlayLogin(activity)

            // AuthListener로 변환하여 결과 전달.
            if (result.first == AuthErrorCode.Success.value) {
                val bundle = result.second

                authListener?.onResult(result.first, "", bundleOf().apply {
                    bundle.getString("requestId")?.also { putString("KEY_ID", it) }
                    bundle.getString("token")?.also { putString("KEY_ACCESSTOKEN", it) }
                    // loginType arrives as a string and is stored as an int, e.g. "2" becomes 2.
                    bundle.getString(KEY_LOGIN_TYPE)?.also { putInt(KEY_LOGIN_TYPE, it.toInt()) }
                    bundle.getString("email")?.also { putString("KEY_EMAIL", it) }
                })
            } else {
                // doNexonPlayLogin only produces UserCancel here, reported with the localized
                // cancel message and an empty bundle.
                authListener?.onResult(
                    result.first,
                    NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_logincancel),
                    Bundle.EMPTY
                )
            }
        }
    }

    override fun logout(context: Context, authListener: NPAuthListener?) {
        // Reports success without doing anything; logout is not supported.
        authListener?.onResult(AuthErrorCode.Success.value, "not supported", Bundle.EMPTY)

    }

    override fun getUserInfo(context: Context, authListener: NPAuthListener?) {
        authListener?.onResult(AuthErrorCode.Success.value, "not supported", Bundle.EMPTY)
    }

    override fun getFriends(
        context: Context?,
        isMore: Boolean,
        authFriendsListener: NPAuthFriendsListener?
    ) {
        // Friends are not available; the listener gets this fixed code, no more flag and no list.
        authFriendsListener?.onResult(90200, "not supported", false, null)
    }

    override fun getAccessToken(context: Context, authListener: NPAuthListener?) {
        // Returns success with an empty token rather than a stored one.
        authListener?.onResult(AuthErrorCode.Success.value, "", Bundle().apply {
            putString("KEY_ACCESSTOKEN", "")
        })
    }

    override fun isConnect(context: Context, authListener: NPAuthListener?) {
        authListener?.onResult(AuthErrorCode.Success.value, "", null)
    }

    override fun getServiceName(): String = SERVICE_NAME

    override fun getProviderCode(): Int = NXToyLoginType.LoginTypeNexonPlay.value

    /**
     * NEXON Play 로그인.
     *
     * @param activity Activity
     * @return Pair<Int, Bundle>: 결과 코드와 응답 데이터
     */
    private suspend fun doNexonPlayLogin(activity: Activity): Pair<Int, Bundle> {
        // Three paths can finish the continuation: the broadcast, the lifecycle timer and a failed
        // startActivity. Each goes through safeResume.
        val result = suspendCancellableCoroutine<Pair<Int, Bundle>> { continuation ->
            broadcastReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        ToyLog.dd("onReceive Result by broadcast receiver when doNexonPlayLogin.")
                        val response = getLoginResult(intent)
                        if (response != null) {
                            continuation.safeResume(AuthErrorCode.Success.value to response)
                        } else {
                            // An error flag or a missing bundle is treated as a user cancel.
                            continuation.safeResume(AuthErrorCode.UserCancel.value to bundleOf())
                        }
                    }
                }

            // Only local broadcasts whose action is this class's fully qualified name reach the
            // receiver.
            LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver!!,
                IntentFilter(NUINexonPlay::class.java.name)
            )

            // 앱 동작 상태를 리스닝하여 취소 처리 한다.
            lifecycleObserver =
                object : NXPProcessLifecycleObserver() {
                    override fun onResume() {
                        ToyLog.dd("onResume when doNexonPlayLogin.")
                        // Example: the user returns from the companion app and onResume fires; if
                        // no broadcast and no onPause arrives within 500 ms, the login ends as
                        // UserCancel.
                        pendingCancelJob = MainScope().launch {
                            delay(500)
                            continuation.safeResume(AuthErrorCode.UserCancel.value to bundleOf())
                        }
                    }

                    override fun onPause() {
                        ToyLog.dd("onPause when doNexonPlayLogin.")
                        // A pause inside the 500 ms window drops the pending cancel, so the
                        // attempt keeps waiting.
                        pendingCancelJob?.cancel()
                        pendingCancelJob = null
                    }
                }

            NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(lifecycleObserver!!)

            val loginUri = createNexonPlayLoginUri()
            ToyLog.dd("NexonPlay Login Uri = $loginUri")
            val intent = Intent(Intent.ACTION_VIEW, loginUri)

            try {
                // Starting the companion app sends this process to the background, which is what
                // lets the later onResume act as the cancel signal.
                activity.startActivity(intent)
            } catch (e: Exception) {
                ToyLog.dd("NUINexonPlayLoginActivity startActivity() Fail, hashcode: ${this.hashCode()}, error: ${e.message}")
                // If no activity can be started, the login ends at once as a cancel instead of
                // waiting for a broadcast.
                continuation.safeResume(AuthErrorCode.UserCancel.value to bundleOf())
            }
        }
        // Runs only after the continuation resumes, detaching the receiver and observer set up for
        // this attempt.
        unregisterReceiver(activity)

        return result
    }

    private fun unregisterReceiver(activity: Activity) {
        // The fields keep their references after unregistering; the next login overwrites them.
        broadcastReceiver?.also {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(it)
        }

        lifecycleObserver?.also {
            NXPProcessLifecycleCallbackManager.getInstance().removeProcessLifecycleObserver(it)
        }
    }

    /**
     * 로그인 결과 데이터 취득.
     *
     * @param intent Intent?
     * @return Bundle?
     */
    private fun getLoginResult(intent: Intent?): Bundle? {
        // 번들이 없거나 error 인 경우 null 반환.
        val intentBundle = intent?.getBundleExtra("bundle")
        // A missing "bundle" extra also yields null, through the safe call.
        if (intentBundle?.getBoolean("error") == true) {
            return null
        }

        return intentBundle
    }

    private fun showMoveToMarketPopup(
        activity: Activity,
        stringResourceId: Int,
        authListener: NPAuthListener?
    ) {
        val localizedContext = NUILocaleManager.localizedContext(applicationContext)
        val message = localizedContext.getString(stringResourceId)

        // Each of the three dialog outcomes reports exactly one result to authListener.
        NUIAlertDialog(activity).apply {
            this.setMessage(message)
            this.setPositiveButton(localizedContext.getString(R.string.confirm)) { _ ->
                // 설치 앱 페이지 이동 요청
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(NEXON_PLAY_MARKET_URL)
                intent.setPackage("com.android.vending")
                try {
                    // A failure to open the store is only logged; the result below is reported
                    // either way.
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    ToyLog.d(
                        Authentication.AUTHENTICATION,
                        "Failed to start NexonPlay market page. error:$e"
                    )
                }
                // Confirming reports CanceledDueToNexonPlayAppInstall with a retry message,
                // whether or not the store opened.
                authListener?.onResult(
                    AuthErrorCode.CanceledDueToNexonPlayAppInstall.value,
                    localizedContext.getString(R.string.npres_retry_signin_message),
                    Bundle.EMPTY
                )
            }
            // Declining and dismissing both report CanceledNexonPlayAppInstall with the cancel
            // message.
            this.setNegativeButton(localizedContext.getString(R.string.npres_cancel)) {
                authListener?.onResult(
                    AuthErrorCode.CanceledNexonPlayAppInstall.value,
                    localizedContext.getString(R.string.npres_logincancel),
                    Bundle.EMPTY
                )
            }
            this.setOnCancelListener {
                authListener?.onResult(
                    AuthErrorCode.CanceledNexonPlayAppInstall.value,
                    localizedContext.getString(R.string.npres_logincancel),
                    Bundle.EMPTY
                )
            }
        }.also {
            it.show()
        }
    }

    private fun findCurrentPlatformUserId(): String? {
        // Example: nexonSn 12345 gives "12345"; zero, a negative number or no valid session gives
        // null.
        return NXToySessionManager.getInstance().validSession?.nexonSn?.takeIf { it > 0 }?.toString()
    }

    /**
     * Always true, whatever the session state.
     */
    override fun isConnected(): Boolean = true
}
