/*
 * Wraps the native livestream SDK in a singleton that, once initialize enables it, ties the
 * connection to the app's process lifecycle and to session changes. initialize runs on an IO
 * coroutine. It stores the enabled flag, registers the lifecycle and session observers and both
 * SDK listeners, then runs configSetup; on success it connects and attaches an empty token.
 * Session observers re-attach the np_token and clear subscriptions when the user id changes. SDK
 * events go out on Main to callbacks registered by key, except "sdk::error", which reconnects. The
 * stream calls return 0 without touching the SDK while useIM is false.
 */
package com.callalin.core_ktx.analytics.livestream

import android.content.Context
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPProcessLifecycleCallbackManager
import com.callalin.core.android.NXPProcessLifecycleObserver
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.session.NXPToySessionObserver
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXPackageUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.inface.livestream.NXPLivestreamAndroid
import com.callalin.platform.inface.livestream.NXPUserPreference
import com.callalin.platform.inface.livestream.listener.NXPEventListener
import com.callalin.platform.inface.livestream.listener.NXPSdkTargetListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ExcludeFromDocs
internal object NXPLivestream {
    /**
     * Set only by initialize; while false, connect, disconnect, token attach and every stream call
     * below skip the SDK.
     */
    private var useIM = false;
    /**
     * Last seen session user id, kept so a change of user can be detected; reset to empty on
     * logout.
     */
    private var userId = ""
    private val LS_FAIL = 0
    /**
     * Result code that ConfigSetup and AttachAuth results are compared against.
     */
    private val LS_SUCCESS = 1
    private val LS_AUTH_TYPE_NP_TOKEN = "np_token"

    /**
     * One callback per key; registerEvent adds, replaces or removes entries, and each SDK event is
     * passed to all of them.
     */
    private val eventListenerMap: MutableMap<String, ((eventName: String, body: String) -> Unit)> = mutableMapOf()
    private val sdkTargetListenerMap: MutableMap<String, ((sdkName: String, body: String) -> Unit)> = mutableMapOf()

    private val eventListener = NXPEventListener { eventName, body ->
        // Reconnect when the SDK reports an error
        if ("sdk::error" == eventName) {
            // Error events never reach the keyed callbacks; the connection is closed before it is
            // reopened.
            NXPLivestream.disconnect()
            NXPLivestream.connect()
        } else {
            // Each event starts a new Main-thread coroutine, so callbacks may touch UI but run
            // after this listener returns.
            CoroutineScope(Dispatchers.Main).launch {
                eventListenerMap.values.filterNotNull().forEach { it(eventName, body) }
            }
        }
    }

    private val sdkTargetListener = NXPSdkTargetListener { sdkName, body ->
        CoroutineScope(Dispatchers.Main).launch {
            sdkTargetListenerMap.values.filterNotNull().forEach { func ->
                func(sdkName, body)
            }
        }
    }

    /**
     * Closes the connection when the process goes to the background and reopens it on return,
     * using IsActive (0 or 1) to avoid redundant calls.
     */
    private val processLifecycleObserver = object : NXPProcessLifecycleObserver() {
        override fun onResume() {
            ToyLog.dd("Livestream processLifecycleObserver : onResume")
            if (useIM &&  NXPLivestreamAndroid.IsActive() == 0) {
                connect()
            }
        }

        override fun onPause() {
            ToyLog.dd("Livestream processLifecycleObserver : onPause")
            if (useIM && NXPLivestreamAndroid.IsActive() == 1) {
                disconnect()
            }
        }
    }

    private val sessionObserver = object : NXPToySessionObserver {
        override fun onChange(session: NXToySession?) {
            // A null session means logout: subscriptions are dropped and an empty token is
            // attached.
            if (session == null) {
                NXPLivestreamAndroid.ClearSubscribeList()
                userId = ""
                authenticationToken("")
                return
            }

            // E.g. userId "" after logout and a new session "A" clears subscriptions; a token
            // refresh for the same user keeps them and only re-attaches the token.
            if (userId != session.userId) {
                NXPLivestreamAndroid.ClearSubscribeList()
                userId = session.userId
            }

            authenticationToken(session.nptoken)
        }

        override fun onUpdate(session: NXToySession) {
            authenticationToken(session.nptoken)
        }
    }

    fun initialize(context: Context, isEnabled: Boolean, countryCode: String, localeCode: String, runnable:Runnable) {
        // The caller's runnable runs on Main after this block in every case, even when disabled or
        // when config setup fails.
        CoroutineScope(Dispatchers.IO).launch {
            useIM = isEnabled
            if (useIM) {
                NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(processLifecycleObserver)
                NXToySessionManager.getInstance().addToySessionObserver(sessionObserver)
                NXPUserPreference.initialize(context)
                NXPLivestreamAndroid.registerListener(eventListener)
                NXPLivestreamAndroid.registerSdkTargetListener(sdkTargetListener)
                // A failed setup leaves observers and listeners registered but never connects.
                if (LS_SUCCESS != NXPLivestream.configSetup(context, countryCode, localeCode)) {
                    ToyLog.dd("Fail to livestream config setup.")
                } else {
                    NXPLivestream.connect()
                    // Attaches an empty token at start; the session observers supply the real one
                    // later.
                    NXPLivestream.authenticationToken("")
                }
            }
            withContext(Dispatchers.Main) {
                runnable.run()
            }
        }
    }

    internal fun configSetup(context: Context, countryCode: String, localeCode: String): Int {
        val serviceId = NXPApplicationConfigManager.getInstance().serviceId
        val uuid = NXToyCommonPreferenceController.getInstance().uuid
        // E.g. "ab-cd-12" becomes "ABCD12".
        val replacedUUID = uuid.replace("-", "").uppercase()
        val platform = "android"
        val clientType = "mobile"
        val appChannel= NXPackageUtil.getApplicationId(context)
        // Any environment other than Live maps to "test".
        val runMode = if (NXPApplicationConfigManager.getInstance().serverEnvironment == NXPApplicationConfigInterface.ServerEnvironment.Live)
            "live"
        else "test"
        // Country and locale are set whatever ConfigSetup returns; its code is what is returned.
        NXPLivestreamAndroid.ConfigSetup( serviceId, replacedUUID, platform, clientType, appChannel, runMode).also {
            NXPLivestreamAndroid.SetCountry(countryCode)
            NXPLivestreamAndroid.SetLocale(localeCode)
            return it
        }
    }

    fun registerEvent(key: String, listener: ((eventName: String, body: String) -> Unit)?) {
        // Known key with a listener replaces it, known key with null removes it, new key with a
        // listener adds it, and new key with null does nothing.
        eventListenerMap.takeIf { eventListenerMap.containsKey(key) }?.let {
            if (listener != null) {
                it[key] = listener
            } else {
                it.remove(key)
            }
        } ?: listener?.let {
            eventListenerMap[key] = it
        }
    }

    /**
     * Same add/replace/remove rules as registerEvent, for the SDK-target map.
     */
    fun registerSdkTargetEvent(key: String, listener: ((sdkTargetName: String, body: String) -> Unit)?){
        sdkTargetListenerMap.takeIf { sdkTargetListenerMap.containsKey(key) }?.let {
            if (listener != null) {
                it[key] = listener
            } else {
                it.remove(key)
            }
        } ?: listener?.let {
            sdkTargetListenerMap[key] = it
        }
    }

    internal fun connect() {
        if (useIM == true) {
            NXPLivestreamAndroid.Connect()
        }
    }

    private fun disconnect() {
        if (useIM == true) {
            NXPLivestreamAndroid.Disconnect()
        }
    }

    internal fun authenticationToken(nptoken: String) {
        if (useIM == true) {
            // On failure no listener is registered; on success the registered listener only logs
            // the auth result.
            if (LS_SUCCESS != NXPLivestreamAndroid.AttachAuth(LS_AUTH_TYPE_NP_TOKEN, nptoken)) {
                return
            }

            NXPLivestreamAndroid.registerChangedAuthListener { result -> ToyLog.dd("Livestream Token Auth result : $result") }
        }
    }

    fun subscribe(body: String): Int {
        // Needs an enabled and active connection; otherwise returns 0 without calling the SDK.
        if (useIM == true && NXPLivestreamAndroid.IsActive() != 0) {
            NXPLivestreamAndroid.SubscribeStream(body).also {
                ToyLog.dd("SubscribeLivestream result : $it")
                return@subscribe it
            }
        }
        return 0
    }

    fun unsubscribe(body: String): Int {
        if (useIM == true && NXPLivestreamAndroid.IsActive() != 0) {
            NXPLivestreamAndroid.UnsubscribeStream(body).also {
                ToyLog.dd("UnsubscribeLivestream result : $it")
                return@unsubscribe it
            }
        }
        return 0
    }

    fun notifyConnectGame(worldID: String, channelID: String): Int {
        if (useIM == true && NXPLivestreamAndroid.IsActive() != 0) {
            val serviceId = NXPApplicationConfigManager.getInstance().serviceId
            // Uses the same serviceId that configSetup passed to the SDK.
            NXPLivestreamAndroid.NotifyConnectGame(serviceId, worldID, channelID).also {
                ToyLog.dd("NotifyConnectGame result : $it")
                return@notifyConnectGame it
            }
        }
        return 0
    }

    fun subscribeSdkTarget(streamName: String): Int {
        // Unlike subscribe, this only checks useIM and calls the SDK even when the connection is
        // inactive.
        if (useIM == false) {
            return 0
        }

        NXPLivestreamAndroid.SubscribeStreamSdkTarget(streamName).also {
            ToyLog.dd("SubscribeStreamSdkTarget result : $it")
            return@subscribeSdkTarget it
        }
    }
}
