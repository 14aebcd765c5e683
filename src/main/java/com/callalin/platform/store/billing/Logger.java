/*
 * Static wrapper over android.util.Log whose one switch, the debug flag, gates only d; w and e
 * always write.
 */
package com.callalin.platform.store.billing;

import android.util.Log;

/** The store SDK's log: debug lines only while debug is on, warnings and errors always. */
public final class Logger {

    /**
     * Volatile so a change made on one thread is seen by log calls on any other.
     */
    private static volatile boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void d(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
