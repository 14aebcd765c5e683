/*
 * Passes one user extra info key and value to NXDAnalytics.setUserExtraInfo once NXPNXLog is
 * initialized, and relays the SDK's result to the listener via dispatchResult. Before
 * initialization, the listener instead gets a failed result with NXLOG_NOT_INITIALIZE.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun NXPNXLog.setUserExtraInfoJob(
    analyticsListener: NXPAnalyticsListener?,
    key: String?,
    value: String?
) {
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        dispatchResult(
            NXDCallbackManager.createAnalyticsResult(
                false,
                NXDErrorUtil.NXLOG_NOT_INITIALIZE
            ), analyticsListener
        )
        // Returning here keeps the SDK call from running before initialization.
        return
    }

    ToyLog.dd("NXLog enqueue setUserExtraInfo.")
    NXDAnalytics.setUserExtraInfo(
        key,
        value
    ) { nxdAnalyticsResult ->
        dispatchResult(
            nxdAnalyticsResult,
            analyticsListener
        )
    }
}
