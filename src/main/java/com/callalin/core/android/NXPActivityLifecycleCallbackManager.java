/*
 * Keeps one process-wide set of the callbacks it has handed to the application, so a callback
 * added twice reaches the platform only once. It gets the application from NXPApplicationManager.
 */
package com.callalin.core.android;

import android.app.Application;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Registers SDK parts' activity lifecycle callbacks with the application, each once. */
public class NXPActivityLifecycleCallbackManager {

    private static final NXPActivityLifecycleCallbackManager INSTANCE = new NXPActivityLifecycleCallbackManager();

    private final Set<Application.ActivityLifecycleCallbacks> registered = new CopyOnWriteArraySet<>();

    public static NXPActivityLifecycleCallbackManager getInstance() {
        return INSTANCE;
    }

    /** Nothing happens before the application is set (NXPToyApplication). */
    public void addActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        Application application = NXPApplicationManager.getInstance().getApplication();
        // The null check runs first, so a call made before the application is set leaves the
        // callback out of the set and a later call can still register it; add returns false for
        // one already there.
        if (application != null && registered.add(callbacks)) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }
}
