/*
 * Queues a typed log entry through NXDAnalytics after an initialization check and the log sender
 * restart check. The result reaches the listener through dispatchResult.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun NXPNXLog.sendNXLogJob(listener: NXPAnalyticsListener?, type: String?, logData: String?) {
    if (!isInitialized) {
        ToyLog.d(message = "NXLog : NXlog need to init. send fail.")
        dispatchResult(NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE), listener)
        return
    }

    // Passes false, the same as the funnel job.
    restartLogSenderIfNeeded(false)
    ToyLog.dd("NXLog.sendNXLog")
    NXDAnalytics.enqueueLog(type, logData) { result ->
        dispatchResult(result, listener)
    }
}
