package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

/**
 * Release object map in NXLog object.
 *
 * @param key Key value to remove from map in NXLog object
 * @param listener callback
 */
internal fun NXPNXLog.removeExtraCommonFieldJob(listener: NXPAnalyticsListener?, key:String?) {
    // Before initialization the call fails fast: the listener gets NXLOG_NOT_INITIALIZE and
    // NXDAnalytics is not touched.
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        dispatchResult(NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE), listener)
        return
    }

    ToyLog.dd("NXLog removeExtraCommonField. key : \"$key")
    // A null key is forwarded as is, and NXDAnalytics decides the result.
    NXDAnalytics.removeExtraCommonField(key) { result ->
        dispatchResult(result, listener)
    }
}
