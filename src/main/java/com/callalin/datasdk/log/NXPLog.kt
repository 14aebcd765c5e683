/*
 * Holds one log's fields in an insertion-ordered map; createLog reads NPALogInfo for the next
 * sequence number, the session and the common fields.
 */
package com.callalin.datasdk.log

import com.callalin.datasdk.core.NPALogInfo

/**
 * One log: its type and own fields in logBody until createLog stamps it with its time, sequence
 * number and session and adds the common fields. The stored file holds logBody as JSON.
 */
open class NXPLog(var logType: String? = null) {
    /** The summary_info type this log is counted under when it is stored. */
    var summaryType: Int = SUMMARY_TYPE_INPUT
    val logBody: MutableMap<String, Any> = LinkedHashMap()
    var createLogTime: Long = 0L
    var sequenceNo: Long = 0L
    var sessionId: String? = null
    /** True for the logs the app enqueues, false for the SDK's own (internal stage) logs. */
    var isExternalLog: Boolean = false

    /** The log's own fields win over common fields of the same name. */
    fun createLog() {
        val logInfo = NPALogInfo.getInstance()
        // This is device time, not the server-shifted time; each call also takes a fresh sequence
        // number, so calling twice restamps the log.
        createLogTime = System.currentTimeMillis()
        sequenceNo = logInfo.nextSequenceNo()
        sessionId = logInfo.sessionId
        // A null type leaves any type already in logBody.
        logType?.let { logBody[KEY_TYPE] = it }
        logBody[KEY_LOG_TIME] = createLogTime
        logBody[KEY_SEQUENCE] = sequenceNo
        // A null session is stored as an empty string, since the map takes no null values.
        logBody[KEY_LOG_SESSION] = sessionId.orEmpty()
        for ((key, value) in logInfo.createCommonFields()) {
            logBody.putIfAbsent(key, value)
        }
    }

    companion object {
        const val SUMMARY_TYPE_INPUT = 0
        const val KEY_TYPE = "type"
        const val KEY_LOG_TIME = "logtime"
        const val KEY_SEQUENCE = "seq"
        const val KEY_LOG_SESSION = "logsessionid"
    }
}
