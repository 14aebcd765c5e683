package com.callalin.handsplus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import com.callalin.core.util.NXJsonUtil
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.collection.NHPCollectionRegisterActivity
import com.callalin.handsplus.collection.NHPCollectionScanActivity
import com.callalin.handsplus.main.menu.NHPCollectionCardInfo
import com.callalin.handsplus.util.NHPAlertManager
import com.callalin.handsplus.util.NHPTransparentDialogActivity
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.util.NXLog

import kr.co.callalin.npaccount.push.NPNotificationMessage

import org.json.JSONObject

object NXLandingManager {
    /**
     * Launching intent held until checkLandingData uses it; null means nothing is pending.
     */
    var mReceiveIntent: Intent? = null

    /**
     * Deferred deep link that takes precedence over mReceiveIntent in checkLandingData and is
     * cleared after one check.
     */
    @JvmField
    var mDeferredDeepLinkUri: Uri? = null

    @JvmStatic
    fun setReceiveIntent(receiveIntent: Intent?) {
        mReceiveIntent = receiveIntent
    }

    /**
     * Reads the payload under NOTIFICATION_MESSAGE inside the toy_notification_bundle_extra
     * bundle, serialises it to JSON and parses that into NPNotificationMessage. Returns null when
     * the bundle, the nested bundle or the key is missing, or when either JSON step yields null.
     */
    @JvmStatic
    fun getNPNotificationMessage(bundle: Bundle?): NPNotificationMessage? {
        if (bundle == null) return null

        val toyBundle = bundle.getBundle("toy_notification_bundle_extra")
        var npNotificationMessage: NPNotificationMessage? = null

        if (toyBundle != null && toyBundle.containsKey("NOTIFICATION_MESSAGE")) {
            // From API 33 the typed getParcelable is used with Any as the class, so any Parcelable
            // under the key is accepted; older versions use the untyped get.
            val toyData: Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                toyBundle.getParcelable("NOTIFICATION_MESSAGE", Any::class.java)
            } else {
                @Suppress("DEPRECATION")
                toyBundle.get("NOTIFICATION_MESSAGE")
            }

            toyData?.let { data ->
                val strMessage = NXJsonUtil.toJsonString(data)
                strMessage?.let { message ->
                    npNotificationMessage = NXJsonUtil.fromObject(message, NPNotificationMessage::class.java)
                }
            }
        }

        return npNotificationMessage
    }

    @JvmStatic
    fun checkLandingData(context: Context) {
        // A pending deferred link is handled on its own; mReceiveIntent is left as it is until a
        // later call.
        if (mDeferredDeepLinkUri != null) {
            checkDeferredLandingData(context)
            return
        }

        val receiveIntent = mReceiveIntent ?: return

        // An intent without the handsplus scheme, including one with no data URI, counts as a push
        // landing.
        var isPushLanding = true
        var collectionCardPath: String? = null

        if (receiveIntent.data?.scheme == "handsplus") {
            isPushLanding = false

            // The collecting host opens a screen directly; any other handsplus host falls through
            // to the deep-link broadcast.
            if (receiveIntent.data?.host == "collecting"){
                collectionCardPath = receiveIntent.data?.getQueryParameter("code_info")
                checkCollectionCardIntent(context, collectionCardPath)

                mReceiveIntent = null
                return
            }
        }

        val intent = if (isPushLanding) Intent("com.callalin.handsplus.action_push_landing")
        else Intent("com.callalin.handsplus.action_deep_link_landing")

        // The received extras are copied so receivers get the original payload, and setPackage
        // limits delivery to this app.
        receiveIntent.extras?.let { intent.putExtras(it) }
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)

        mReceiveIntent = null
    }

    fun checkDeferredLandingData(context: Context) {
        mDeferredDeepLinkUri?.let { deferredUri ->
            var collectionCardPath: String? = null

            if (deferredUri.scheme == "handsplus") {
                if (deferredUri.host == "collecting") {
                    collectionCardPath = deferredUri.getQueryParameter("code_info")
                    checkCollectionCardIntent(context, collectionCardPath, true)
                }
            }

            mDeferredDeepLinkUri = null
        }
    }

    /**
     * Returns at once for a null or empty code. Otherwise it fetches remote config with a
     * 60-second cache expiration and activates it. The listener runs whether the fetch succeeds or
     * fails, so a failed fetch falls back to the values already active.
     */
    fun checkCollectionCardIntent(context: Context, codeInfo: String?, fromMarket: Boolean = false) {
        if (TextUtils.isEmpty(codeInfo)) return

        val cacheExpiration: Long = 60
        val firebaseRemoteConfig = NHPApplication.mInstance.mFirebaseRemoteConfig
        firebaseRemoteConfig.fetch(cacheExpiration).onSuccessTask { firebaseRemoteConfig.activate() }.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                NXLog.info("Fetch Succeeded")
            } else {
                NXLog.info("Fetch Failed")
            }
            // Any exception while reading or acting on collection_live ends the listener without
            // further action.
            try {
                val firebaseRemoteConfigString = firebaseRemoteConfig.getString("collection_live")
                val info = convertCollectionCardJson(firebaseRemoteConfigString)
                if (info != null) {
                    val isShow = info.isShow
                    if (isShow) {
                        // When isShow is true but isMustUpdate flags the version, an update prompt
                        // replaces the collection screen. From NHPExternalActivity that prompt is
                        // a transparent dialog activity; elsewhere it is an alert.
                        if (!NHPUtil.isMustUpdate(info.version)) {
                            try {
                                sendCollectionRegisterA2SLog(context, fromMarket, codeInfo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The literal code_info from a market landing opens the scan screen;
                            // any other code opens the register screen with that code. The !!
                            // cannot fail, because the empty check at the top has already returned
                            // for null.
                            if (codeInfo == "code_info" && fromMarket) {
                                NHPCollectionScanActivity.startActivity(context)
                            } else {
                                NHPCollectionRegisterActivity.startActivity(context, codeInfo!!)
                            }
                        } else {
                            if (context is NHPExternalActivity) {
                                val intent = Intent(context, NHPTransparentDialogActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                context.startActivity(intent)
                            } else {
                                NHPAlertManager.showAppUpdateDialog(context)
                            }
                        }
                    } else return@addOnCompleteListener
                } else return@addOnCompleteListener
            } catch (e: Exception) {
                return@addOnCompleteListener
            }
        }
    }

    /**
     * Parses collection_live. A missing or null isShow reads as false, and version is read only
     * when isShow is true. For example, {"isShow":false,"version":"2.0"} gives (false, "").
     * Malformed JSON returns null.
     */
    private fun convertCollectionCardJson(jsonText: String): NHPCollectionCardInfo? {
        try {
            val jsonObject = JSONObject(jsonText)

            var isShow = false
            var version = ""

            if (jsonObject.has("isShow") && !jsonObject.isNull("isShow")) {
                isShow = jsonObject.getBoolean("isShow")
            }

            if (jsonObject.has("version") && !jsonObject.isNull("version")) {
                if(isShow)
                    version = jsonObject.getString("version")
            }

            return NHPCollectionCardInfo(isShow, version)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Item id: a market landing with code_info gives MarketCodeInfo, other market codes give
     * MarketLanding, and app links give AppLanding, all under page OutScan. Exceptions are printed
     * and not rethrown.
     */
    private fun sendCollectionRegisterA2SLog(context: Context, fromMarket: Boolean, codeInfo: String?) {
        try {
            val pageCode = "OutScan"
            val pageItemId = if (fromMarket) {
                if (codeInfo == "code_info") "MarketCodeInfo"
                else "MarketLanding"
            } else {
                "AppLanding"
            }

            HandsLog(context).SendA2SClickLog("NHPOutScan",pageCode,pageItemId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
