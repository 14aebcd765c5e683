/*
 * Hands a typed log entry to NXDAnalytics.enqueueLog after checking that NXPNXLog is initialized.
 * The SDK callback result goes to the listener through NXPNXLog.dispatchResult. An uninitialized
 * state yields an NXLOG_NOT_INITIALIZE failure instead.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun enqueueLogJob(
    listener: NXPAnalyticsListener?,
    type: String?,
    logData: String?,
) {
    val context = "enqueueLog"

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

    // Reached only after the guard passes, so the sender is never touched before initialization.
    NXPNXLog.restartLogSenderIfNeeded(false)

    ToyLog.dd("NXLog $context.")

    NXDAnalytics.enqueueLog(type,logData) { result ->
        NXPNXLog.dispatchResult(result, listener)
    }
}
