/*
 * Installs at most one default uncaught-exception handler, which chains to the handler set before
 * it. The context and endpoints only feed the log line. The event goes through SignalCore, which
 * drops it unless the SDK has started.
 */
package com.lanlevel.nxsignal.log;

import android.content.Context;

import com.lanlevel.nxsignal.SignalCore;
import com.lanlevel.nxsignal.config.Endpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an uncaught exception as a crash_f event before the app's previous handler runs. The
 * adapter saves its queue as it takes the event, so it is sent on the next start if not before.
 */
public class ExceptionAdapter {
    private static final ExceptionAdapter INSTANCE = new ExceptionAdapter();

    private boolean installed;

    public static ExceptionAdapter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, Endpoints endpoints) {
        if (installed) {
            return;
        }
        installed = true;
        // Kept so the earlier handler still runs after the report.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                Map<String, Object> fields = new HashMap<>();
                fields.put("exception", error.getClass().getName());
                // valueOf turns a null message into "null" rather than failing.
                fields.put("message", String.valueOf(error.getMessage()));
                fields.put("thread", thread.getName());
                // crash_f is among the default immediate types, so without a policy list it is
                // queued with priority 0.
                SignalCore.getInstance().reportCustomEvent("crash_f", fields, null);
            } catch (RuntimeException e) {
                SignalLogger.error("ExceptionAdapter", "[crash] not reported: " + e.getMessage());
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        SignalLogger.info("ExceptionAdapter", "[init] crashes of %s are reported for game %s", context.getPackageName(), endpoints.getGameId());
    }
}
