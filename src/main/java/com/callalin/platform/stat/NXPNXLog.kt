/*
 * Forwards app, session, game and network events to NXDAnalytics and offers a set of logging calls
 * that run on one shared dispatcher. Loading the object registers an application lifecycle
 * callback, which runs initialize and reports a create event, and a process lifecycle observer,
 * which reports start and stop events. initialize builds the analytics client from application
 * config; only if it gets past its early return does it register the game identifier, session and
 * WAF observers, which turn changes into logs through sendNXLog. Most public methods launch a
 * matching Job function on nxlogDispatcher and return at once, and dispatchResult hands results to
 * listeners on the main dispatcher.
 */
package com.callalin.platform.stat

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPApplicationLifeCycleManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.session.NXPToySessionObserver
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXWAFErrorObserver
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.NXPStringUtil
import com.callalin.core_ktx.service.NXPService
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.NXDAnalyticsResult
import com.callalin.datasdk.NXDGameClientInfo
import com.callalin.datasdk.NXDUserInfo
import com.callalin.datasdk.feature.logfilter.NXDFieldFilterType
import com.callalin.platform.games.GameIdentifiers
import com.callalin.platform.games.GameIdentifiersObserver
import com.callalin.platform.games.Games
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object NXPNXLog {

    /**
     * Sticky request flag: once any call to restartLogSenderIfNeeded passes true it stays true, so
     * a later call passing false can still perform the restart.
     */
    private var needToRestartLogSender = false
    /**
     * User id last seen by the session observer, used to detect a user change; it is reset to null
     * by initialize and by a null session.
     */
    private var lastToyUserId: String? = null
    /**
     * Set to true only as the last step of initialize, after every observer is registered;
     * getCommonField and restartLogSenderIfNeeded refuse to work while it is false.
     */
    internal var isInitialized = false
    /**
     * Shared user record: initialize zeroes its two numeric id fields and the public setUserInfo
     * writes accountNo and sessionId on the caller's thread before the job that reads them is
     * launched.
     */
    internal var userInfo: NXDUserInfo = NXDUserInfo()
    /**
     * Claimed with getAndSet so that at most one restart attempt runs at a time; a failed attempt
     * releases it so a later call can retry, and a successful one keeps it set.
     */
    private val restartedLogSender = AtomicBoolean(false)

    /**
     * Log type names passed as the first argument of sendNXLog.
     */
    private const val KEY_TYPE_TOY_NX_COMMAND_INFO = "TOY_NXCommandInfo"
    private const val KEY_TYPE_TOY_WAF = "TOY_WAF"
    private const val KEY_TYPE_MOBILE_APPLICATION_FLOW = "Mobile_ApplicationFlow"
    private const val KEY_PROCESS_LIFECYCLE_EVENT = "applicationflowtype"

    /**
     * JSON keys of the NXCommandInfo log built in sendNXCommandInfo.
     */
    private const val KEY_GAME_ID = "gid"
    private const val KEY_GAME_SERVER_ID = "gsid"
    private const val KEY_GAME_USER_ID = "guid"
    private const val KEY_GAME_CHARACTER_ID = "gcid"
    private const val KEY_WORLD_ID = "world_id"
    private const val KEY_CHANNEL_ID = "channel_id"
    private const val KEY_REASON = "reason"
    private const val KEY_OS_TYPE = "ostype"

    /**
     * Period handed to NXDAnalytics.restartLogSender: one unit of LOG_SENDER_TIME_UNIT, so one
     * second.
     */
    private const val LOG_SENDER_PERIOD = 1L
    private val LOG_SENDER_TIME_UNIT = TimeUnit.SECONDS

    /**
     * Lazy, so it is first built when initialize registers it; on each identifier change it pairs
     * the current session's userId with the new identifiers and sends an NXCommandInfo log.
     */
    private val gameIdentifiersObserver: GameIdentifiersObserver by lazy {
        GameIdentifiersObserver { gameIdentifiers ->
            val session = NXToySessionManager.getInstance().getSession()
            sendNXCommandInfo(session.userId, gameIdentifiers)
        }
    }

    private val sessionObserver: NXPToySessionObserver by lazy {
        object : NXPToySessionObserver {
            override fun onChange(session: NXToySession?) {
                updateUserInfo(session)
            }

            override fun onUpdate(session: NXToySession) {
                updateUserInfo(session)
            }

            /**
             * Example: lastToyUserId "a" and a session with "b" clears the old user info, stores
             * "b", refreshes the user info and sends NXCommandInfo with guid "b". With
             * lastToyUserId null and "a", nothing is cleared. The same id only refreshes the user
             * info. A null session clears the user info and sends the command log with an empty
             * guid.
             */
            private fun updateUserInfo(session: NXToySession?) {
                var forceUpdateNXCommandInfo = false

                if (session == null) {
                    lastToyUserId = null
                    clearUserInfo()
                    forceUpdateNXCommandInfo = true
                } else {
                    // getOrEmpty turns null into the same value as an empty id, so null and ""
                    // count as the same user.
                    val hasChange = !NXPStringUtil.getOrEmpty(session.userId).equals(NXPStringUtil.getOrEmpty(lastToyUserId))
                    if (hasChange) {
                        forceUpdateNXCommandInfo = true
                        // Clearing happens only when a previous user was recorded; after a start
                        // or a logout there is nothing stored to clear.
                        if (NXPStringUtil.isNotEmpty(lastToyUserId)) {
                            clearUserInfo()
                        }
                        lastToyUserId = session.userId
                    }
                    // Runs on every non-null change or update, so the analytics user info is
                    // refreshed even when the user id is unchanged.
                    setUserInfo()
                }
                if (forceUpdateNXCommandInfo) {
                    // Passes the Games singleton itself as the identifiers, so the log carries the
                    // current server, character, world and channel ids.
                    sendNXCommandInfo(lastToyUserId, Games.getInstance())
                }
            }

        }
    }

    /**
     * Wraps the status code as a string, for example 403 becomes {"waferrorcode": "403"}, and
     * sends it as a TOY_WAF log.
     */
    private val wafErrorObserver: NXWAFErrorObserver by lazy {
        NXWAFErrorObserver { httpStatusCode ->
            val logData = NXPJsonUtil.toPrettyPrintingJsonString(mutableMapOf("waferrorcode" to httpStatusCode.toString()))
            sendNXLog(KEY_TYPE_TOY_WAF, logData)
            ToyLog.dd("sendNXLog with type : $KEY_TYPE_TOY_WAF, logData : $logData")
        }
    }

    /**
     * Forwards only ON_START and ON_STOP. The create event comes from the application lifecycle
     * callback instead.
     */
    private val processLifecycleObserver: LifecycleEventObserver by lazy {
        // 프로세스 생애 주기 로그 리포트
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
                reportProcessLifecycleLog(event)
            }
        }
    }

    /**
     * Runs initialize first and then reports ON_CREATE. The create log is sent even when
     * initialize returned early because of missing service ids.
     */
    private val applicationLifecycleCallback: NXPApplicationLifeCycleManager.ApplicationLifecycleCallbacks by lazy {
        NXPApplicationLifeCycleManager.ApplicationLifecycleCallbacks { application ->
            ToyLog.dd("NXLog ApplicationLifecycleCallbacks, application: $application")
            // 라이프 사이클 콜백에서 initialize 호출하도록 설정
            initialize(application)
            reportProcessLifecycleLog(Lifecycle.Event.ON_CREATE)
        }
    }

    /**
     * One executor-backed dispatcher shared by every launched job, built on first use.
     */
    private val nxlogDispatcher : CoroutineDispatcher by lazy {
        val nxlogExecutor = NxLogExecutorProvider()
        return@lazy nxlogExecutor.asCoroutineDispatcher()
    }

    /**
     * Runs on the object's first access, so both hooks exist only from then on.
     * LifecycleRegistry.addObserver enforces the main thread, so that first access has to happen
     * on the main thread.
     */
    init {
        // 라이프 사이클 콜백에서 initialize 호출하도록 설정
        NXPApplicationLifeCycleManager.getInstance().addApplicationLifecycleCallbacks(applicationLifecycleCallback)
        // 프로세스 생애 주기 옵져버 등록
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
    }

    /**
     * Filters are preset before NXDAnalytics.initialize. The user record's ids are zeroed even
     * when the method returns early. The observers are registered only after the client is
     * initialized, so their logs reach a configured client.
     */
    fun initialize(application: Application) {
        val applicationConfig = NXPApplicationConfigManager.getInstance()
        // preset common field filter
        applyPresetFilterType()

        val analyticsServiceID = applicationConfig.getAnalyticsServiceID()
        val serviceId = applicationConfig.getServiceId()
        userInfo.npsn = 0
        userInfo.nexonSn = 0
        // The method aborts, leaving isInitialized false and no observers added, when either id is
        // null or the analytics id is the "NotUsed" marker.
        if (NXPStringUtil.isNull(analyticsServiceID) || NXPStringUtil.isNull(serviceId) || analyticsServiceID.equals(
                "NotUsed"
            )
        ) {
            ToyLog.d(message = "NXLog : context or analyticsServiceId or toyServiceID is null, NXlog init fail.")
            return
        }
        val clientInfo = NXDGameClientInfo()
        clientInfo.serviceId = analyticsServiceID
        val commonPreferenceController = NXToyCommonPreferenceController.getInstance()
        // mid is an empty string when no preference is stored; otherwise it is the stored UUID.
        clientInfo.mid = if (commonPreferenceController.getPreference() == null) "" else commonPreferenceController.getUUID()

        val region = applicationConfig.getAnalyticsRegionHost()
        // The region overrides the client's default only when it is non-empty and not "NotUsed".
        if (region.isNotEmpty() && region != "NotUsed") {
            clientInfo.regionDomain = region
        }

        val customConfig = applicationConfig.getAnalyticsCustomConfig()
        if (customConfig.isNotEmpty()) {
            // The JSON text is parsed to a map. A parse failure yields null and leaves
            // customConfig unset. Gson reads numbers as Double here, so {"a":1} gives a -> 1.0.
            clientInfo.customConfig = convertDataToMap(customConfig)
        }
        val offlineMode = applicationConfig.getAnalyticsOfflineMode()
        // The map is created when the config was empty or failed to parse, so offlineMode is
        // always stored when set.
        if (offlineMode != null) {
            if (clientInfo.customConfig == null) {
                clientInfo.customConfig = mutableMapOf()
            }
            clientInfo.customConfig!!["offlineMode"] = offlineMode
        }
        clientInfo.appLocale = commonPreferenceController.getLocale()
        clientInfo.toyVersion = "1.6.20"

        NXDAnalytics.initialize(application, clientInfo)

        // NXCommandInfo 수집을 위하여 GameIdentifiersObserver 등록
        Games.getInstance().addGameIdentifiersChangeObserver(gameIdentifiersObserver)

        // 로그인 정보 수집을 위하여 SessionObserver 등록
        NXToySessionManager.getInstance().addToySessionObserver(sessionObserver)

        // WAF 발생 시 로그 전송
        NXToyRequestPostman.getInstance().addWafErrorObserver(wafErrorObserver)

        ToyLog.d(message = "NXLog : initialized with Toy service ID : $serviceId, analyticsServiceId : $analyticsServiceID, nxlog version : 4.1.0")
        // Resetting here makes the first session event after initialization count as a user
        // change, so it sends an NXCommandInfo log.
        lastToyUserId = null
        isInitialized = true
    }

    /**
     * Maps ON_START to "onResume" and ON_STOP to "onPause". For example, ON_STOP sends
     * {"applicationflowtype":"onPause","ostype":"A"}. Any other event sends only the ostype field.
     */
    private fun reportProcessLifecycleLog(event: Lifecycle.Event) {
        val logMap = mutableMapOf<String, String>()

        // Lifecycle 이벤트에 따른 상태 설정
        when (event) {
            Lifecycle.Event.ON_CREATE -> logMap[KEY_PROCESS_LIFECYCLE_EVENT] = "onCreate"
            Lifecycle.Event.ON_START -> logMap[KEY_PROCESS_LIFECYCLE_EVENT] = "onResume"
            Lifecycle.Event.ON_STOP -> logMap[KEY_PROCESS_LIFECYCLE_EVENT] = "onPause"
            else -> {}
        }

        logMap[KEY_OS_TYPE] = "A"

        val jsonInnerLog = NXPJsonUtil.toJsonString(logMap)
        sendNXLog(KEY_TYPE_MOBILE_APPLICATION_FLOW, jsonInnerLog)
    }

    /**
     * Builds the pretty-printed JSON with an empty reason and gid taken from the configured
     * service id. Each null id or identifier is written as an empty string before the log is sent.
     */
    private fun sendNXCommandInfo(guid: String?, gameIdentifiers: GameIdentifiers) {
        val nxCommand = NXPJsonUtil.toPrettyPrintingJsonString(mutableMapOf(
            KEY_REASON to "",
            KEY_GAME_ID to NXPApplicationConfigManager.getInstance().getServiceId(),
            KEY_GAME_SERVER_ID to (NXPStringUtil.getOrEmpty(gameIdentifiers.getNXCMDServerID())).toString(),
            KEY_GAME_USER_ID to (NXPStringUtil.getOrEmpty(guid)).toString(),
            KEY_GAME_CHARACTER_ID to (NXPStringUtil.getOrEmpty(gameIdentifiers.getCharacterID())).toString(),
            KEY_WORLD_ID to (NXPStringUtil.getOrEmpty(gameIdentifiers.getWorldID())).toString(),
            KEY_CHANNEL_ID to (NXPStringUtil.getOrEmpty(gameIdentifiers.getChannelID())).toString()
        ))

        ToyLog.dd("$KEY_TYPE_TOY_NX_COMMAND_INFO : $nxCommand")
        sendNXLog(KEY_TYPE_TOY_NX_COMMAND_INFO, nxCommand)
    }

    /**
     * Returns immediately. Each call builds a fresh scope over the shared dispatcher and passes
     * listener, info and name to sendFunnelJob in that order.
     */
    fun sendFunnel(funnelName:String?, funnelInfo:String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            sendFunnelJob(listener, funnelInfo, funnelName)
        }
    }

    fun sendNXLog(type: String?, logData: String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            sendNXLogJob(listener, type, logData)
        }
    }

    /**
     * Overload without a listener, used by the internal observers and by the lifecycle report.
     */
    fun sendNXLog(type: String?, logData: String?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            sendNXLogJob(null, type, logData)
        }
    }

    /**
     * These enqueue variants only move their arguments onto nxlogDispatcher and call the matching
     * Job function there, so callers learn the outcome only through the listener.
     */
    fun enqueueLog(type: String?, logData: String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            enqueueLogJob(listener, type, logData)
        }
    }
    fun enqueueLogOnlyOnce(type: String?, logData: String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            enqueueLogOnlyOnceJob(listener, type, logData)
        }
    }
    fun enqueueStageLog(stageCode: Int, comment: String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            enqueueStageLogJob(listener, stageCode, comment)
        }
    }

    fun enqueueErrorLog(errorCode: Int, comment: String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            enqueueErrorLogJob(listener, errorCode, comment)
        }
    }

    /**
     * accountNo and sessionId are stored synchronously, before the job that reads the user record
     * is launched.
     */
    fun setUserInfo(accountNo: String?, sessionId: String?) {
        ToyLog.dd("NXLog : setUserInfo. accountNo:$accountNo")
        userInfo.accountNo = accountNo
        userInfo.sessionId = sessionId
        setUserInfo()
    }

    /**
     * Shared by the public setter and the session observer.
     */
    private fun setUserInfo() {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            setUserInfoJob()
        }
    }

    private fun clearUserInfo() {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            clearUserInfoJob()
        }
    }

    /**
     * Fallback order: a non-zero session value, then njUserInfo.memberSN, then
     * arenaUserInfo.globalUserNo, else 0. For example, a session value of 0 with njUserInfo
     * present returns memberSN.
     */
    internal fun getNexonSN(session: NXToySession): Long {
        return if (session.nexonSn != 0L) {
            session.nexonSn
        } else if (session.njUserInfo != null) {
            session.njUserInfo.memberSN
        } else if (session.arenaUserInfo != null) {
            session.arenaUserInfo.globalUserNo
        } else 0
    }

    /**
     * Names the KRPC, JPPC and ARENA environments. Any other environment gives null.
     */
    internal fun getAuthEnvironment(): String? {
        when (NXPService.getAuthenticationEnvironment()) {
            NXPAuthenticationEnvironment.KRPC -> {
                return "KRPC"
            }
            NXPAuthenticationEnvironment.JPPC -> {
                return "JPPC"
            }
            NXPAuthenticationEnvironment.ARENA -> {
                return "ARENA"
            }
            else -> {}
        }
        return null
    }

    fun setUserExtraInfo(key:String?, value:String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            setUserExtraInfoJob(listener, key, value)
        }
    }

    /**
     * 로컬 로깅 레벨 설정
     * @param level : 로컬 로깅 레벨
     */
    fun setDevLogLevel(level:Int, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            setDevLogLevelJob(listener, level)
        }
    }

    /**
     * 개발용 로그 전송
     */
    fun sendDevLog(level:Int, message: String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            sendDevLogJob(listener, level, message)
        }
    }

    fun enqueueSystemInfoLog(extraInfo:Any?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            enqueueSystemInfoLogJob(listener, extraInfo)
        }
    }

    fun assignInfoUser(key: String?, value: Any?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            assignInfoUserJob(listener, key, value)
        }
    }

    fun removeInfoUserLogBody(listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            removeInfoUserLogBodyJob(listener)
        }
    }

    /**
     * 현재 게임의 상태값 전송 요청 api
     * @param stateMessage : 상태값
     * @param listener : 호출 결과를 받을 listener
     */
    fun setCurrentGameState(stateMessage: String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            setCurrentGameStateJob(listener, stateMessage)
        }
    }

    /**
     * NXLog commonField 추가
     * @param key : common field key
     * @param value : common field 에 추가할 value
     * @param listener : 호출 결과를 받을 listener
     */
    fun setExtraCommonField(key:String?, value:String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            setExtraCommonFieldJob(listener, key, value)
        }
    }

    /**
     * NXLog commonField 삭제
     * @param key : common field key
     * @param listener : 호출 결과를 받을 listener
     */
    fun removeExtraCommonField(key: String?, listener: NXPAnalyticsListener?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch{
            removeExtraCommonFieldJob(listener,key)
        }
    }

    /**
     * 앱 locale 정보 설정 요청 api
     * @param appLocale : 설정할 locale
     */
    fun setAppLocale(appLocale:String?) {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            setAppLocaleJob(appLocale)
        }
    }

    /**
     * NXLog 에 설정된 commonField value 조회
     * @param key : common field key
     * @return : key 에 매칭 되는 common field value 값
     */
    fun getCommonField(key: String?): String? {
        // Before initialization this returns null without calling NXDAnalytics.
        if (!isInitialized) {
            ToyLog.dd("NXLog : NXlog need to init. send fail.")
            return null
        }
        ToyLog.dd("NXLog getCommonField.")

        return NXDAnalytics.getCommonField(key)
    }

    fun restartLogSender() {
        val scope = CoroutineScope(nxlogDispatcher)
        scope.launch {
            restartLogSenderJob()
        }
    }

    /**
     * Returns null instead of throwing on malformed JSON, after logging the exception message.
     */
    private fun convertDataToMap(data: String): MutableMap<String, Any>? {
        try {
            val type = object : TypeToken<MutableMap<String, Any>>() {}.type
            return Gson().fromJson(data, type)
        } catch (exception: Exception) {
            ToyLog.dd("NXLog convertDataToMap exception: ${exception.message}")
            return null
        }
    }

    /**
     * Trace: a call with true before initialization sets the flag and returns false. A later call
     * with false after initialization claims restartedLogSender and restarts. A following call
     * skips the restart and returns true. A failed restart releases the claim and returns false.
     */
    internal fun restartLogSenderIfNeeded(restart: Boolean) : Boolean {
        if (restart) {
            needToRestartLogSender = true
        }

        if (!isInitialized) {
            ToyLog.dd("NXLog : NXlog need to init. cannot restart LogSender.")
            return false
        }

        if (needToRestartLogSender && !restartedLogSender.getAndSet(true)) {
            if (!NXDAnalytics.restartLogSender(LOG_SENDER_PERIOD, LOG_SENDER_TIME_UNIT)) {
                ToyLog.d(message = "NXLog : failed to restartLogSender.")
                restartedLogSender.set(false)
                return false
            }
            ToyLog.dd("NXLog : restartLogSender succeeded.")
        }
        return true
    }

    /**
     * Registers every key of each configured array with its filter type. Null or empty arrays are
     * skipped, and each result is only logged.
     */
    private fun applyPresetFilterType() {
        ToyLog.dd("applyPresetFilterType")

        val applicationConfigManager = NXPApplicationConfigManager.getInstance()
        // Send the values of each filter to NXDAnalytics
        val filterValues = mutableMapOf<NXDFieldFilterType, Array<String>?>().apply {
            put(NXDFieldFilterType.NXDFieldFilterTypeExclude, applicationConfigManager.getNxLogFieldFilterTypeExclude())
            put(NXDFieldFilterType.NXDFieldFilterTypeHashing, applicationConfigManager.getNxLogFieldFilterTypeHashing())
            put(NXDFieldFilterType.NXDFieldFilterTypeMasking, applicationConfigManager.getNxLogFieldFilterTypeMasking())
        }

        // Process each filter type
        filterValues.forEach { (filterType, value) ->
            if (!value.isNullOrEmpty()) {
                value.forEach { key ->
                    val result = NXDAnalytics.presetCommonFieldFilter(key, filterType)
                    ToyLog.dd("result : $result filterType : $filterType key : $key")
                }
            }
        }
    }

    /**
     * Without a listener nothing is launched. Otherwise the result job runs on the main
     * dispatcher, so listeners are called on the main thread.
     */
    internal fun dispatchResult(analyticsResult: NXDAnalyticsResult, listener: NXPAnalyticsListener?) {
        if (listener != null) {
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                dispatchResultJob(listener, analyticsResult)
            }
        }
    }

}
