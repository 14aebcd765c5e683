/*
 * Tracks the resumed activity through lifecycle callbacks registered once on the application. It
 * holds the activity only by weak reference, so the monitor never keeps a finished activity alive.
 * init seeds the current activity before any callback arrives. A resume replaces it, and a pause
 * clears it only while the paused activity is still the current one.
 */
package com.lanlevel.nxsignal.storage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the app's activity on screen, which events name as their screen. */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    /**
     * Starts as an empty reference, so current.get() is never called on null.
     */
    private volatile WeakReference<Activity> current = new WeakReference<>(null);
    /**
     * Guarded by init's lock; without the flag, a second init would register the callbacks twice.
     */
    private boolean registered;

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    /** Registers once, with the application of the given activity, which becomes the current one. */
    public synchronized void init(Activity activity) {
        if (!registered) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            registered = true;
        }
        setCurrentActivity(activity);
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /** The current activity's simple class name, or "" when none is on screen. */
    public String getCurrentScreen() {
        Activity activity = current.get();
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check keeps a late pause of an older activity from clearing a newer one
        // that has already resumed.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
