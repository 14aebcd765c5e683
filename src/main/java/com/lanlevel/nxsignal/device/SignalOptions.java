/*
 * Creates the device id lazily on the first request after start and stores it under device_id in
 * the same preferences file as the install referrer.
 */
package com.lanlevel.nxsignal.device;

import android.content.Context;

import com.lanlevel.nxsignal.SignalCore;

import java.util.UUID;

/** The device's options: its id, made once per install and kept in the SDK's preferences. */
public class SignalOptions {
    private static final SignalOptions INSTANCE = new SignalOptions();
    private static final String KEY_DEVICE_ID = "device_id";

    public static SignalOptions getInstance() {
        return INSTANCE;
    }

    /** "" before the SDK has started. */
    public synchronized String getDeviceId() {
        Context context = SignalCore.getInstance().getContext();
        if (context == null) {
            return "";
        }
        android.content.SharedPreferences preferences = context.getSharedPreferences(SignalCore.PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once, so the next call reads this id
            // before the write reaches disk.
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
