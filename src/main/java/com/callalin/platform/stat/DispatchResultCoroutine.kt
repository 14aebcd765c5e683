/*
 * Converts an NXDAnalyticsResult into a new NPAnalyticsResult by copying the success flag, error
 * code and error text, then passes it to the listener's onComplete.
 */
package com.callalin.platform.stat

import com.callalin.datasdk.NXDAnalyticsResult
import com.callalin.platform.stat.result.NPAnalyticsResult

internal fun dispatchResultJob(
    listener: NXPAnalyticsListener,
    result: NXDAnalyticsResult,
) {
    val npResult = NPAnalyticsResult()
    npResult.result.success = result.success
    npResult.errorCode = result.errorCode
    npResult.errorText = result.errorText
    listener.onComplete(npResult)
}
