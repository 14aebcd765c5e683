/*
 * Hands the callback an ID made once as a random UUID and kept in the private "nxp_device"
 * preferences, so later calls return the same value until the app's data is cleared. The callback
 * runs synchronously on the calling thread, before processGetAppSetId returns.
 */
package com.callalin.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device's identifiers for the SDK. */
public class NXPDeviceUtil {

    /** App set ID scope of one app (Play services' AppSetIdInfo.SCOPE_APP). */
    public static final int SCOPE_APP = 1;

    public interface AppSetIdCallback {
        void onCompleted(String appSetId, int scope);
    }

    /**
     * The app set ID. Play services' app set API is not in this build, so the ID is the app's own:
     * made once, kept in the app's preferences, in the app's scope.
     */
    public static void processGetAppSetId(Context context, AppSetIdCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("nxp_device", Context.MODE_PRIVATE);
        String appSetId = preferences.getString("appSetId", null);
        if (appSetId == null) {
            appSetId = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the value for the next read.
            preferences.edit().putString("appSetId", appSetId).apply();
        }
        callback.onCompleted(appSetId, SCOPE_APP);
    }
}
