/*
 * A stage log carries its fields as properties until createLogBody copies them into logBody under
 * datasdk_ keys.
 */
package com.callalin.datasdk.log

/** The SDK's own log of a stage it reached (initialized, database opened, first log sent...). */
class NXPInternalStageLog : NXPLog(LOG_TYPE) {
    var stageCode: Int = 0
    var comment: String = ""
    var requestCount: Int? = null
    var requestTime: String? = null
    var elapsedTime: String? = null
    var errorCode: Int? = null
    var error: String? = null

    /** Only the attributes that were set go into the body. */
    fun createLogBody() {
        // stageCode and comment always go in, as 0 and an empty string when unset; calling again
        // overwrites them, and a field set back to null keeps its earlier entry.
        logBody["datasdk_stagecode"] = stageCode
        logBody["datasdk_comment"] = comment
        requestCount?.let { logBody["datasdk_requestcount"] = it }
        requestTime?.let { logBody["datasdk_requesttime"] = it }
        elapsedTime?.let { logBody["datasdk_elapsedtime"] = it }
        errorCode?.let { logBody["datasdk_errorcode"] = it }
        error?.let { logBody["datasdk_error"] = it }
    }

    companion object {
        const val LOG_TYPE = "DataSDK_InternalStage"
    }
}
