/*
 * Wraps android.util.Log under the fixed tag NXDataSDK, so all SDK output can be filtered by it;
 * d, i, w and e map to the same levels.
 */
package com.callalin.datasdk.util;

import android.util.Log;

/** The data SDK's console log, under one tag. */
public final class NPALogger {
    private static final String TAG = "NXDataSDK";

    private NPALogger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
