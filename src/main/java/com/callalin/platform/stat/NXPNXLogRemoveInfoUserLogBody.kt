/*
 * Removes the info-user log body through NXDAnalytics once NXLog is initialized. Otherwise the
 * listener gets a not-initialized failure, and NXDAnalytics is never called.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun NXPNXLog.removeInfoUserLogBodyJob(listener: NXPAnalyticsListener?) {
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        dispatchResult(NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE), listener)
        return
    }
    ToyLog.dd("Remove InfoUser LogBody")
    // The result from NXDAnalytics reaches the listener through dispatchResult.
    NXDAnalytics.removeInfoUserLogBody { result ->
        dispatchResult(result, listener)
    }
}
