/*
 * Forwards one extra common field key and value to NXDAnalytics, but only once NXPNXLog is
 * initialized. Before that, it builds a failed analytics result carrying NXLOG_NOT_INITIALIZE
 * instead. Either way, the listener is reached only through dispatchResult.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun NXPNXLog.setExtraCommonFieldJob(
    analyticsListener: NXPAnalyticsListener?,
    key: String?,
    value: String?
) {
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        dispatchResult(
            NXDCallbackManager.createAnalyticsResult(
                false,
                NXDErrorUtil.NXLOG_NOT_INITIALIZE,
            ), analyticsListener
        )
        return
    }

    ToyLog.dd("NXLog setExtraCommonField. key : \"" + key + "\" value : \"" + value);
    // The SDK's result arrives in the trailing lambda and goes unchanged to dispatchResult with
    // the same listener.
    NXDAnalytics.setExtraCommonField(
        key,
        value
    ) { nxdAnalyticsResult ->
        dispatchResult(
            nxdAnalyticsResult,
            analyticsListener
        )
    }
}
