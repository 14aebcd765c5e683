/*
 * Holds one process-wide session. init draws a fresh random id and fills a shared map with the
 * key, device, service, environment, OS, locale, package and install referrer values, and
 * getParameters hands that map out live. Calling init again replaces the id and overwrites keys.
 * It never removes a key left from before, such as an earlier service id or referrer.
 */
package com.lanlevel.nxsignal.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.lanlevel.nxsignal.SignalCore;
import com.lanlevel.nxsignal.SignalOptions;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** This run's session: its id and the parameters every event carries. */
public class SignalSession {
    private static final SignalSession INSTANCE = new SignalSession();

    private final Map<String, Object> parameters = new ConcurrentHashMap<>();
    private volatile String sessionId;

    public static SignalSession getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String apiKey, SignalOptions options) {
        Context context = activity.getApplicationContext();
        sessionId = UUID.randomUUID().toString();
        // The map is a ConcurrentHashMap, which refuses null values, so apiKey must be non-null or
        // this put throws.
        parameters.put("signature", apiKey);
        parameters.put("nexon_device_id", com.lanlevel.nxsignal.device.SignalOptions.getInstance().getDeviceId());
        if (options.getServiceId() != null) {
            parameters.put("toy_service_id", options.getServiceId());
        }
        parameters.put("env", SignalCore.getInstance().getEnvironment().getName());
        parameters.put("os", "android");
        // String.valueOf turns a null build field into the text "null", so no null reaches the
        // map.
        parameters.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        parameters.put("device_model", String.valueOf(Build.MODEL));
        parameters.put("locale", Locale.getDefault().toString());
        parameters.put("app_package", context.getPackageName());
        String referrer = SignalCore.getInstallReferrer(context);
        if (referrer != null) {
            parameters.put(SignalCore.KEY_INSTALL_REFERRER, referrer);
        }
    }

    /** The live map; null values are not allowed. */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    public String getSessionId() {
        return sessionId;
    }
}
