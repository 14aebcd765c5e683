/*
 * Passes a typed log entry to NXDAnalytics.enqueueLogOnlyOnce once NXPNXLog is initialized, and
 * forwards the SDK result through NXPNXLog.dispatchResult. Before initialization the listener
 * receives an NXLOG_NOT_INITIALIZE failure and nothing is queued.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun enqueueLogOnlyOnceJob(
    listener: NXPAnalyticsListener?,
    type: String?,
    logData: String?,
) {
    val context = "enqueueLogOnlyOnce"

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

    NXPNXLog.restartLogSenderIfNeeded(false)

    ToyLog.dd("NXLog $context.")

    // The callback result is relayed unchanged, so the listener sees the SDK's own success and
    // error fields.
    NXDAnalytics.enqueueLogOnlyOnce(type, logData) { result ->
        NXPNXLog.dispatchResult(result, listener)
    }
}
