/*
 * Records numbered internal stage logs for milestones such as initialization, database work, syncs
 * and first login, but only while isInternalStageOn is true. enqueueInternalStage builds a log
 * under a lock and then checks NPALogInfo: before the game screen has been entered, the log waits
 * in a shared queue. Once the screen has been entered, a coroutine on the IO dispatcher first
 * drains that queue in FIFO order and then writes the new log. Each write goes through the
 * repository, and the sender is notified only after an insert succeeds.
 */
package com.callalin.datasdk.internal

import com.callalin.datasdk.core.NPALogInfo
import com.callalin.datasdk.core.NPALogManager
import com.callalin.datasdk.exception.NPAExceptionManager
import com.callalin.datasdk.feature.sendresult.NPALogProcessingResult
import com.callalin.datasdk.log.NXPInternalStageLog
import com.callalin.datasdk.log.NXPLog
import com.callalin.datasdk.storage.NPALogRepository
import com.callalin.datasdk.storage.NPALogRepositoryImpl
import com.callalin.datasdk.util.NPALogger
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NXPInternalStageManager {
    /**
     * Codes fall into three groups: 1000s for initialization and database, 2000s for sync and
     * sending, and 3000s for the game screen and login; getPredefinedComment pairs each code with
     * its comment.
     */
    const val INTERNAL_STAGE_CODE_ENQUEUE_FIRST_LOG = 1004
    const val INTERNAL_STAGE_CODE_ENTER_GAME_SCREEN = 3000
    const val INTERNAL_STAGE_CODE_GEOIP_SYNC = 2001
    const val INTERNAL_STAGE_CODE_INITIALIZE = 1000
    const val INTERNAL_STAGE_CODE_INITIALIZE_SYSTEM_INFO = 1001
    const val INTERNAL_STAGE_CODE_LOGIN_FIRST = 3001
    const val INTERNAL_STAGE_CODE_OPEN_DATABASE = 1002
    const val INTERNAL_STAGE_CODE_SEND_FIRST_LOG = 2002
    const val INTERNAL_STAGE_CODE_TIME_SYNC = 2000
    const val INTERNAL_STAGE_CODE_UPGRADE_DATABASE = 1003
    const val INTERNAL_STAGE_COMMENT_ENQUEUE_FIRST_LOG = "NXLog enqueued for the first time."
    const val INTERNAL_STAGE_COMMENT_ENTER_GAME_SCREEN = "It has been entered for the first time."
    const val INTERNAL_STAGE_COMMENT_GEOIP_SYNC = "Geoip sync has been completed."
    const val INTERNAL_STAGE_COMMENT_INITIALIZE = "Initialization has been started."
    const val INTERNAL_STAGE_COMMENT_INITIALIZE_SYSTEM_INFO = "System information has been initialized."
    const val INTERNAL_STAGE_COMMENT_LOGIN_FIRST = "It has been logged in for the first time."
    const val INTERNAL_STAGE_COMMENT_OPEN_DATABASE = "Database has been opened."
    const val INTERNAL_STAGE_COMMENT_SEND_FIRST_LOG = "NXLog sent for the first time."
    const val INTERNAL_STAGE_COMMENT_TIME_SYNC = "Time sync has been completed."
    const val INTERNAL_STAGE_COMMENT_UPGRADE_DATABASE = "Database has been upgraded."
    const val META_KEY_INTERNAL_STAGE_ON = "com.callalin.platform.AnalyticsInternalStageOn"

    /**
     * Defaults to false, so every enqueue call is dropped with an error log until this is set.
     */
    var isInternalStageOn: Boolean = false

    // Holds stage logs created before the game screen has been entered.
    private val internalLogQueue: Queue<NXPLog> = ConcurrentLinkedQueue()
    /**
     * Serializes only the building of log bodies in createLogBody; queueing and writing happen
     * outside this lock.
     */
    private val prevStageLock = Any()

    @JvmOverloads
    fun enqueueInternalStage(stageCode: Int, info: Map<String, Any>? = null) {
        if (!isInternalStageOn) {
            NPALogger.e("Internal Stage Log OFF.")
            return
        }
        // An unknown code gets an empty comment but is still logged.
        val predefinedComment = getPredefinedComment(stageCode)
        val log = synchronized(prevStageLock) {
            createLogBody(stageCode, predefinedComment, info)
        }
        if (!NPALogInfo.getInstance().isEnterGameScreen) {
            internalLogQueue.add(log)
            NPALogger.d("Queueing Internal Stability Log. Stage Code : $stageCode, Comment : $predefinedComment")
            return
        }
        // Each call launches its own coroutine, so two overlapping calls may drain the queue at
        // the same time; poll hands each queued log to exactly one of them, but the order between
        // them is not fixed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Flush the logs queued before the game screen, then the current one.
                while (!internalLogQueue.isEmpty()) {
                    // poll can return null if another coroutine emptied the queue after the
                    // isEmpty check; continue goes back to that check, which then ends the loop.
                    val queuedLog = internalLogQueue.poll() ?: continue
                    queuedLog.createLog()
                    enqueueCoreLog(queuedLog)
                }
                log.createLog()
                enqueueCoreLog(log)
            } catch (e: NullPointerException) {
                NPALogger.e("Failed to Enqueue Internal Stage Log. NullPointerException : " + e.message)
                NPAExceptionManager.getInstance().writeUncaughtException(e)
            } catch (e: Exception) {
                NPALogger.e("Failed to Enqueue Internal Stage Log. Exception : " + e.message)
                NPAExceptionManager.getInstance().writeUncaughtException(e)
            }
        }
    }

    private fun enqueueCoreLog(log: NXPLog) {
        // The input count goes up before the insert, so failed inserts are counted too.
        NPALogProcessingResult.getInstance().addTotalInputLogCount()
        val instance: NPALogRepository = NPALogRepositoryImpl.getInstance()
        instance.insertSummaryInfo(log.logType, log.summaryType)
        val insertLog = instance.insertLog(NPALogInfo.getInstance().currentLogKey, log)
        if (insertLog) {
            NPALogManager.getInstance().notifyLogSender()
        }
        NPALogger.d("Enqueue Internal Stability Log. Success : $insertLog, Comment : " + log.logBody["datasdk_comment"])
    }

    private fun createLogBody(stageCode: Int, comment: String, info: Map<String, Any>? = null): NXPInternalStageLog {
        val log = NXPInternalStageLog()
        log.stageCode = stageCode
        log.comment = comment
        if (info != null) {
            // requestCount must be an Int and the two times must be Strings, or the cast throws
            // out of enqueueInternalStage, since this runs outside the coroutine's try. errorCode
            // accepts any Number, so 404L becomes 404, and a non-number becomes 0.
            info["requestCount"]?.let { log.requestCount = it as Int }
            info["requestTime"]?.let { log.requestTime = it as String }
            info["elapsedTime"]?.let { log.elapsedTime = it as String }
            info["errorCode"]?.let { log.errorCode = (it as? Number)?.toInt() ?: 0 }
            info["error"]?.let { log.error = (it as? String) ?: "" }
        }
        // Runs after all fields are set, so the body reflects the stage code, comment and info
        // values.
        log.createLogBody()
        return log
    }

    private fun getPredefinedComment(stageCode: Int): String = when (stageCode) {
        INTERNAL_STAGE_CODE_INITIALIZE -> INTERNAL_STAGE_COMMENT_INITIALIZE
        INTERNAL_STAGE_CODE_INITIALIZE_SYSTEM_INFO -> INTERNAL_STAGE_COMMENT_INITIALIZE_SYSTEM_INFO
        INTERNAL_STAGE_CODE_OPEN_DATABASE -> INTERNAL_STAGE_COMMENT_OPEN_DATABASE
        INTERNAL_STAGE_CODE_UPGRADE_DATABASE -> INTERNAL_STAGE_COMMENT_UPGRADE_DATABASE
        INTERNAL_STAGE_CODE_ENQUEUE_FIRST_LOG -> INTERNAL_STAGE_COMMENT_ENQUEUE_FIRST_LOG
        INTERNAL_STAGE_CODE_TIME_SYNC -> INTERNAL_STAGE_COMMENT_TIME_SYNC
        INTERNAL_STAGE_CODE_GEOIP_SYNC -> INTERNAL_STAGE_COMMENT_GEOIP_SYNC
        INTERNAL_STAGE_CODE_SEND_FIRST_LOG -> INTERNAL_STAGE_COMMENT_SEND_FIRST_LOG
        INTERNAL_STAGE_CODE_ENTER_GAME_SCREEN -> INTERNAL_STAGE_COMMENT_ENTER_GAME_SCREEN
        INTERNAL_STAGE_CODE_LOGIN_FIRST -> INTERNAL_STAGE_COMMENT_LOGIN_FIRST
        else -> ""
    }
}
