/*
 * Queues an error log, made of an error code and a comment, in NXDAnalytics once NXPNXLog is
 * initialized. The SDK's result goes to the listener through NXPNXLog.dispatchResult. Before
 * initialization the listener gets an NXLOG_NOT_INITIALIZE failure, and nothing is queued.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun enqueueErrorLogJob(
    listener: NXPAnalyticsListener?,
    errorCode: Int,
    comment: String?,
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

    // Called before the enqueue, so any sender restart happens ahead of the new entry.
    NXPNXLog.restartLogSenderIfNeeded(false)
    
    ToyLog.dd("NXLog enqueue ErrorLog.")

    NXDAnalytics.enqueueErrorLog(errorCode, comment) { result ->
        NXPNXLog.dispatchResult(result, listener)
    }

}
