/*
 * Sends a key/value user attribute to NXDAnalytics.assignInfoUser, but only once NXPNXLog is
 * initialized. Before initialization it reports an NXLOG_NOT_INITIALIZE failure instead. In both
 * cases the outcome reaches the listener through NXPNXLog.dispatchResult. Unlike the enqueue jobs,
 * it does not restart the log sender first.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun assignInfoUserJob(
    listener: NXPAnalyticsListener?,
    key: String?,
    value: Any?,
) {
    val context = "assignInfoUser"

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

    ToyLog.dd("NXLog enqueue $context.")

    NXDAnalytics.assignInfoUser(key,value) { result ->
        NXPNXLog.dispatchResult(result, listener)
    }
}
