/*
 * Stores logs as a file on disk paired with a row in the database. insertLog writes the file
 * first, passes the log to delivery, and then records the file name, key and time metadata through
 * the database. Reads fetch rows and, through getLogModels, load each row's file contents and add
 * time sync, current time and country to them. Removal records summary rows, deletes the files
 * asynchronously and then deletes the rows. Most database failures stop the log scheduler with -1,
 * write the exception, and return a default such as -1, 0, false or null.
 */
package com.callalin.datasdk.storage;

import com.callalin.datasdk.core.NPAExecutorService;
import com.callalin.datasdk.core.NPALogFileInteractor;
import com.callalin.datasdk.core.NPALogInfo;
import com.callalin.datasdk.core.NPALogManager;
import com.callalin.datasdk.core.NPATimeManager;
import com.callalin.datasdk.delivery.NXDDeliveryManager;
import com.callalin.datasdk.exception.NPADatabaseException;
import com.callalin.datasdk.exception.NPAExceptionManager;
import com.callalin.datasdk.feature.offline.NPAOfflineInfo;
import com.callalin.datasdk.log.NXPLog;
import com.callalin.datasdk.storage.mapper.NPALogMapper;
import com.callalin.datasdk.util.NPAFileManager;
import com.callalin.datasdk.util.NPALogger;
import com.callalin.datasdk.util.NPAStringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NPALogRepositoryImpl implements NPALogRepository {
    private static final int STORAGE_LIMIT_SIZE_ONLINE_MODE = 1000;
    /**
     * 50 * 1024 * 1024 evaluates to 52,428,800, so the offline limit is on a very different scale
     * from the online limit of 1000.
     */
    private static final int STORAGE_LIMIT_SIZE_OFFLINE_MODE = 50 * 1024 * 1024;

    private NPADatabase database;

    /**
     * Starts at the online limit. The constructor replaces it only if offline mode is on at
     * construction time, and setStorageLimitSize can overwrite it later.
     */
    private int storageLimitSize = STORAGE_LIMIT_SIZE_ONLINE_MODE;

    /**
     * Stays null until initialize runs, so getInstance returns null before that.
     */
    private static NPALogRepository INSTANCE;

    public static NPALogRepository getInstance() {
        return INSTANCE;
    }

    public NPALogRepositoryImpl(NPADatabase database) {
        this.database = database;

        if (NPAOfflineInfo.getInstance().isOfflineModeOn()) {
            storageLimitSize = STORAGE_LIMIT_SIZE_OFFLINE_MODE;
        }
    }

    /**
     * Once INSTANCE is set, later calls keep the existing instance and ignore their database
     * argument.
     */
    public static void initialize(NPADatabase database) {
        if (INSTANCE == null) {
            synchronized (NPALogRepositoryImpl.class) {
                INSTANCE = new NPALogRepositoryImpl(database);
            }
        }
    }

    @Override
    public long createLogKey() {
        // Inserts a placeholder log_common_info row with time_diff 0, then reads the newest key as
        // the new log key. On failure it returns -1 and, unlike the other database calls here,
        // leaves the scheduler running.
        long resultLogKey = -1L;
        try {
            String createLogKeySQL = NPAStringUtil.formatWithUSLocale("INSERT INTO log_common_info (time_diff) VALUES ( %d );", 0L);
            database.executeSqlQuery(createLogKeySQL);
            resultLogKey = database.getLatestLogKey();
        }catch (NPADatabaseException e) {
            NPAExceptionManager.getInstance().writeUncaughtException(e);
            resultLogKey = -1L;
        }
        return resultLogKey;
    }

    @Override
    public void vacuumDatabase() {
        try {
            database.vacuumDatabase();
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
    }

    @Override
    public long getOldestLogKey() {
        // Returns 0 when the query fails.
        long oldestLogKey = 0L;
        try {
            oldestLogKey = database.getOldestLogKey();
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
        return oldestLogKey;
    }

    @Override
    public long getExistLogKeyExceptFor(long curLogKey) {
        // Returns 0 when the query fails. The result comes from the database's lookup of a key
        // other than curLogKey.
        long existLogKey = 0L;
        try {
            existLogKey = database.getExistLogKeyExceptFor(curLogKey);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
        return existLogKey;
    }

    @Override
    public int getLogCount() {
        int logCount = 0;
        try {
            logCount = database.getLogCount();
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
        return logCount;
    }

    /**
     * Writes the log file before doing anything in the database. If the file write fails, it
     * returns false without delivery or any database insert.
     */
    @Override
    public boolean insertLog(long key, NXPLog log) {
        long time = log.getCreateLogTime();

        String fileName = NPAFileManager.getInstance().createNxLogFileName(log.getSequenceNo(), log.getSessionId(), time);

        if(!NPALogFileInteractor.INSTANCE.writeLogFileInSync(NPAExecutorService.getInstance().getInputDiskIoExecutorService(), fileName, log)) {
            NPALogger.e("enqueue core log fail! Database insert isn't");
            return false;
        }

        // The key and log type are checked only after the file has been written. A rejected log
        // therefore keeps its file but gets no database row.
        if (key <= 0) {
            return false;
        }

        if (log.getLogType() == null || log.getLogType().isEmpty()) {
            return false;
        }

        // timeDiff and isTimeSync are read once, so delivery and the stored row see the same
        // values.
        long timeDiff = NPATimeManager.getInstance().getTimeDiff();
        boolean isTimeSync = NPATimeManager.getInstance().isTimeSync();

        String countryName = NPALogInfo.getInstance().getCountryName();
        // Delivery happens before the database insert, so it still goes ahead when the insert
        // later returns false.
        NXDDeliveryManager.INSTANCE.deliveryNXLog(time, log, isTimeSync, timeDiff, countryName);

        return database.insertLog(fileName,
                time,
                key,
                log.getLogType(),
                log.isExternalLog(),
                timeDiff,
                isTimeSync,
                countryName);

    }

    @Override
    public boolean insertLogKeyWithInfo(long logKey, long timeDiff, boolean isTimeSync, String countryName) {
        try {
            database.insertLogKeyWithInfo(logKey, timeDiff, isTimeSync, countryName);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
            return false;
        }
        return true;
    }

    @Override
    public void updateTimeDiffAndTimeSync(long timeDiff, boolean isTimeSync, long curLogKey) {
        try {
            // The boolean is stored as 1 or 0 in time_sync.
            String timeFixLogKeyQuery = NPAStringUtil.formatWithUSLocale("UPDATE log_common_info SET time_diff = %d, time_sync = %d "
                    + " WHERE log_key = %d;", timeDiff, isTimeSync ? 1 : 0, curLogKey);
            database.executeSqlQuery(timeFixLogKeyQuery);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
    }

    @Override
    public void updateCountryName(String countryName, long curLogKey) {
        try {
            // Quotes are doubled so the value stays a single SQL string literal
            String escapedCountryName = countryName != null ? countryName.replace("'", "''") : null;
            String timeFixLogKeyQuery = NPAStringUtil.formatWithUSLocale("UPDATE log_common_info SET country_name = '%s' "
                    + " WHERE log_key = %d;", escapedCountryName, curLogKey);
            database.executeSqlQuery(timeFixLogKeyQuery);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
    }

    /**
     * A null list is returned as null. Otherwise each model's contents are replaced in place, and
     * the same list is returned. When a file cannot be read, the contents are set to null and no
     * time or country mapping is applied.
     */
    private List<NPALogModel> getLogModels(List<NPALogModel> logInfoList) {
        if (logInfoList == null) {
            return logInfoList;
        }

        for (NPALogModel logInfo : logInfoList) {
            Map<String, Object> logContents = NPALogFileInteractor.INSTANCE.readLogFileInSync(NPAExecutorService.getInstance().getOutputDiskIoExecutorService(), logInfo.getLogFileName());

            if (logContents != null) {
                NPALogMapper.INSTANCE.mapTimeSyncAndCurrentTime(logContents, logInfo.isTimeSync(), logInfo.getCurrentTime());
                NPALogMapper.INSTANCE.mapToCountryName(logContents, logInfo.getCountryName());
            }

            logInfo.setLogContents(logContents);
        }

        return logInfoList;
    }

    @Override
    public List<NPALogModel> getLatestLogInfo(int maxSelectCount) {
        List<NPALogModel> logInfoList = null;
        try {
            logInfoList = database.getLatestLogInfo(maxSelectCount);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }

        // If the database read failed, logInfoList is still null, and getLogModels passes that
        // null back to the caller.
        return getLogModels(logInfoList);
    }

    @Override
    public List<NPALogModel> getLogInfo(long startLogKey, int logCount) {
        List<NPALogModel> logInfoList = null;
        try {
            logInfoList = database.getLogInfo(startLogKey, logCount);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }

        return getLogModels(logInfoList);
    }

    /**
     * Unlike the other reads, this returns rows without loading their log files.
     */
    @Override
    public List<NPALogModel> getLogInfo(int maxSelectCount) {
        List<NPALogModel> logInfoList = null;
        try {
            logInfoList = database.getLogInfo(maxSelectCount);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
        return logInfoList;
    }

    @Override
    public boolean deleteLogKey(long curLogKey) {
        boolean result = false;
        try {
            String whereQuery = NPAStringUtil.formatWithUSLocale("log_key = %d", curLogKey);
            // The result is true only when exactly one row is deleted. Zero rows, or more than
            // one, give false.
            result = database.deleteSqlQuery("log_common_info", whereQuery) == 1;
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
        return result;
    }

    @Override
    public int removeLogInfo(List<NPALogModel> selectedList, int removeReason) {
        int removedLogCount = 0;

        if (selectedList == null) {
            return removedLogCount;
        }
        try {
            database.insertBulkSummaryInfo(selectedList, removeReason);

            NPALogFileInteractor.INSTANCE.deleteLogFileInAsync(NPAExecutorService.getInstance().getOutputDiskIoExecutorService(), NPALogMapper.INSTANCE.mapToLogFileName(selectedList));
            removedLogCount = database.deleteLog(NPALogMapper.INSTANCE.mapToLogId(selectedList));
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
        return removedLogCount;
    }

    @Override
    public int getStorageLimitSize() {
        return storageLimitSize;
    }

    @Override
    public void setStorageLimitSize(int storageLimitSize) {
        this.storageLimitSize = storageLimitSize;
    }

    @Override
    public int removeLogInfo(int removeLogCount, int removeReason) {
        List<NPALogModel> logInfoList = null;
        try {
            // Only file names and ids from these rows are used in removal, so the contents-free
            // getLogInfo(int) is enough here.
            logInfoList = database.getLogInfo(removeLogCount);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }

        return logInfoList != null ? removeLogInfo(logInfoList, removeReason) : 0;
    }

    @Override
    public int removeLogNotExistLogKey() {
        List<NPALogModel> notExistLogKeyLogModelList = null;
        try {
            notExistLogKeyLogModelList = database.getLogNotExistLogKey();
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }

        // These rows are removed with remove reason 4, so their summary rows are recorded under
        // that summary type.
        return notExistLogKeyLogModelList != null ? removeLogInfo(notExistLogKeyLogModelList, 4) : 0;
    }

    @Override
    public boolean insertSummaryInfo(String logType, int summaryType) {
        try {
            // Quotes are doubled so the value stays a single SQL string literal
            String escapedLogType = logType != null ? logType.replace("'", "''") : null;
            String summaryInfoQuery = NPAStringUtil.formatWithUSLocale("INSERT INTO summary_info ( log_type, summary_type ) VALUES ( '%s', %d )", escapedLogType, summaryType);
            database.executeSqlQuery(summaryInfoQuery);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
            return false;
        }
        return true;
    }

    @Override
    public NPASummaryTimeModel fetchAndUpdateSummaryTime() {
        NPASummaryTimeModel summaryTimeModel = null;
        try {
            long summaryBeginTime = database.getSummaryBeginTime();
            long summaryEndTime = NPATimeManager.getInstance().getFixedCurrentTime();
            if (summaryBeginTime == 0) {
                String summarySubQuery = NPAStringUtil.formatWithUSLocale("INSERT INTO summary_sub_info ( summary_begin_time ) VALUES ( %d )", summaryEndTime);
                database.executeSqlQuery(summarySubQuery);
            }else{
                String summarySubQuery = NPAStringUtil.formatWithUSLocale("UPDATE summary_sub_info SET summary_begin_time = %d WHERE ROWID = 1", summaryEndTime);
                database.executeSqlQuery(summarySubQuery);
            }
            summaryTimeModel = new NPASummaryTimeModel(summaryBeginTime, summaryEndTime);
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
        return summaryTimeModel;
    }

    @Override
    public Map<String, Object> popSummaryInfo() {
        // There is no catch here, so any failure is handled as the database's popSummaryInfo
        // handles it.
        return database.popSummaryInfo();
    }

    @Override
    public void restoreSummaryInfo(Map<String, Object> summaryInfo) {
        if (summaryInfo == null) {
            return;
        }
        try {
            // Each count goes back as that many rows of its log type and summary type.
            for (Map.Entry<String, Object> logType : summaryInfo.entrySet()) {
                // One model is shared by every copy for this log type. Only the log type comes
                // from the map; the other fields are zero, empty, false or null.
                NPALogModel row = new NPALogModel(0, logType.getKey(), 0, "", false, 0, null, null);
                for (Map.Entry<?, ?> count : ((Map<?, ?>) logType.getValue()).entrySet()) {
                    // Collections.nCopies with a count of 0 yields an empty list, and a negative
                    // count throws IllegalArgumentException.
                    database.insertBulkSummaryInfo(Collections.nCopies((Integer) count.getValue(), row), Integer.parseInt((String) count.getKey()));
                }
            }
        }catch (NPADatabaseException e) {
            NPALogManager.getInstance().stopScheduler(-1);
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
    }
}
