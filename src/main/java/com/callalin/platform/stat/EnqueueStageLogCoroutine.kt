/*
 * Queues a stage log, made of a stage code and a comment, in NXDAnalytics once NXPNXLog is
 * initialized. The result is relayed to the listener through NXPNXLog.dispatchResult. Before
 * initialization it reports an NXLOG_NOT_INITIALIZE failure and returns.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

internal fun enqueueStageLogJob(
    listener: NXPAnalyticsListener?,
    stageCode: Int,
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

    // Runs before the enqueue, so any sender restart happens ahead of the new stage entry.
    NXPNXLog.restartLogSenderIfNeeded(false)

    ToyLog.dd("NXLog enqueue StageLog.")

    NXDAnalytics.enqueueStageLog(stageCode, comment) { result ->
        NXPNXLog.dispatchResult(result, listener)
    }
}
