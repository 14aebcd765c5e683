/*
 * Builds an NXDAnalyticsResult from a success flag and the code and name of an NXDErrorUtil entry.
 */
package com.callalin.datasdk.core

import com.callalin.datasdk.NXDAnalyticsResult
import com.callalin.datasdk.util.NXDErrorUtil

object NXDCallbackManager {
    fun createAnalyticsResult(success: Boolean, error: NXDErrorUtil): NXDAnalyticsResult =
        NXDAnalyticsResult(success, error.code, error.name)
}
