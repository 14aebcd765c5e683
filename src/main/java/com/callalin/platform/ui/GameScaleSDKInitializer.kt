/*
 * Sets up SDK basics once an Application is available. The object's init block registers a
 * lifecycle callback. When that callback fires, initialize caches the advertising id, builds an
 * ASCII-checked user agent string and stores it in common preferences, then requests the App Set
 * Id and discards the result.
 */
package com.callalin.platform.ui

import android.app.Application
import android.content.Context
import android.os.Build

import com.callalin.core.android.NXPApplicationLifeCycleManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.util.NXPDeviceUtil
import com.callalin.core_ktx.core.utils.NXPStringUtil

import kr.co.callalin.mdev.android.util.NXAdsUtil

@Suppress("unused")
/**
 * GameScaleSDK 초기화를 담당하는 object 입니다.
 *
 * SDK의 기본 기능을 활성화 하기 위한 설정들이 포함 됩니다.
 *
 */
object GameScaleSDKInitializer {

    /**
     * Kotlin runs this once, when the object is first referenced. Until then no callback is
     * registered and initialize cannot run.
     */
    init {
        NXPApplicationLifeCycleManager
            .getInstance()
            .addApplicationLifecycleCallbacks { initialize(it) }
    }

    /**
     * 초기화 시 광고 식별자 캐시 처리 하며, UserAgent 설정, App Set Id 설정이 포함 됩니다.
     */
    private fun initialize(application: Application) {
        // 광고 식별자 캐싱
        NXAdsUtil.getAdvertisingIdAfterCaching(application.applicationContext, null)

        application.applicationContext.let { context ->
            initApplicationUserAgent(context)
        }

        // The callback ignores both the id and the scope, so this call has no effect inside this
        // object.
        NXPDeviceUtil.processGetAppSetId(application.applicationContext, object : NXPDeviceUtil.AppSetIdCallback {
            override fun onCompleted(appSetId: String?, scope: Int) {
                // NO OP
            }
        })
    }

    private fun initApplicationUserAgent(applicationContext: Context) {
        val displayMetrics = applicationContext.resources.displayMetrics
        val screenWidthPx = displayMetrics.widthPixels
        val screenHeightPx = displayMetrics.heightPixels
        val screenDensity = displayMetrics.density

        val packageManager = applicationContext.packageManager
        val applicationPackageName = applicationContext.packageName

        // If versionName is null, the version part of the user agent falls back to "Unknown".
        val applicationVersionName = packageManager.getPackageInfo(applicationPackageName, 0).versionName ?: "Unknown"
        // A model name that fails isValidASCIIText is replaced rather than dropped.
        val deviceModel = Build.MODEL.takeIf { NXPStringUtil.isValidASCIIText(it) } ?: "Unknown device"
        val osVersion = Build.VERSION.RELEASE

        // Example: package a.b, version 1.0, model M, Android 13, density 2.0 and a 1080x1920
        // screen give "a.b/1.0 (M; Android 13; Density/2.0; 1080x1920)". The package name and OS
        // release are not checked separately, so if either fails the ASCII check, the whole string
        // is replaced by the fixed message.
        val userAgent = "$applicationPackageName/$applicationVersionName ($deviceModel; Android $osVersion; Density/$screenDensity; ${screenWidthPx}x$screenHeightPx)".takeIf {
            NXPStringUtil.isValidASCIIText(it)
        } ?: "Unexpected Character inputted on userAgent!!"

        NXToyCommonPreferenceController.getInstance().setUserAgent(userAgent)
    }
}
