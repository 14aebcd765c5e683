/*
 * init keeps the application context, picks the environment, applies the log options and, on the
 * first successful run, starts the sending adapter and loads saved events into it.
 * reportCustomEvent merges session parameters, the defaults from setParams and the event's own
 * parameters, adds session and screen, and queues an event on each ready adapter with a priority
 * taken from that adapter's policy. It needs ConfigManager to be ready as well as init; until both
 * hold, events are dropped. The install referrer goes both into the shared preferences and into
 * the session parameters.
 */
package com.lanlevel.nxsignal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanlevel.nxsignal.adapters.NxAdapter;
import com.lanlevel.nxsignal.adapters.NxAdapterSignal;
import com.lanlevel.nxsignal.config.ConfigManager;
import com.lanlevel.nxsignal.log.SignalLogger;
import com.lanlevel.nxsignal.model.SignalEvent;
import com.lanlevel.nxsignal.model.SignalSession;
import com.lanlevel.nxsignal.storage.ActivityMonitor;
import com.lanlevel.nxsignal.storage.FileStorage;
import com.lanlevel.nxsignal.util.StringUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's core: it builds each event from the session parameters, the app's default field
 * values and the event's own, and hands it to every ready adapter. Started by NxSignal.start,
 * which also gives it the adapter that sends events (NxAdapterSignal), with the events saved by an
 * earlier run. It also keeps the install referrer that Play's broadcast hands NxSignal.
 */
public class SignalCore {
    public static final String PREFERENCES = "nxsignal";
    public static final String KEY_INSTALL_REFERRER = "install_referrer";
    public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final String TAG = "SignalCore";
    private static final String EVENTS_FILE = "NxEvents.json";
    private static final SignalCore INSTANCE = new SignalCore();

    public enum Environment {
        PROD, STAGE, DEV;

        public String getName() {
            // Locale.US keeps the lower-casing independent of the device language, so the names
            // come out as "prod", "stage" and "dev".
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * ConcurrentHashMap rejects null keys and values, which is why setParams filters them out.
     */
    private final Map<String, Object> params = new ConcurrentHashMap<>();
    /**
     * Iteration runs over a snapshot, so an adapter added during a report misses that report.
     */
    private final List<NxAdapter> adapters = new CopyOnWriteArrayList<>();
    private volatile Context context;
    private volatile Environment environment = Environment.PROD;

    public static SignalCore getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String apiKey, SignalOptions options) {
        // Keeps the application context, so the singleton does not hold on to the activity.
        context = activity.getApplicationContext();
        // Exact, case-sensitive match; a null or unknown name keeps the current environment, PROD
        // at first.
        for (Environment candidate : Environment.values()) {
            if (candidate.getName().equals(options.getEnvironment())) {
                environment = candidate;
            }
        }
        setOptions(options);
        // Only the first init that gets a ready adapter adds one; later calls just refresh
        // context, environment and log options. An adapter that is not ready is not kept, so the
        // next init tries again.
        if (adapters.isEmpty()) {
            NxAdapterSignal adapter = new NxAdapterSignal();
            adapter.start();
            if (adapter.isReady()) {
                adapters.add(adapter);
                FileStorage.getInstance().load(EVENTS_FILE, adapter);
            }
        }
    }

    /** Null until started. */
    public Context getContext() {
        return context;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /** The activity the app is showing when it starts the SDK. */
    public void attach(Activity activity) {
        ActivityMonitor.getInstance().setCurrentActivity(activity);
    }

    /** Console output needs both logging and console logging on. */
    public void setOptions(SignalOptions options) {
        SignalLogger.setLogLevel(options.getLogLevel());
        SignalLogger.setLoggingEnabled(options.isLoggingEnabled() && options.isConsoleLoggingEnabled());
        SignalLogger.setVerboseLogging(options.isVerboseLogging());
    }

    /** Replaces the default field values every event carries; null values are left out. */
    public void setParams(Map<String, Object> newParams) {
        params.clear();
        if (newParams != null) {
            for (Map.Entry<String, Object> entry : newParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Map<String, Object> getParams() {
        // Returns a copy, so callers cannot change the defaults except through setParams.
        return new HashMap<>(params);
    }

    public void setNpsn(String npsn) {
        SignalSession.getInstance().getParameters().put("npsn", npsn);
    }

    /**
     * The event's own parameters win over the defaults, which win over the session's. Types the
     * policy sends at once are queued first. Before start the event is dropped.
     */
    public void reportCustomEvent(String eventType, Map<String, Object> eventParameters, Map<String, Object> customEventParameters) {
        if (context == null || !ConfigManager.getInstance().isReady()) {
            SignalLogger.warning(TAG, "[reportCustomEvent] NxSignal is not started. Dropping event %s.", eventType);
            return;
        }
        // Later puts win: session parameters, then defaults, then the event's own, with session_id
        // and screen last, replacing any key of that name from the three maps.
        Map<String, Object> fields = new HashMap<>(SignalSession.getInstance().getParameters());
        fields.putAll(params);
        if (eventParameters != null) {
            fields.putAll(eventParameters);
        }
        fields.put("session_id", SignalSession.getInstance().getSessionId());
        fields.put("screen", ActivityMonitor.getInstance().getCurrentScreen());
        for (NxAdapter adapter : adapters) {
            if (adapter.isReady()) {
                // A type the adapter's policy flushes at once gets priority 0, any other 1; with
                // no flushImmediately list, sdk_login_f, purchase_f and crash_f are those types.
                boolean immediate = ConfigManager.getInstance().getConfig().getPolicy(adapter.getName()).shouldFlushImmediately(eventType);
                adapter.enqueue(new SignalEvent(eventType, immediate ? 0 : 1, fields, customEventParameters));
            }
        }
    }

    /** Keeps the install referrer for this and every later session's events. */
    public static void onBroadcastReceived(Context context, Intent intent) {
        // A null intent, another action or an empty referrer leaves everything unchanged.
        if (intent == null || !ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (StringUtil2.isNullOrEmpty(referrer)) {
            return;
        }
        // apply writes in the background; getInstallReferrer reads the stored value back.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_INSTALL_REFERRER, referrer).apply();
        SignalSession.getInstance().getParameters().put(KEY_INSTALL_REFERRER, referrer);
    }

    public static String getInstallReferrer(Context context) {
        // Null until a referrer has been stored.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_INSTALL_REFERRER, null);
    }
}
