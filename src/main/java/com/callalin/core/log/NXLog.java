/*
 * Writes the SDK screens' debug and error messages to logcat under one tag.
 */
package com.callalin.core.log;

import android.util.Log;

/** The log of the SDK's screens: logcat under "NXLog". */
public class NXLog {

    private static final String TAG = "NXLog";

    public static void debug(String message) {
        // String.valueOf turns a null message into the text null instead of passing null to Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
