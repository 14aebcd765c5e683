package com.callalin.datasdk.storage;

import com.callalin.datasdk.log.NXPLog;

import java.util.List;
import java.util.Map;

/** The log store: log rows with their files, the common info of each log key, and the summary counts. */
public interface NPALogRepository {
    long createLogKey();

    void vacuumDatabase();

    long getOldestLogKey();

    long getExistLogKeyExceptFor(long curLogKey);

    int getLogCount();

    boolean insertLog(long key, NXPLog log);

    boolean insertLogKeyWithInfo(long logKey, long timeDiff, boolean isTimeSync, String countryName);

    void updateTimeDiffAndTimeSync(long timeDiff, boolean isTimeSync, long curLogKey);

    void updateCountryName(String countryName, long curLogKey);

    List<NPALogModel> getLatestLogInfo(int maxSelectCount);

    List<NPALogModel> getLogInfo(long startLogKey, int logCount);

    List<NPALogModel> getLogInfo(int maxSelectCount);

    boolean deleteLogKey(long curLogKey);

    int removeLogInfo(List<NPALogModel> selectedList, int removeReason);

    int getStorageLimitSize();

    void setStorageLimitSize(int storageLimitSize);

    int removeLogInfo(int removeLogCount, int removeReason);

    int removeLogNotExistLogKey();

    boolean insertSummaryInfo(String logType, int summaryType);

    NPASummaryTimeModel fetchAndUpdateSummaryTime();

    Map<String, Object> popSummaryInfo();

    /** Puts popped summary counts back, for a send that did not get through. */
    void restoreSummaryInfo(Map<String, Object> summaryInfo);
}
