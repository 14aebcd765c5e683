/*
 * Copies a stored row's time sync flag, time and country into a log body before sending, and
 * reduces rows to file names, ids or per-type summary counts.
 */
package com.callalin.datasdk.storage.mapper

import com.callalin.datasdk.storage.NPALogModel
import com.callalin.datasdk.storage.NPASummaryModel

/** Maps stored rows onto what is sent: log bodies, file names, ids and the summary counts. */
object NPALogMapper {
    const val KEY_TIME_SYNC = "timesync"
    const val KEY_CURRENT_TIME = "currenttime"
    const val KEY_COUNTRY_NAME = "countryname"

    fun mapTimeSyncAndCurrentTime(logContents: MutableMap<String, Any>, isTimeSync: Boolean, currentTime: Long) {
        // Both keys are overwritten, so the row's values win over any already in the body.
        logContents[KEY_TIME_SYNC] = isTimeSync
        logContents[KEY_CURRENT_TIME] = currentTime
    }

    /** A country name is added only when one is known. */
    fun mapToCountryName(logContents: MutableMap<String, Any>, countryName: String?) {
        // An empty name is skipped like null, leaving any earlier countryname in the body.
        if (!countryName.isNullOrEmpty()) {
            logContents[KEY_COUNTRY_NAME] = countryName
        }
    }

    fun mapToLogFileName(logModels: List<NPALogModel>): List<String> = logModels.map { it.logFileName }

    fun mapToLogId(logModels: List<NPALogModel>): List<Long> = logModels.map { it.logId }

    /** Counts per log type and summary type, e.g. {"Mobile_Funnel": {"0": 3, "1": 2}}. */
    fun convertToSummaryInfo(summaryModels: List<NPASummaryModel>): Map<String, Any> =
        summaryModels.groupBy { it.logType.orEmpty() }.mapValues { (_, models) ->
            models.groupingBy { it.summaryType.toString() }.eachCount()
        }
}
