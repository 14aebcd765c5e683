/*
 * Static wrappers over android.util.Log with one fixed tag; each method turns its message into a
 * string first.
 */
package com.callalin.core.toylog;

import android.util.Log;

import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;

/** The SDK's log: d/i/e go to logcat under "ToyLog"; dd is the verbose developer log. */
public class ToyLog {

    private static final String TAG = "ToyLog";

    public static void d(String message) {
        // String.valueOf turns a null message into "null" instead of failing.
        Log.d(TAG, String.valueOf(message));
    }

    public static void dd(String message) {
        // Goes out at verbose level, below d.
        Log.v(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A line an integration test looks for, under the feature's code. */
    public static void it(NXToyIntegrationTestCode code, String message) {
        // The message is concatenated directly, so null also prints as "null". For example,
        // UseNGSM with "on" gives "[IT:UseNGSM] on".
        Log.i(TAG, "[IT:" + code.name() + "] " + message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
