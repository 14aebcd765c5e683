/*
 * Debug logging through android.util.Log; a null message is logged as the text null.
 */
package kr.co.callalin.utility;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
