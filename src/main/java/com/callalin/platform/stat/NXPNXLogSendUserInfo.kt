/*
 * Copies the current session's identity into the shared userInfo object and hands that object to
 * NXDAnalytics.setUserInfo. Before initialization it returns silently, since there is no listener
 * to notify. The userInfo fields are overwritten in place on each call, so every call passes the
 * same instance.
 */
package com.callalin.platform.stat

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPStringUtil
import com.callalin.datasdk.NXDAnalytics

internal fun NXPNXLog.setUserInfoJob() {
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init. send fail.")
        return
    }

    val session = NXToySessionManager.getInstance().session

    // A null or empty session userId falls back to "0", so guid becomes "0" and npsn becomes 0L.
    val userId =
        if (NXPStringUtil.isNullOrEmpty(session.userId)) "0"
        else session.userId
    userInfo.apply {
        guid = userId
        npsn = userId.toLong()
        umk = session.getUMKey()
        nexonSn = getNexonSN(session)

        //nexonSn 유효하지 않는 경우 authEnvironment를 정의하면 안됩니다. => null
        nexonSnType = if (nexonSn != null && nexonSn!! != 0L)
            getAuthEnvironment()
        else
            null

        tpaType = session.type.toString()
    }

    ToyLog.dd(
        "NXLog : userInfo.npsn: " + userInfo.npsn
                + ", userInfo.guid: " + userInfo.guid
                + ", userInfo.umk: " + userInfo.umk
                + ", userInfo.nexonSn: " + userInfo.nexonSn
                + ", userInfo.nexonSnType: " + userInfo.nexonSnType
                + ", userInfo.tpaType: " + userInfo.tpaType
    )
    NXDAnalytics.setUserInfo(userInfo)
}
