package com.callalin.datasdk.storage

/**
 * One stored log row: its id, type, whether it is an external log, the name of the file that holds
 * its body, the time sync flag and log time (shifted by its key's time difference), the country
 * name, and the body once read from the file.
 */
class NPALogModel(
    val logId: Long,
    val logType: String?,
    val isNxlogType: Int,
    val logFileName: String,
    val isTimeSync: Boolean,
    val currentTime: Long,
    val countryName: String?,
    var logContents: Map<String, Any>?,
)
