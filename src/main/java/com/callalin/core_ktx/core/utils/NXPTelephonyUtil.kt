/*
 * Static pass-throughs, callable from Java, to the device utility's MCC and MNC getters; either
 * result may be null.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import kr.co.callalin.mdev.android.util.NXTelephonyUtil

/** The SIM's carrier codes, as the device utilities read them. */
object NXPTelephonyUtil {
    @JvmStatic
    fun getMcc(context: Context): String? = NXTelephonyUtil.getMcc(context)

    @JvmStatic
    fun getMnc(context: Context): String? = NXTelephonyUtil.getMnc(context)
}
