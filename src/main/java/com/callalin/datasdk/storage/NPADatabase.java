/*
 * Keeps the SDK's pending log records in a local SQLite file: log rows point by log_key to a
 * log_common_info row holding time_diff, time_sync and country_name, next to summary_info rows and
 * a summary_sub_info begin time. Writes, reads, deletes and the summary pop all reach the database
 * through getSQLiteDatabaseWithRetries, which reopens the writable database with growing pauses,
 * and the query helpers turn SQL failures into NPADatabaseException. Every database access takes
 * the one static LOCK, and because Java monitors are reentrant, outer methods such as insertLog
 * can hold a transaction while inner helpers lock again. Schema creation and version changes run
 * in the SQLiteOpenHelper callbacks on the database object those callbacks are handed.
 */
package com.callalin.datasdk.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.callalin.datasdk.core.NPALogManager;
import com.callalin.datasdk.exception.NPADatabaseException;
import com.callalin.datasdk.exception.NPAExceptionManager;
import com.callalin.datasdk.internal.NXPInternalStageManager;
import com.callalin.datasdk.storage.mapper.NPALogMapper;
import com.callalin.datasdk.util.NPAEmptyUtil;
import com.callalin.datasdk.util.NPALogger;
import com.callalin.datasdk.util.NPAStringUtil;
import com.callalin.datasdk.util.NXDErrorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * The log and log_common_info definitions appear both in onCreate and in resetLogTable, so a
 * column change has to be made in both places.
 */
public class NPADatabase extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * the file is older and onDowngrade when it is newer; a stored version 8 taking the oldVersion
     * > 5 branch of onUpgrade counts as upgraded with no schema change.
     */
    private static final int DATABASE_VERSION = 8;
    /**
     * File name handed to SQLiteOpenHelper, which keeps the database in the app's databases
     * directory under this name.
     */
    public static final String DATABASE_NAME = "nxlog";

    /**
     * Lazily created shared helper, set by the first getInstance call with a non-null context and
     * returned to every later call whatever context that call passes.
     */
    private static NPADatabase INSTANCE;
    /**
     * Monitor taken by every database method, the open-helper callbacks included; it serializes
     * access from all threads, and its reentrancy lets locked methods call one another.
     */
    private static final Object LOCK = new Object();

    /**
     * DatabaseOpen Retry
     */
    private static final int DATABASE_OPEN_RETRY_MAX = 5;
    /**
     * Base pause in milliseconds; the wait after the n-th failed open is n times this value.
     */
    private static final int DATABASE_OPEN_RETRY_BACK_OFF = 400;

    /**
     * Private so instances come only through getInstance; the helper constructor does not open the
     * file, which first happens on getWritableDatabase.
     */
    private NPADatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Database Instance 생성.
     *
     * @param context Context
     * @return NPADatabase
     */
    public static NPADatabase getInstance(Context context) {
        // A null context yields null instead of an instance, so callers have to check the result.
        if (context == null) {
            return null;
        }
        if (INSTANCE == null) {
            INSTANCE = new NPADatabase(context);
        }
        return INSTANCE;
    }

    /**
     * Database Connection.
     *
     * @return SQLiteDatabase
     */
    private SQLiteDatabase getConnection() {
        // Opening runs under LOCK so the onCreate or onUpgrade callbacks that getWritableDatabase
        // may trigger cannot overlap other database work.
        synchronized (LOCK) {
            try {
                // SQLiteOpenHelper caches the opened database, so once open, repeated calls return
                // the same object; the first call may create or migrate the schema.
                return getWritableDatabase();
            } catch (SQLiteCantOpenDatabaseException | SQLiteDatabaseLockedException e) {
                // These two open failures are logged and rethrown unchanged so
                // getSQLiteDatabaseWithRetries can recognise them and retry only these kinds.
                NPALogger.e("DB connection Exception :" + e);
                throw e;
            } catch (Exception e) {
                // Any other exception is logged and rethrown as well; the retry loop wraps it
                // without retrying.
                NPALogger.e("Unexpected database Exception :" + e);
                throw e;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (LOCK) {
            // Incremental auto-vacuum so that freed pages can be reclaimed later.
            db.execSQL("PRAGMA auto_vacuum = INCREMENTAL;");

            db.execSQL("CREATE TABLE log(" +
                    "log_id INTEGER PRIMARY KEY AUTOINCREMENT, contents TEXT, " +
                    "log_time INTEGER, log_key INTEGER, log_type TEXT, is_nxlog_type INTEGER, " +
                    "FOREIGN KEY(log_key) REFERENCES log_common_info (log_key) );");

            // AUTOINCREMENT makes SQLite record the largest log_key in sqlite_sequence, which
            // getLogCommonInfoSeq reads and insertLogCommonInfoSeq restores when the table is
            // rebuilt.
            db.execSQL("CREATE TABLE log_common_info(" +
                    "log_key INTEGER PRIMARY KEY AUTOINCREMENT, time_diff INTEGER, " +
                    "time_sync INTEGER DEFAULT 0, country_name TEXT)");

            // Filled by insertBulkSummaryInfo and emptied by popSummaryInfo; neither summary table
            // has a key column.
            db.execSQL("CREATE TABLE summary_info(log_type TEXT, summary_type INTEGER );");
            // getSummaryBeginTime reads only the row with ROWID 1 from this table.
            db.execSQL("CREATE TABLE summary_sub_info(summary_begin_time INTEGER );");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (LOCK) {
            // Runs inside the version-change transaction SQLiteOpenHelper opens; exceptions go to
            // NPAExceptionManager and are not rethrown, so the open still completes and the new
            // version is recorded after a failed step.
            try {
                NPALogger.i("DB Upgrade, Old DB Version : " + oldVersion + ", Current DB version : " + DATABASE_VERSION);
                boolean isUpgrade = false;

                // Trace: stored version 6 gains country_name; 7 or any other value above 5 counts
                // as upgraded with no change; 5 or lower leaves isUpgrade false and the log tables
                // are rebuilt below, as they are when the ALTER for version 6 fails.
                if (oldVersion > 5) {
                    if (oldVersion == 6) {
                        isUpgrade = addCountryNameColumn(db);
                    } else {
                        isUpgrade = true;
                    }
                }

                // Stored versions up to 7 receive the auto_vacuum setting that onCreate applies to
                // new files.
                if (oldVersion <= 7) {
                    db.execSQL("PRAGMA auto_vacuum = INCREMENTAL;");
                }

                // Reclaim free pages.
                db.execSQL("PRAGMA incremental_vacuum;");

                // Both paths queue stage 1003; only the rebuild path adds error attributes, and on
                // that path all stored log rows are discarded.
                if (isUpgrade) {
                    NXPInternalStageManager.INSTANCE.enqueueInternalStage(1003);
                } else {
                    // Delete Log Table And Create
                    int seq = getLogCommonInfoSeq(db);

                    // The sequence is read before the drop because dropping log_common_info also
                    // deletes its sqlite_sequence row; writing it back lets new keys continue
                    // above the old ones, e.g. a stored seq of 42 makes the next log_key 43.
                    resetLogTable(db);

                    // Insert Seq
                    insertLogCommonInfoSeq(db, seq);

                    // InternalStage Enqueue
                    HashMap<String, Object> attributes = new HashMap<>();
                    attributes.put("errorCode", NXDErrorUtil.UNKNOWN_ERROR.getCode());
                    attributes.put("error", "The database is recreated after removal, due to database upgrade failure.");

                    // Same stage id as the success path, now carrying errorCode and a message
                    // saying the log tables were rebuilt.
                    NXPInternalStageManager.INSTANCE.enqueueInternalStage(1003, attributes);
                }

                NPALogger.i("DB New Version : " + newVersion + ", Upgrade Success : " + isUpgrade);
            } catch (Exception e) {
                NPAExceptionManager.getInstance().writeUncaughtException(e);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades discard all data: every known table, including funnels which onCreate never
        // creates, is dropped and the current schema rebuilt on the same db.
        synchronized (LOCK) {
            NPALogger.i("DB downgrade, Old DB Version : " + oldVersion + ", Current DB version : " + DATABASE_VERSION);

            removeAllTables(db);

            onCreate(db);
        }
    }

    /**
     * Remove All Tables in DB.
     *
     * @param db SQLiteDatabase
     */
    public void removeAllTables(SQLiteDatabase db) {
        // Works on the db handed in instead of getSQLiteDatabaseWithRetries, so it can run inside
        // onDowngrade; IF EXISTS turns drops of absent tables into no-ops.
        synchronized (LOCK) {
            NPALogger.w("Sqlite All table Remove.");
            db.execSQL(NPAStringUtil.formatWithUSLocale("DROP TABLE IF EXISTS '%s'", "log"));
            db.execSQL(NPAStringUtil.formatWithUSLocale("DROP TABLE IF EXISTS '%s'", "log_common_info"));
            db.execSQL(NPAStringUtil.formatWithUSLocale("DROP TABLE IF EXISTS '%s'", "summary_info"));
            db.execSQL(NPAStringUtil.formatWithUSLocale("DROP TABLE IF EXISTS '%s'", "summary_sub_info"));
            db.execSQL(NPAStringUtil.formatWithUSLocale("DROP TABLE IF EXISTS '%s'", "funnels"));
        }
    }

    /**
     * Remove Table, Log & LogCommonInfo
     *
     * @param db SQLiteDatabase
     */
    public void resetLogTable(SQLiteDatabase db) {
        // Only log and log_common_info are rebuilt, so summary data survives while every stored
        // log row and key is lost; onUpgrade restores the key sequence afterwards with
        // insertLogCommonInfoSeq.
        synchronized (LOCK) {
            // Delete Table
            db.execSQL(NPAStringUtil.formatWithUSLocale("DROP TABLE IF EXISTS '%s'", "log"));
            db.execSQL(NPAStringUtil.formatWithUSLocale("DROP TABLE IF EXISTS '%s'", "log_common_info"));


            // Create Table
            db.execSQL("CREATE TABLE log(" +
                    "log_id INTEGER PRIMARY KEY AUTOINCREMENT, contents TEXT, " +
                    "log_time INTEGER, log_key INTEGER, log_type TEXT, is_nxlog_type INTEGER, " +
                    "FOREIGN KEY(log_key) REFERENCES log_common_info (log_key) );");

            db.execSQL("CREATE TABLE log_common_info(" +
                    "log_key INTEGER PRIMARY KEY AUTOINCREMENT, time_diff INTEGER, " +
                    "time_sync INTEGER DEFAULT 0, country_name TEXT)");
        }
    }

    /**
     * Add CountryName Column, Log_Common_Info Table in Database
     *
     * @param db SQLiteDatabase
     * @return true if the column was added
     */
    public boolean addCountryNameColumn(SQLiteDatabase db) {
        // Any exception returns false, for example when log_common_info is missing or already has
        // the column; onUpgrade then rebuilds the log tables.
        synchronized (LOCK) {
            try {
                db.execSQL(NPAStringUtil.formatWithUSLocale("ALTER TABLE log_common_info ADD COLUMN country_name TEXT DEFAULT NULL"));
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * log_common_info Seq Insert
     *
     * @param db  SQLiteDatabase
     * @param seq log_common_info Seq
     */
    public void insertLogCommonInfoSeq(SQLiteDatabase db, int seq) {
        synchronized (LOCK) {
            // Writes straight into SQLite's sqlite_sequence table, whose recorded seq
            // AUTOINCREMENT continues from, so the next generated log_key becomes seq + 1 unless a
            // larger key already exists.
            db.execSQL(NPAStringUtil.formatWithUSLocale("INSERT INTO sqlite_sequence (name, seq) VALUES ( '%s', %d );",
                    "log_common_info", seq));
        }
    }

    /**
     * Data 저장
     *
     * @param contents    Contents
     * @param logTime     Log Time
     * @param logKey      Log Key
     * @param logType     Log Type
     * @param isNxlogType Nxlog Log Type
     * @param timeDiff    Time Diff
     * @param isTimeSync  Is Time Sync
     * @param countryName Country Name
     * @return boolean, insert 결과
     */
    public boolean insertLog(String contents, long logTime, long logKey, String logType, boolean isNxlogType,
                             long timeDiff, boolean isTimeSync, String countryName) {
        // Starts true and is cleared only when an NPADatabaseException is caught; other exceptions
        // leave the method instead of returning false.
        boolean isInsertSuccess = true;
        synchronized (LOCK) {
            SQLiteDatabase db = null;

            try {
                // The transaction is opened on the cached connection, and the nested helpers below
                // reach that same object through getSQLiteDatabaseWithRetries, so both inserts
                // belong to it.
                db = getSQLiteDatabaseWithRetries();
                db.beginTransaction();

                // The common-info row is created only for a new logKey, so many log rows share
                // one; timeDiff, isTimeSync and countryName passed with an existing key are
                // ignored.
                if (isNotExistLogKey(logKey)) {
                    insertLogKeyWithInfo(logKey, timeDiff, isTimeSync, countryName);
                }

                // Booleans are stored as 1 or 0, and bound arguments keep contents and logType out
                // of the SQL text.
                executeSqlQuery(
                        "INSERT INTO log(contents, log_time, log_key, log_type, is_nxlog_type) VALUES ( ?, ?, ?, ?, ? )",
                        new Object[]{contents, logTime, logKey, logType, isNxlogType ? 1 : 0});

                // Reached only when both inserts succeeded; without it endTransaction rolls back,
                // so a failure never leaves a new common-info row without its log row.
                db.setTransactionSuccessful();
            } catch (NPADatabaseException npaException) {
                isInsertSuccess = false;

                // On a database failure the scheduler is stopped and the error recorded; the
                // rolled-back log is not retried here.
                NPALogManager.getInstance().stopScheduler(-1);
                NPAExceptionManager.getInstance().writeUncaughtException(npaException);
            } finally {
                // inTransaction covers the case where opening or beginTransaction threw and there
                // is no transaction to end.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
        return isInsertSuccess;
    }

    /**
     * Insert LogKey, and Log Common Info
     *
     * @param logKey      Log Key
     * @param timeDiff    Time Diff
     * @param isTimeSync  Is Time Sync
     * @param countryName Country Name
     */
    public void insertLogKeyWithInfo(long logKey, long timeDiff, boolean isTimeSync, String countryName) {
        // Has no synchronized block of its own; LOCK is taken inside executeSqlQuery. log_key is
        // given explicitly, so AUTOINCREMENT does not choose it, though SQLite still raises
        // sqlite_sequence when the key exceeds the recorded value.
        executeSqlQuery("INSERT INTO log_common_info " +
                        "( log_key, time_diff, time_sync, country_name) VALUES ( ?, ?, ?, ? );",
                new Object[]{logKey, timeDiff, isTimeSync ? 1 : 0, countryName});
    }

    /**
     * Bulk Summary Data 저장
     *
     * @param summaryDataList Summary Data List
     * @param summaryType     Summary Type
     */
    public void insertBulkSummaryInfo(List<NPALogModel> summaryDataList, int summaryType) {
        synchronized (LOCK) {
            // A null or empty list, or an empty query list from NPADatabaseQueryUtil, inserts
            // nothing.
            if (NPAEmptyUtil.isNullOrEmpty(summaryDataList)) {
                return;
            }
            List<String> summaryInsertBulkQueryList = NPADatabaseQueryUtil.INSTANCE.createBulkSummaryInsertQuery(
                    summaryDataList, summaryType);

            if (NPAEmptyUtil.isNullOrEmpty(summaryInsertBulkQueryList)) {
                return;
            }

            // Each element is inserted as the text after VALUES, one statement per element and
            // without a surrounding transaction, so an exception on a later element leaves the
            // earlier ones stored.
            for (int i = 0; i < summaryInsertBulkQueryList.size(); i++) {
                executeSqlQuery(NPAStringUtil.formatWithUSLocale("INSERT INTO summary_info VALUES %s;",
                        summaryInsertBulkQueryList.get(i)));
            }
        }
    }

    /**
     * Database에 쿼리 수행.
     *
     * @param query Query
     */
    @SneakyThrows
    public void executeSqlQuery(String query) {
        // NPADatabaseException from opening passes through untouched, other errors are logged with
        // the query text and wrapped, and @SneakyThrows lets either leave without a throws clause.
        synchronized (LOCK) {
            try {
                SQLiteDatabase db = getSQLiteDatabaseWithRetries();
                db.execSQL(query);
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
        }
    }

    /**
     * Database에 바인딩 인자와 함께 쿼리 수행.
     *
     * @param query    Query
     * @param bindArgs Bind Arguments
     */
    @SneakyThrows
    private void executeSqlQuery(String query, Object[] bindArgs) {
        // Same handling as the single-argument form; execSQL binds bindArgs to the ? placeholders
        // in order.
        synchronized (LOCK) {
            try {
                SQLiteDatabase db = getSQLiteDatabaseWithRetries();
                db.execSQL(query, bindArgs);
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
        }
    }

    /**
     * Database에 쿼리 수행 후 결과 값 반환.
     *
     * @param query Query
     * @return Cursor
     */
    private Cursor executeSqlQueryForCursor(String query) throws NPADatabaseException {
        synchronized (LOCK) {
            // The caller owns the returned cursor and has to close it; every caller here closes it
            // in a finally block.
            return getSQLiteDatabaseWithRetries().rawQuery(query, null);
        }
    }

    /**
     * Bulk Delete
     *
     * @param logIdList Bulk Delete Data List
     * @return 삭제 된 갯수
     */
    public int deleteLog(List<Long> logIdList) {
        synchronized (LOCK) {
            // A null or empty list is logged and returns 0 without touching the database;
            // otherwise the ids form one IN clause, so a single DELETE removes them all.
            if (!NPAEmptyUtil.isNullOrEmpty(logIdList)) {
                return deleteSqlQuery("log",
                        NPAStringUtil.formatWithUSLocale("log_id IN ( %s )",
                                NPADatabaseQueryUtil.INSTANCE.createBulkLogIdsQuery(logIdList)));
            }
            NPALogger.w("Delete DataList Null OR Empty : " + logIdList);
        }
        return 0;
    }

    /**
     * Database에 삭제 쿼리. 삭제 된 Instance 개수 반환.
     *
     * @param table       Table Name
     * @param whereClause Delete Where Clause
     * @return 삭제 된 갯수
     */
    @SneakyThrows
    public int deleteSqlQuery(String table, String whereClause) {
        synchronized (LOCK) {
            int deleteCount = 0;
            try {
                SQLiteDatabase db = getSQLiteDatabaseWithRetries();
                // SQLiteDatabase.delete returns the number of removed rows; the where clause is
                // used as given, with no bind arguments.
                deleteCount = db.delete(table, whereClause, null);
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception " + e.toString());
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
            return deleteCount;
        }
    }

    /**
     * 삭제 후 증분 진공작업 처리.
     */
    @SneakyThrows
    public void vacuumDatabase() {
        synchronized (LOCK) {
            try {
                Cursor vacuumCursor = executeSqlQueryForCursor("PRAGMA incremental_vacuum;");
                try {
                    vacuumCursor.moveToFirst();
                } finally {
                    vacuumCursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception : " + e.toString() + ", Query : PRAGMA incremental_vacuum;");
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
        }
    }

    /**
     * DB에 저장 된 최근 logkey값 반환.
     *
     * @return Latest Log Key. 반환 값이 없으면 0.
     */
    @SneakyThrows
    public long getLatestLogKey() {
        synchronized (LOCK) {
            long logKey = 0L;
            // Descending order with LIMIT 1 gives the largest stored key; an empty table leaves 0.
            String query = "SELECT log_key FROM log_common_info ORDER BY log_key DESC LIMIT 1";
            try {
                Cursor cursor = executeSqlQueryForCursor(query);
                try {
                    cursor.moveToFirst();
                    // moveToFirst on an empty result leaves the cursor after the last row, which
                    // this check catches before reading column 0.
                    if (!cursor.isAfterLast()) {
                        logKey = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception : " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
            return logKey;
        }
    }

    /**
     * DB에 저장 된 가장 오래된 logkey값 반환.
     *
     * @return Oldest Log Key. 반환 값이 없으면 0.
     */
    @SneakyThrows
    public long getOldestLogKey() {
        synchronized (LOCK) {
            long logKey = 0L;
            // Ascending order with LIMIT 1 gives the smallest stored key, or 0 when
            // log_common_info is empty.
            String query = "SELECT log_key FROM log_common_info ORDER BY log_key ASC LIMIT 1;";
            try {
                Cursor cursor = executeSqlQueryForCursor(query);
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        logKey = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
            return logKey;
        }
    }

    /**
     * 특정 Log Key를 제외한, Log Common Info에 저장 된 1개의 Log Key 값 반환.
     *
     * @param currentLogKey Current Log Key
     * @return Exist Log Key. 반환 값이 없으면 -1.
     */
    @SneakyThrows
    public long getExistLogKeyExceptFor(long currentLogKey) {
        synchronized (LOCK) {
            // Stays -1 when the table is empty or holds only currentLogKey.
            long logKey = -1L;
            // There is no ORDER BY, so with several other keys the row SQLite yields first is
            // taken, e.g. keys 3, 5 and 8 with currentLogKey 5 give 3 or 8.
            String query = NPAStringUtil.formatWithUSLocale("SELECT log_key FROM log_common_info WHERE NOT log_key = %d ", currentLogKey);
            try {
                Cursor cursor = executeSqlQueryForCursor(query);
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        logKey = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
            return logKey;
        }
    }

    /**
     * 특정 Log Key 값이 Log Common Info Table에 존재하지 않는지 여부 반환.
     *
     * @param logKey Log Key
     * @return true = 존재하지 않음, false = 존재함.
     */
    @SneakyThrows
    public boolean isNotExistLogKey(long logKey) {
        boolean isNotExistLogKey = false;
        synchronized (LOCK) {
            String query = NPAStringUtil.formatWithUSLocale(
                    "SELECT COUNT(log_key) FROM log_common_info WHERE log_key = %d", logKey);
            try {
                Cursor cursor = executeSqlQueryForCursor(query);

                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        // COUNT always yields one row, so the result is true exactly when the
                        // count is 0, e.g. key 7 stored once gives 1 and so false.
                        isNotExistLogKey = cursor.getLong(0) == 0L;
                    }
                } finally {
                    cursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception : " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
        }
        return isNotExistLogKey;
    }

    /**
     * 저장 된 로그 데이터 개수 반환.
     *
     * @return 저장 된 로그 데이터 개수
     */
    @SneakyThrows
    public int getLogCount() {
        int logCount = 0;
        synchronized (LOCK) {
            // log_id is the integer primary key and never null, so this counts every log row; an
            // empty table gives 0.
            String query = "SELECT COUNT(log_id) FROM log";
            try {
                Cursor cursor = executeSqlQueryForCursor(query);

                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        logCount = cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception : " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
        }
        return logCount;
    }

    /**
     * 저장 된 로그 데이터 중 최근 n개 정보 반환.
     *
     * @param limit limit
     * @return NPALogModel List
     */
    public List<NPALogModel> getLatestLogInfo(int limit) {
        // Newest rows first by log_id; the INNER JOIN drops log rows whose log_key has no
        // common-info row.
        final String LOG_INFO_QUERY =
                "SELECT log.log_id, log.contents, log.log_time, log.log_type, log.is_nxlog_type, " +
                        "log_common_info.time_diff, log_common_info.time_sync, log_common_info.country_name " +
                        "FROM log INNER JOIN log_common_info " +
                        "ON log.log_key = log_common_info.log_key " +
                        "ORDER BY log.log_id DESC " +
                        "LIMIT %d ;";
        return getLogInfo(NPAStringUtil.formatWithUSLocale(LOG_INFO_QUERY, limit), true);
    }

    /**
     * 저장 된 로그 데이터 중 특정 logkey에 해당하는 로그들의 n개 정보 반환.
     *
     * @param logKey Log Key
     * @param limit  limit
     * @return NPALogModel List
     */
    public List<NPALogModel> getLogInfo(long logKey, int limit) {
        // Limited to one log_key and ordered oldest first; an unknown key yields no rows and
        // therefore null.
        final String LOG_INFO_QUERY =
                "SELECT log.log_id, log.contents, log.log_time, log.log_type, log.is_nxlog_type, " +
                        "log_common_info.time_diff, log_common_info.time_sync, log_common_info.country_name " +
                        "FROM log INNER JOIN log_common_info " +
                        "ON log.log_key = log_common_info.log_key " +
                        "WHERE log_common_info.log_key = %d " +
                        "ORDER BY log.log_id ASC " +
                        "LIMIT %d ;";
        return getLogInfo(NPAStringUtil.formatWithUSLocale(LOG_INFO_QUERY, logKey, limit), true);
    }

    /**
     * 저장 된 로그 데이터 중 오래 된 로그 n개 정보 반환.
     *
     * @param limit limit
     * @return NPALogModel List
     */
    public List<NPALogModel> getLogInfo(long limit) {
        // Zero or a negative limit returns null with an error log instead of querying.
        if (limit <= 0) {
            NPALogger.e("Delete count less than 0.");
            return null;
        }

        // Oldest rows first across all keys; the same INNER JOIN leaves out orphaned log rows.
        final String LOG_INFO_QUERY =
                "SELECT log.log_id, log.contents, log.log_time, log.log_type, log.is_nxlog_type, " +
                        "log_common_info.time_diff, log_common_info.time_sync, log_common_info.country_name " +
                        "FROM log INNER JOIN log_common_info " +
                        "ON log.log_key = log_common_info.log_key " +
                        "ORDER BY log.log_id ASC " +
                        "LIMIT %d ;";

        return getLogInfo(NPAStringUtil.formatWithUSLocale(LOG_INFO_QUERY, limit), true);
    }

    /**
     * get Log Not Exist LogKey Info
     * <p>
     * Log Common Info에 logkey값이 없는 것 확인 용.
     *
     * @return List
     */
    public List<NPALogModel> getLogNotExistLogKey() {
        // Selects only the five log columns, so it passes isLogCommonInfo false and the reader
        // never touches columns 5 to 7.
        final String LOG_INFO_QUERY =
                "SELECT log.log_id, log.contents, log.log_time, log.log_type, log.is_nxlog_type " +
                        "FROM log " +
                        "WHERE log_id IN " +
                        "(SELECT log_id FROM log WHERE NOT EXISTS " +
                        "(SELECT log_key FROM log_common_info " +
                        "WHERE log.log_key = log_common_info.log_key)" +
                        ");";
        return getLogInfo(LOG_INFO_QUERY, false);
    }

    /**
     * 쿼리를 이용한 로그 데이터 정보 반환.
     *
     * @param query query
     * @param isLogCommonInfo join query fetch
     * @return NPALogModel List
     */
    @SneakyThrows
    private List<NPALogModel> getLogInfo(final String query, boolean isLogCommonInfo) {
        synchronized (LOCK) {
            try {
                Cursor cursor = executeSqlQueryForCursor(query);
                try {
                    cursor.moveToFirst();

                    // Zero rows return null, not an empty list; a list can still come back empty
                    // when every row has null contents.
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        return null;
                    }

                    List<NPALogModel> logDataList = new ArrayList<>();

                    while (!cursor.isAfterLast()) {
                        long id = cursor.getLong(0);
                        String logContent = cursor.getString(1);

                        // Rows with null contents are skipped and do not appear in the result.
                        if (logContent == null) {
                            cursor.moveToNext();
                            continue;
                        }

                        long logTime = cursor.getLong(2);
                        String logType = cursor.getString(3);
                        int isNxlog = cursor.getInt(4);

                        long timeDiff = 0;
                        long logTimeDiff = 0L;
                        boolean isTimeSync = false;
                        String countryName = null;
                        // Only joined queries carry columns 5 to 7; for unjoined rows timeDiff and
                        // logTimeDiff stay 0, isTimeSync false and countryName null.
                        if (isLogCommonInfo) {
                            timeDiff = cursor.getLong(5);
                            isTimeSync = false;

                            int timeSync = cursor.getInt(6);
                            // Only a stored 1 counts as synced; 0, null (read back as 0) or any
                            // other value leaves false.
                            if (timeSync == 1) {
                                isTimeSync = true;
                            }
                            // The model gets the stored time shifted by the key's offset, e.g.
                            // log_time 1000 with time_diff -200 gives 800.
                            logTimeDiff = logTime + timeDiff;
                            countryName = cursor.getString(7);
                        }

                        // The last model argument is null on every row.
                        logDataList.add(new NPALogModel(id, logType, isNxlog, logContent, isTimeSync, logTimeDiff, countryName, null));
                        cursor.moveToNext();
                    }

                    return logDataList;
                } finally {
                    cursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                // Unlike the other readers, this wraps failures without logging the query.
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
        }
    }

    /**
     * sub summary info 에 기록 된 summary 시작 시간 반환.
     *
     * @return SummaryBeginTime
     */
    @SneakyThrows
    public long getSummaryBeginTime() {
        synchronized (LOCK) {
            long summaryBeginTime = 0L;
            // Only the row with ROWID 1 is read; 0 is returned when it is absent.
            String query = "SELECT summary_begin_time FROM summary_sub_info WHERE ROWID = 1";
            try {
                Cursor cursor = executeSqlQueryForCursor(query);

                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        summaryBeginTime = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception : " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
            return summaryBeginTime;
        }
    }

    /**
     * 저장 된 summary 정보 반환.
     *
     * @return NPASummaryModel list
     */
    @SneakyThrows
    private List<NPASummaryModel> getTotalSummaryInfo() {
        synchronized (LOCK) {
            // Starts empty, so an empty summary_info table yields an empty list, not null.
            List<NPASummaryModel> summaryDataList = new ArrayList<>();
            String query = "SELECT log_type, summary_type FROM summary_info";
            try {
                Cursor cursor = executeSqlQueryForCursor(query);

                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String logType = cursor.getString(0);
                        int summaryType = cursor.getInt(1);

                        summaryDataList.add(new NPASummaryModel(logType, summaryType));
                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }
            } catch (NPADatabaseException nxdDbException) {
                throw nxdDbException;
            } catch (Exception e) {
                NPALogger.e("Exception : " + e.toString() + ", Query : " + query);
                throw NPAExceptionManager.getInstance().createNPADatabaseException(e);
            }
            return summaryDataList;
        }
    }

    /**
     * SummaryData Pop.
     *
     * @return SummaryData, no data 일 경우 null
     */
    @SneakyThrows
    public Map<String, Object> popSummaryInfo() {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            List<NPASummaryModel> summaryModelList = null;

            try {
                // Reading and deleting share one transaction on the cached connection, so the rows
                // are removed only if the read and the delete both complete.
                db = getSQLiteDatabaseWithRetries();
                db.beginTransaction(); // Transaction Begin
                summaryModelList = getTotalSummaryInfo();

                executeSqlQuery("DELETE FROM summary_info");

                db.setTransactionSuccessful();
            } catch (NPADatabaseException npaException) {
                // On failure the transaction rolls back and the scheduler is stopped; if the read
                // had already succeeded, that list is still converted and returned although its
                // rows remain stored.
                NPALogManager.getInstance().stopScheduler(-1);
                NPAExceptionManager.getInstance().writeUncaughtException(npaException);
            } finally {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }

            // null only when reading failed; an empty table gives an empty list, which still goes
            // to NPALogMapper.
            if (summaryModelList != null) {
                return NPALogMapper.INSTANCE.convertToSummaryInfo(summaryModelList);
            }
            return null;
        }
    }

    /**
     * SQLiteSequence에 저장 된 Seq 값 반환.
     *
     * @param db SQLiteDatabase
     * @return LogCommonInfo에 대한 Seq 값. (0일 경우 초기 값이라 판단.)
     */
    public int getLogCommonInfoSeq(SQLiteDatabase db) {
        // Takes db as a parameter and queries it directly because inside onUpgrade the helper's
        // getWritableDatabase cannot be called again; no sequence row or any read error gives 0.
        synchronized (LOCK) {
            String LOG_COMMON_INFO_SEQ_QUERY = "SELECT seq FROM sqlite_sequence WHERE name = 'log_common_info'";
            try {
                Cursor cursor = db.rawQuery(LOG_COMMON_INFO_SEQ_QUERY, null);

                int seq = 0;
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        seq = cursor.getInt(0);
                    }

                    return seq;
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                NPALogger.e("getLogCommonInfoSeq, " + e.toString());
            }

            return 0;
        }
    }

    /**
     * Retry 를 시도하며 SQLiteDatabase 반환.
     * <p>
     * 열기 실패(Can't open / Locked) 시 최대 DATABASE_OPEN_RETRY_MAX 회 시도하며,
     * n번째 실패 후 n * DATABASE_OPEN_RETRY_BACK_OFF ms 대기.
     *
     * @return SQLiteDatabase
     */
    private SQLiteDatabase getSQLiteDatabaseWithRetries() throws NPADatabaseException {
        synchronized (LOCK) {
            // Trace: failures 1 to 4 pause 400, 800, 1200 and 1600 ms, four seconds in all; the
            // fifth failure throws, wrapping the first exception seen, not the latest.
            int executeCount = 0;
            SQLiteException lastException = null;
            while (true) {
                try {
                    return getConnection();
                } catch (SQLiteCantOpenDatabaseException | SQLiteDatabaseLockedException e) {
                    lastException = (lastException == null) ? e : lastException;
                    executeCount++;

                    if (executeCount >= DATABASE_OPEN_RETRY_MAX) {
                        throw NPAExceptionManager.getInstance().createNPADatabaseException(lastException);
                    }

                    // The pause happens while LOCK is held, so every other database call waits
                    // through it too.
                    SystemClock.sleep(executeCount * DATABASE_OPEN_RETRY_BACK_OFF);
                } catch (Exception unexpectedException) {
                    // Any other failure is wrapped at once without retrying.
                    throw NPAExceptionManager.getInstance().createNPADatabaseException(unexpectedException);
                }
            }
        }
    }
}
