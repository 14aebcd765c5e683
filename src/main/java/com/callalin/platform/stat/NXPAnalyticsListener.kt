/*
 * Single-method interface, so Kotlin and Java callers can pass a lambda.
 */
package com.callalin.platform.stat

import com.callalin.platform.stat.result.NPAnalyticsResult

/** Hears the outcome of an NXPNXLog call, on the main thread. */
fun interface NXPAnalyticsListener {
    fun onComplete(result: NPAnalyticsResult)
}
