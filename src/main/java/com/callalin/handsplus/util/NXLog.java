/*
 * Forwards messages to android.util.Log at debug, error, info or verbose level only after
 * init(true) and only for non-empty text, tagging each with the simple class name, method and
 * source line of the code that called the log method.
 */
package com.callalin.handsplus.util;

import android.text.TextUtils;
import android.util.Log;

public abstract class NXLog {
    /**
     * Starts false, so nothing is logged until init enables it.
     */
    private static boolean sIsShowLog = false;

    public static void init(boolean isShowLog) {
        NXLog.sIsShowLog = isShowLog;
    }

    private static String genTag() {
        // Index 4 skips the stack-trace frames, genTag and the public log method, naming their
        // caller; calling genTag from any other depth would name the wrong frame.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        final int lineNumber = element.getLineNumber();
        String tag = element.getClassName();

        // Produces a tag such as "MainActivity.onCreate(12)" from the fully qualified class name.
        return tag.substring(tag.lastIndexOf(".") + 1) + "." + element.getMethodName() + "(" + lineNumber + ")";
    }

    /**
     * Null or empty messages are dropped even when logging is on.
     */
    public static void debug(String message) {
        if (sIsShowLog == true && TextUtils.isEmpty(message) == false) {
            Log.d(genTag(), message);
        }
    }

    public static void error(String message) {
        if (sIsShowLog == true && TextUtils.isEmpty(message) == false) {
            Log.e(genTag(), message);
        }
    }

    public static void info(String message) {
        if (sIsShowLog == true && TextUtils.isEmpty(message) == false) {
            Log.i(genTag(), message);
        }
    }

    public static void verbose(String message) {
        if (sIsShowLog == true && TextUtils.isEmpty(message) == false) {
            Log.v(genTag(), message);
        }
    }
}
