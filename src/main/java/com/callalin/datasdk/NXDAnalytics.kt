/*
 * Each public call either records state in the NPALogInfo singleton or builds a log, and it calls
 * its callback before returning. initialize must run first: until it sets the application, enqueue
 * calls fail with NXLOG_NOT_INITIALIZE and restartLogSender returns false. The field and filter
 * setters work at any time. Parameter checks come first in each call, so a rejected call changes
 * nothing.
 */
package com.callalin.datasdk

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.callalin.datasdk.core.NPALogInfo
import com.callalin.datasdk.core.NPALogManager
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.delivery.NXDDeliveryManager
import com.callalin.datasdk.feature.logfilter.NXDFieldFilterType
import com.callalin.datasdk.feature.offline.NPAOfflineInfo
import com.callalin.datasdk.feature.sendresult.NPALogProcessingResult
import com.callalin.datasdk.internal.NXPInternalStageManager
import com.callalin.datasdk.log.NXPLog
import com.callalin.datasdk.storage.NPADatabase
import com.callalin.datasdk.storage.NPALogRepositoryImpl
import com.callalin.datasdk.util.DataSDKVersion
import com.callalin.datasdk.util.NPAFileManager
import com.callalin.datasdk.util.NPALogger
import com.callalin.datasdk.util.NXDErrorUtil
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * The data SDK's entry point. Each enqueue builds one log of its type, {"type": T, T: {fields}}
 * with the common fields, stores it (a file and a database row under this run's log key) and
 * wakes the sender, which posts it to the log server (the client info's region domain) and removes
 * it once sent. Results come back through the callback, on the caller's thread.
 */
object NXDAnalytics {
    const val LOG_TYPE_FUNNEL = "Mobile_Funnel"
    const val LOG_TYPE_STAGE = "Mobile_Stage"
    const val LOG_TYPE_ERROR = "Mobile_Error"
    const val LOG_TYPE_SYSTEM_INFO = "Mobile_SystemInfo"
    const val LOG_TYPE_DEV_LOG = "Mobile_DevLog"

    /**
     * The period the sender starts with in initialize; restartLogSender can change it.
     */
    private const val LOG_SENDER_PERIOD_SECONDS = 30L
    /**
     * A shared preferences file whose boolean entries, one per log type, mark the types already
     * stored by enqueueLogOnlyOnce.
     */
    private const val ONCE_PREFERENCES = "nxlog_enqueued_once"

    /**
     * Volatile, so threads other than the one that ran initialize see it set. A non-null value
     * also serves as the initialized flag.
     */
    @Volatile private var application: Application? = null

    private val logInfo get() = NPALogInfo.getInstance()

    fun initialize(application: Application, clientInfo: NXDGameClientInfo) {
        // A new NXDGameClientInfo is built from the caller's, and the version is set on it before
        // it becomes the shared client info.
        val info = NXDGameClientInfo(clientInfo)
        info.nxlogVersion = DataSDKVersion.VERSION
        logInfo.gameClientInfo = info
        logInfo.countryName = info.countryName
        // Only a Boolean true under offlineMode turns offline mode on. The string "true" or a
        // missing config leaves it off.
        NPAOfflineInfo.getInstance().isOfflineModeOn = info.customConfig?.get("offlineMode") == true
        // Read from the app's manifest meta-data; if there is no meta-data bundle the value is
        // false.
        NXPInternalStageManager.isInternalStageOn = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            .metaData?.getBoolean(NXPInternalStageManager.META_KEY_INTERNAL_STAGE_ON) ?: false

        NPAFileManager.getInstance().init(File(application.filesDir, "nxlog"))
        NPALogRepositoryImpl.initialize(NPADatabase.getInstance(application))
        val repository = NPALogRepositoryImpl.getInstance()
        repository.removeLogNotExistLogKey()
        // Every log stored from now on in this process goes under this key.
        logInfo.currentLogKey = repository.createLogKey()
        NPALogger.i("NXDAnalytics initialized, service : ${info.serviceId}, log key : ${logInfo.currentLogKey}")
        // Set only after storage and the log key are ready, because enqueue accepts logs as soon
        // as this is non-null.
        this.application = application
        NXPInternalStageManager.enqueueInternalStage(NXPInternalStageManager.INTERNAL_STAGE_CODE_INITIALIZE)
        // An empty region domain is passed as null, the same as a missing one.
        NPALogManager.getInstance().start(info.regionDomain?.takeIf { it.isNotEmpty() }, info.serviceId,
            LOG_SENDER_PERIOD_SECONDS, TimeUnit.SECONDS)
    }

    /**
     * Before initialize this returns false without touching the sender.
     */
    fun restartLogSender(period: Long, timeUnit: TimeUnit): Boolean =
        application != null && NPALogManager.getInstance().restart(period, timeUnit)

    /**
     * Builds all common fields on each call and returns the requested one after filtering, so a
     * hashed field comes back as its hash. A null key gives null.
     */
    fun getCommonField(key: String?): String? = key?.let { logInfo.createCommonFields()[it]?.toString() }

    /** May be called before initialize: the filters apply to every log built afterwards. */
    fun presetCommonFieldFilter(key: String?, filterType: NXDFieldFilterType): NXDAnalyticsResult {
        if (key.isNullOrEmpty()) {
            return failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE)
        }
        logInfo.fieldFilters[key] = filterType
        return success()
    }

    fun setUserInfo(userInfo: NXDUserInfo?) {
        logInfo.userInfo = userInfo?.let { NXDUserInfo(it) }
    }

    fun setAppLocale(appLocale: String) {
        // Writes into the current client info object, so a later initialize, which installs a new
        // object, drops this value.
        logInfo.gameClientInfo.appLocale = appLocale
    }

    fun setExtraCommonField(key: String?, value: String?, callback: (NXDAnalyticsResult) -> Unit) =
        callback(putField(logInfo.extraCommonFields, key, value))

    fun removeExtraCommonField(key: String?, callback: (NXDAnalyticsResult) -> Unit) =
        callback(removeField(logInfo.extraCommonFields, key))

    fun setUserExtraInfo(key: String?, value: String?, callback: (NXDAnalyticsResult) -> Unit) =
        callback(putField(logInfo.userExtraInfo, key, value))

    /**
     * Unlike the string setters, this accepts a value of any type; only null is refused.
     */
    fun assignInfoUser(key: String?, value: Any?, callback: (NXDAnalyticsResult) -> Unit) =
        callback(putField(logInfo.infoUser, key, value))

    fun removeInfoUserLogBody(callback: (NXDAnalyticsResult) -> Unit) {
        logInfo.infoUser.clear()
        callback(success())
    }

    fun setCurrGameState(stateMessage: String?, callback: (NXDAnalyticsResult) -> Unit) {
        // An empty message is accepted; only null is refused.
        if (stateMessage == null) {
            return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_VALUE_INFO))
        }
        logInfo.currGameState = stateMessage
        callback(success())
    }

    /** The local console level, an android.util.Log priority (VERBOSE to ASSERT). */
    fun setDevLogLevel(level: Int, callback: (NXDAnalyticsResult) -> Unit) {
        // Log.VERBOSE is 2 and Log.ASSERT is 7, so a level of 0, 1 or 8 is refused.
        if (level !in Log.VERBOSE..Log.ASSERT) {
            return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_DEV_LOG))
        }
        // enqueueDevLog reads this same level and prints a message only when its level is at or
        // above it.
        NXDDeliveryManager.devLogLevel = level
        callback(success())
    }

    /** logData is a JSON object's text; it becomes the log's own fields. */
    fun enqueueLog(type: String?, logData: String?, callback: (NXDAnalyticsResult) -> Unit) {
        if (type.isNullOrEmpty()) {
            return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE))
        }
        if (logData == null) {
            return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_VALUE_INFO))
        }
        // Text that isn't a JSON object, such as "[1]" or "abc", is refused as unconvertible.
        val fields = parse(logData) ?: return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_CONVERT_TO_MAP))
        callback(enqueue(type, fields))
    }

    /** A type already stored once on this install is not stored again; that counts as success. */
    fun enqueueLogOnlyOnce(type: String?, logData: String?, callback: (NXDAnalyticsResult) -> Unit) {
        // Before initialize there are no preferences, so the skip check is bypassed and enqueueLog
        // then reports not initialized.
        val preferences = application?.getSharedPreferences(ONCE_PREFERENCES, Context.MODE_PRIVATE)
        if (preferences != null && type != null && preferences.getBoolean(type, false)) {
            return callback(success())
        }
        // The flag is set only after a successful store, so a failed enqueue can be retried.
        enqueueLog(type, logData) { result ->
            if (result.success) {
                preferences?.edit()?.putBoolean(type, true)?.apply()
            }
            callback(result)
        }
    }

    fun enqueueFunnelLog(funnelName: String?, funnelInfo: String?, callback: (NXDAnalyticsResult) -> Unit) {
        if (funnelName.isNullOrEmpty()) {
            return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE))
        }
        // The return inside let leaves the whole function, so invalid funnel info stops the call.
        // Null funnel info is allowed.
        val info = funnelInfo?.let { parse(it) ?: return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_CONVERT_TO_MAP)) }
        // Null info is stored as JSON null, so the funnelInfo key is present either way.
        callback(enqueue(LOG_TYPE_FUNNEL, mapOf("funnelStageName" to funnelName, "funnelInfo" to (info ?: JSONObject.NULL))))
    }

    fun enqueueStageLog(stageCode: Int, comment: String?, callback: (NXDAnalyticsResult) -> Unit) {
        // Zero is a valid stage code; only negative codes are refused.
        if (stageCode < 0) {
            return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_STAGE_CODE))
        }
        callback(enqueue(LOG_TYPE_STAGE, mapOf("stagecode" to stageCode, "comment" to comment.orEmpty())))
    }

    fun enqueueErrorLog(errorCode: Int, comment: String?, callback: (NXDAnalyticsResult) -> Unit) =
        callback(enqueue(LOG_TYPE_ERROR, mapOf("errorcode" to errorCode, "comment" to comment.orEmpty())))

    fun enqueueSystemInfoLog(extraInfo: Any?, callback: (NXDAnalyticsResult) -> Unit) {
        val fields = mutableMapOf<String, Any>("os" to "Android", "osversion" to Build.VERSION.RELEASE.orEmpty(),
            "model" to Build.MODEL.orEmpty(), "manufacturer" to Build.MANUFACTURER.orEmpty())
        // JSONObject.wrap turns maps, collections and arrays into JSON. When it returns null, the
        // value's toString is stored instead.
        extraInfo?.let { fields["extrainfo"] = JSONObject.wrap(it) ?: it.toString() }
        callback(enqueue(LOG_TYPE_SYSTEM_INFO, fields))
    }

    /** Stored and sent whatever the local level; printed on the console only at or above it. */
    fun enqueueDevLog(level: Int, message: String?, callback: (NXDAnalyticsResult) -> Unit) {
        if (level !in Log.VERBOSE..Log.ASSERT) {
            return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_DEV_LOG))
        }
        if (message.isNullOrEmpty()) {
            return callback(failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_DEV_MESSAGE))
        }
        // For example, with the level at Log.WARN (5), an INFO (4) message is still stored and
        // sent but is not printed.
        if (level >= NXDDeliveryManager.devLogLevel) {
            Log.println(level, "NXLog", message)
        }
        callback(enqueue(LOG_TYPE_DEV_LOG, mapOf("level" to level, "message" to message)))
    }

    private fun enqueue(type: String, fields: Map<String, Any>): NXDAnalyticsResult = enqueue(type, JSONObject(fields))

    /**
     * When the store is full the oldest logs make room. The first log the app stores marks that
     * its screen has been entered, which lets the queued internal stage logs through.
     */
    private fun enqueue(type: String, fields: JSONObject): NXDAnalyticsResult {
        val repository = NPALogRepositoryImpl.getInstance()
        // The repository is null until initialize sets it up, so either one missing means the SDK
        // is not initialized.
        if (application == null || repository == null) {
            return failure(NXDErrorUtil.NXLOG_NOT_INITIALIZE)
        }
        val log = NXPLog(type)
        log.isExternalLog = true
        log.logBody[type] = fields
        log.createLog()
        // The count is taken before any storage step, so logs whose insert then fails are counted
        // too.
        NPALogProcessingResult.getInstance().addTotalInputLogCount()
        // Worked example: with a limit of 1000 and 1000 logs stored, overflow is 1, so one log is
        // removed and the new one fits. With 999 stored it is 0 and nothing is removed.
        val overflow = repository.logCount - repository.storageLimitSize + 1
        if (overflow > 0) {
            repository.removeLogInfo(overflow, NPALogManager.REMOVE_REASON_STORAGE_LIMIT)
        }
        repository.insertSummaryInfo(type, log.summaryType)
        // A failed insert returns before the sender is woken and before the screen flag is set.
        if (!repository.insertLog(logInfo.currentLogKey, log)) {
            return failure(NXDErrorUtil.NXLOG_DB_ENQUEUE_FAILED)
        }
        NPALogManager.getInstance().notifyLogSender()
        // The flag lives in the NPALogInfo singleton, so this happens once per process, not once
        // per install.
        if (!logInfo.isEnterGameScreen) {
            logInfo.isEnterGameScreen = true
            NXPInternalStageManager.enqueueInternalStage(NXPInternalStageManager.INTERNAL_STAGE_CODE_ENTER_GAME_SCREEN)
        }
        return success()
    }

    /**
     * Shared check for the map setters: an empty or null key is refused first, then a null value,
     * each with its own code. An existing key is overwritten.
     */
    private fun <T : Any> putField(fields: MutableMap<String, T>, key: String?, value: T?): NXDAnalyticsResult {
        if (key.isNullOrEmpty()) {
            return failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE)
        }
        if (value == null) {
            return failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_VALUE_INFO)
        }
        fields[key] = value
        return success()
    }

    private fun removeField(fields: MutableMap<String, *>, key: String?): NXDAnalyticsResult {
        if (key.isNullOrEmpty()) {
            return failure(NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE)
        }
        // Removing a key that isn't there still reports success.
        fields.remove(key)
        return success()
    }

    private fun parse(json: String): JSONObject? = try {
        JSONObject(json)
    } catch (e: Exception) {
        null
    }

    private fun success() = NXDCallbackManager.createAnalyticsResult(true, NXDErrorUtil.SUCCESS)

    private fun failure(error: NXDErrorUtil) = NXDCallbackManager.createAnalyticsResult(false, error)
}
