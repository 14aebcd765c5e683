/*
 * Opens a URL for an activity held through a weak reference, in a Custom Tab, the in-app browser
 * activity or an outside browser app. moveToInSignUrl first shows the loading dialog.
 * requestGetInsignWebTicket then looks up the public IP and sends it, with stored account values,
 * as API request 26. On completion the listener builds the ticket URL and opens it the same way;
 * on error it shows an alert. The launch and dialog methods swallow any Exception, and nothing is
 * opened when the activity is gone.
 */
package com.callalin.handsplus.browser

import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.network.NHPAPI

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

import kr.co.callalin.npaccount.NPAccount
import kr.co.callalin.npaccount.auth.result.NXToyGetPublicIPResult

/**
 * The reference is untyped. getActivity casts whatever it holds to NHPActivity, so a referent of
 * any other type throws ClassCastException.
 */
class NHPBrowserManager(private val mWeakReference: WeakReference<*>, private val mLoadingDialog: NHPLoadingDialog) {
    enum class BrowserType {
        CHROME_CUSTOM_TAB, INAPP_BROWSER, EXTERNAL_BROWSER
    }

    /**
     * The URL is used as given, without encoding or checks. A launch failure, such as no app
     * handling the view intent, is swallowed.
     */
    fun moveToUrl(url: String, browserType: BrowserType) {
        try {
            val activity = getActivity()
            if (activity != null) {
                when (browserType) {
                    BrowserType.CHROME_CUSTOM_TAB -> {
                        val intent = CustomTabsIntent.Builder().build()
                        // Assigning the flags replaces any flags already set on the intent the
                        // builder made, rather than adding to them.
                        intent.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.launchUrl(activity, Uri.parse(url))
                    }

                    BrowserType.INAPP_BROWSER -> {
                        val intent = Intent(activity, NXMarketBrowserActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // Passes the URL under the extra key linkurl; NXMarketBrowserActivity must
                        // read the same key.
                        intent.putExtra("linkurl", url)
                        activity.startActivity(intent)
                    }

                    // Sets no flags, unlike the other two branches.
                    BrowserType.EXTERNAL_BROWSER -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        } catch (ignore: java.lang.Exception) {
        }
    }

    fun showLoadingDialog() {
        try {
            mLoadingDialog.show()
        } catch (ignore: java.lang.Exception) {
        }
    }

    /**
     * Any exception from dismissing, for example a window already gone, is dropped.
     */
    fun dismissLoadingDialog() {
        try {
            mLoadingDialog.dismiss()
        } catch (ignore: java.lang.Exception) {
        }
    }

    /**
     * Returns null once the referent has been collected. A referent that is not an NHPActivity
     * throws here, outside any try.
     */
    fun getActivity(): NHPActivity? {
        return mWeakReference.get() as NHPActivity?
    }

    /**
     * The given URL is not opened directly. It becomes the redirect target after the ticket step,
     * and the loading dialog is dismissed in each listener branch.
     */
    fun moveToInSignUrl(url: String, browserType: BrowserType) {
        try {
            showLoadingDialog()
            requestGetInsignWebTicket(object : NHPAPI.NHPAPIListener {
                override fun onComplete() {
                    try {
                        dismissLoadingDialog()
                        val activity = getActivity()
                        if (activity != null) {
                            val redirectUrl = url
                            val type = browserType
                            val insignTicket = NHPUserLocal.getInstance().mInSignTicket
                            // Parts are appended as they are, except the encoded redirect URL.
                            // The insign_url string must end where the ticket goes.
                            // Locale.getDefault() prints like "ko_KR".
                            val insignUrl = activity.getString(R.string.insign_url) +
                                    insignTicket +
                                    "&locale=" + Locale.getDefault() +
                                    "&redirect_uri=" + Uri.encode(redirectUrl)
                            // Same three launch branches as moveToUrl, applied to the built URL.
                            when (type) {
                                BrowserType.CHROME_CUSTOM_TAB -> {
                                    val intent = CustomTabsIntent.Builder().build()
                                    intent.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.launchUrl(activity, Uri.parse(insignUrl))
                                }

                                BrowserType.INAPP_BROWSER -> {
                                    val intent = Intent(activity, NXMarketBrowserActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.putExtra("linkurl", insignUrl)
                                    activity.startActivity(intent)
                                }

                                BrowserType.EXTERNAL_BROWSER -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(insignUrl)))
                            }
                        }
                    } catch (ignore: java.lang.Exception) {
                    }
                }

                // Reached directly from requestGetInsignWebTicket when the IP lookup fails, and
                // through NHPAPI, which is given this same listener.
                override fun onError(errorCode: Int, errmsg: String) {
                    try {
                        dismissLoadingDialog()
                        val activity = getActivity()
                        if (activity != null) {
                            activity.showErrorAlertMessage(errorCode, errmsg)
                        }
                    } catch (ignore: java.lang.Exception) {
                    }
                }
            })
        } catch (ignore: java.lang.Exception) {
        }
    }

    /**
     * Runs two asynchronous steps in order: the public IP lookup, then API request 26 with that
     * IP. The listener is handed on to the second step.
     */
    private fun requestGetInsignWebTicket(listener: NHPAPI.NHPAPIListener) {
        try {
            val activity: NHPActivity? = getActivity()

            if (null != activity) {
                NPAccount.getInstance(activity).getPublicIP { result ->
                    try {
                        if (result.errorCode == NXToyErrorCode.SUCCESS.code) {
                            // A successful result of another type throws here. It lands in the
                            // catch below, which dismisses the dialog without calling the
                            // listener.
                            val ip: String? = (result as NXToyGetPublicIPResult).result.ip

                            val nhpPrefCtl = NHPPrefCtl.getInstance()
                            val map: MutableMap<String, Any> = HashMap()
                            // A null IP is sent as an empty string rather than left out.
                            map["apiparam_public_ip"] = ip ?: ""
                            // Each as Any cast throws if the stored value is null, which also ends
                            // in the catch below.
                            map["apiparam_np_token"] = nhpPrefCtl.getNpToken() as Any
                            map["apiparam_np_sn"] = nhpPrefCtl.getNPSN() as Any
                            map["apiparam_nexon_sn"] = nhpPrefCtl.getNexonSN() as Any
                            // A new NHPAPI is made for this call, bound to the activity fetched
                            // above.
                            NHPAPI(activity).request(26, map, listener)
                        } else {
                            // errorText may be null, so an empty message is passed instead.
                            listener.onError(result.errorCode, result.errorText ?: "")
                        }
                    } catch (ignore: Exception) {
                        // Only the dialog is cleaned up here. The listener gets neither callback,
                        // so no error alert appears.
                        dismissLoadingDialog()
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }

}
