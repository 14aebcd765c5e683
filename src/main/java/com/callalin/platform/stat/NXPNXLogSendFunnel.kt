/*
 * Queues one funnel log through NXDAnalytics after an initialization check, runs the log sender
 * restart check, then passes the queue result to the listener.
 */
package com.callalin.platform.stat

import com.callalin.core.util.NXStringUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

/**
 * Sends individual funnel log.
 * @param funnelInfo funnel data.
 * @param funnelName funnel name.
 * @param listener callback
 */
internal fun NXPNXLog.sendFunnelJob(listener: NXPAnalyticsListener?, funnelInfo: String?, funnelName: String?) {
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        dispatchResult(NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE), listener)
        return
    }

    // Runs before both enqueue paths, so every funnel log gets the restart check.
    restartLogSenderIfNeeded(false)

    // When NXStringUtil.isNull reports funnelInfo, the log is queued with null info and the debug
    // line is skipped.
    if (NXStringUtil.isNull(funnelInfo)) {
        NXDAnalytics.enqueueFunnelLog(funnelName, null) { result ->
            dispatchResult(result, listener)
        }
        return
    }

    ToyLog.dd("NXLog : enqueueLog ${funnelInfo}")
    NXDAnalytics.enqueueFunnelLog(funnelName, funnelInfo) { result ->
        dispatchResult(result, listener)
    }
}
