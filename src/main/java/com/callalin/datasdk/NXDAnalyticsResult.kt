package com.callalin.datasdk

/** The outcome of an NXDAnalytics call: success, and the NXDErrorUtil code and name otherwise. */
class NXDAnalyticsResult(val success: Boolean, val errorCode: Int, val errorText: String)
