/*
 * Collects start-up callbacks from SDK parts and calls each with the application once
 * NXPToyApplication reports it created. Some parts register themselves from their static
 * initializers, so onApplicationCreate first loads those classes by name, then records the
 * application and runs every callback. A callback added after that runs at once on the caller's
 * thread.
 */
package com.callalin.core.android;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the SDK parts' start-up work once the application is created (NXPToyApplication tells it);
 * a part that registers later is started at once.
 */
public class NXPApplicationLifeCycleManager {

    public interface ApplicationLifecycleCallbacks {
        void onCreate(Application application);
    }

    private static final NXPApplicationLifeCycleManager INSTANCE = new NXPApplicationLifeCycleManager();
    /**
     * Fully qualified class names loaded in this order before the callbacks run.
     */
    private static final String[] SELF_REGISTERING_PARTS = {
            "com.callalin.platform.stat.NXPNXLog",
            "com.callalin.platform.ui.GameScaleSDKInitializer",
            "kr.co.callalin.npaccount.security.NPNgsFactory",
    };

    private final List<ApplicationLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Null until onApplicationCreate; addApplicationLifecycleCallbacks reads it to decide whether
     * to run a callback now or leave it for that call.
     */
    private Application application;

    public static NXPApplicationLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public void addApplicationLifecycleCallbacks(ApplicationLifecycleCallbacks callback) {
        callbacks.add(callback);
        if (application != null) {
            callback.onCreate(application);
        }
    }

    /**
     * Loads the SDK parts that register here from their object's initializer (a part left out of
     * the build is skipped), then starts every registered part with the application.
     */
    void onApplicationCreate(Application application) {
        // The classes load before the application is recorded, so callbacks they add from their
        // initializers are only queued and then run once by the loop below; recording it first
        // would run those callbacks twice.
        for (String part : SELF_REGISTERING_PARTS) {
            try {
                // The true argument runs the class's static initializer, which is where the part
                // registers.
                Class.forName(part, true, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                // not in this build
            }
        }
        this.application = application;
        for (ApplicationLifecycleCallbacks callback : callbacks) {
            callback.onCreate(application);
        }
    }
}
