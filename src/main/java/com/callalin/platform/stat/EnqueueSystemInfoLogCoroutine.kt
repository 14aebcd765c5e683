/*
 * Queues a system-info log with optional extra data in NXDAnalytics once NXPNXLog is initialized,
 * and relays the result through NXPNXLog.dispatchResult. Unlike the other enqueue jobs, it does
 * not call restartLogSenderIfNeeded.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun enqueueSystemInfoLogJob(
    listener: NXPAnalyticsListener?,
    extraInfo: Any?,
) {
    if (!NXPNXLog.isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        NXPNXLog.dispatchResult(
            NXDCallbackManager.createAnalyticsResult(
                false,
                NXDErrorUtil.NXLOG_NOT_INITIALIZE
            ), listener
        )
        return
    }

    ToyLog.dd("NXLog enqueue SystemInfoLog.")

    // extraInfo is passed through untouched, whether it is null or of any type.
    NXDAnalytics.enqueueSystemInfoLog(extraInfo) { result ->
        NXPNXLog.dispatchResult(result, listener)
    }

}
