/*
 * Base class with empty callbacks, so a subclass overrides only the events it needs.
 */
package com.callalin.core.android;

/** Told when the app as a whole comes to the foreground (onResume) and leaves it (onPause). */
public abstract class NXPProcessLifecycleObserver {
    public void onResume() {
    }

    public void onPause() {
    }
}
