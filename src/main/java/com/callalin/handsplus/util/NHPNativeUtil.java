/*
 * Fetches a device ID from native code once and keeps it in a static field for the rest of the
 * process.
 */
package com.callalin.handsplus.util;

import android.content.Context;

public abstract class NHPNativeUtil {
    private static String mUDID;

    public static String getCacheUDID(Context context) {
        if (mUDID == null) {
            mUDID = getUDID(context);
        }
        return mUDID;
    }

    private static native String getUDID(Context context);
}
