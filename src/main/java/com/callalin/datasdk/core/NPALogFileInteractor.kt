/*
 * Reads, writes and deletes log body files through an executor the caller supplies. The sync calls
 * block the caller on Future.get until the task finishes.
 */
package com.callalin.datasdk.core

import com.callalin.datasdk.exception.NPAExceptionManager
import com.callalin.datasdk.log.NXPLog
import com.callalin.datasdk.util.NPAFileManager
import java.util.concurrent.ExecutorService
import org.json.JSONObject

/** Each log's body is kept as JSON in its own file; the database row holds the file's name. */
object NPALogFileInteractor {

    /**
     * Any failure, including one thrown inside the task and rethrown by get, is recorded by the
     * exception manager and reported as false. If this is called from the executor's own single
     * thread, get would wait forever.
     */
    fun writeLogFileInSync(executor: ExecutorService, fileName: String, log: NXPLog): Boolean = try {
        executor.submit<Boolean> {
            NPAFileManager.getInstance().getLogFile(fileName).writeText(JSONObject(log.logBody as Map<*, *>).toString())
            true
        }.get()
    } catch (e: Exception) {
        NPAExceptionManager.getInstance().writeUncaughtException(e)
        false
    }

    /** Null when the file is missing or unreadable. Nested objects stay JSON values. */
    fun readLogFileInSync(executor: ExecutorService, fileName: String): MutableMap<String, Any>? = try {
        executor.submit<MutableMap<String, Any>> {
            val json = JSONObject(NPAFileManager.getInstance().getLogFile(fileName).readText())
            // JSON null comes back as JSONObject.NULL, not Kotlin null.
            json.keys().asSequence().associateWithTo(LinkedHashMap()) { json.get(it) }
        }.get()
    } catch (e: Exception) {
        NPAExceptionManager.getInstance().writeUncaughtException(e)
        null
    }

    fun deleteLogFileInAsync(executor: ExecutorService, fileNames: List<String>) {
        // Returns at once; a failed delete, such as one for a missing file, is ignored.
        executor.execute {
            fileNames.forEach { NPAFileManager.getInstance().getLogFile(it).delete() }
        }
    }
}
