/*
 * Forwards a game state message to NXDAnalytics after an initialization check and passes the
 * result to the listener.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.util.NXDErrorUtil

/**
 * Set current game state in NXLog object.
 *
 * @param stateMessage game state value
 * @param listener callback
 */
internal fun NXPNXLog.setCurrentGameStateJob(listener: NXPAnalyticsListener?, stateMessage: String?) {
    // Before initialization the listener gets a failure result with NXLOG_NOT_INITIALIZE, and
    // NXDAnalytics is not called.
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        dispatchResult(NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE), listener)
        return
    }

    ToyLog.dd("NXLog setCurrentGameState. stateMessage : $stateMessage")
    // A null stateMessage is passed on as is.
    NXDAnalytics.setCurrGameState(stateMessage) { result ->
        dispatchResult(result, listener)
    }
}
