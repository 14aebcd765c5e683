/*
 * Sets the developer log level in NXDAnalytics and reports the result to the listener through
 * dispatchResult. Before initialization it reports a not-initialized failure instead.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun NXPNXLog.setDevLogLevelJob(listener: NXPAnalyticsListener?, level: Int) {
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog should be initialized before setting log level. Failed to set log level.")
        dispatchResult(NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE), listener)
        return
    }

    ToyLog.dd("NXLog setDevLogLevel.")
    // The level goes to NXDAnalytics without any range check here.
    NXDAnalytics.setDevLogLevel(level) { result ->
        dispatchResult(result, listener)
    }
}
