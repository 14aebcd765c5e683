/*
 * Logs each caught throwable with its full stack trace at error level, and wraps database failures
 * in the unchecked NPADatabaseException for callers to throw; nothing here rethrows.
 */
package com.callalin.datasdk.exception;

import android.util.Log;

import com.callalin.datasdk.util.NPALogger;

/** Records the failures the data SDK catches, so that none of them reaches the app. */
public class NPAExceptionManager {
    private static final NPAExceptionManager INSTANCE = new NPAExceptionManager();

    public static NPAExceptionManager getInstance() {
        return INSTANCE;
    }

    public void writeUncaughtException(Throwable throwable) {
        NPALogger.e("Caught exception : " + Log.getStackTraceString(throwable));
    }

    public NPADatabaseException createNPADatabaseException(Exception cause) {
        return new NPADatabaseException(cause);
    }
}
