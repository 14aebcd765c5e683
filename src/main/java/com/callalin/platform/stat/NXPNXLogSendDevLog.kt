/*
 * Queues a developer log with the given level and message through NXDAnalytics and passes the
 * result to the listener through dispatchResult. Before initialization it reports a
 * not-initialized failure instead.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun NXPNXLog.sendDevLogJob(listener: NXPAnalyticsListener?, level: Int, message: String?) {
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog must be initialized before setting log level. Failed to set log level.")
        dispatchResult(NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE), listener)
        return
    }

    ToyLog.dd("NXLog enqueue sendDevLog.")
    // Level and a possibly null message are passed on unchanged.
    NXDAnalytics.enqueueDevLog(level,message) { result ->
        dispatchResult(result, listener)
    }
}
