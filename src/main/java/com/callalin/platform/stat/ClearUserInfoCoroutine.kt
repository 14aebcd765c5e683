/*
 * Clears NXPNXLog's cached account number and session id, then sets the NXDAnalytics user info to
 * null. When NXPNXLog is uninitialized it only logs and returns.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics

internal fun clearUserInfoJob(
){
    if (!NXPNXLog.isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        return
    }

    NXPNXLog.userInfo.accountNo = null
    NXPNXLog.userInfo.sessionId = null
    ToyLog.dd("clear NXPUserInfo")
    NXDAnalytics.setUserInfo(null)
}
