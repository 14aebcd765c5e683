/*
 * Prints one stored log to the SDK console when devLogLevel allows it; the shown time adds
 * timeDiff, and a null country falls back to NPALogInfo's.
 */
package com.callalin.datasdk.delivery

import android.util.Log
import com.callalin.datasdk.core.NPALogInfo
import com.callalin.datasdk.log.NXPLog
import com.callalin.datasdk.util.NPALogger

/**
 * Delivers each stored log to the developer's console at once, as it will be sent (time shifted
 * to the server's clock), when the local log level (NXDAnalytics.setDevLogLevel) is DEBUG or lower.
 */
object NXDDeliveryManager {
    @Volatile var devLogLevel: Int = Log.INFO

    fun deliveryNXLog(time: Long, log: NXPLog, isTimeSync: Boolean, timeDiff: Long, countryName: String?) {
        // Android levels rise with severity (VERBOSE 2, DEBUG 3, INFO 4), so the default INFO
        // returns here.
        if (devLogLevel > Log.DEBUG) {
            return
        }
        NPALogger.d("NXLog ${log.logType} at ${time + timeDiff} (time sync: $isTimeSync, country: ${countryName ?: NPALogInfo.getInstance().countryName}) : ${log.logBody}")
    }
}
