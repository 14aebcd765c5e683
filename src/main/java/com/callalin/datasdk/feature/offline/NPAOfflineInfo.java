/*
 * Holds the process-wide offline mode flag; it is volatile, so a value set on one thread is seen
 * on the others without locking.
 */
package com.callalin.datasdk.feature.offline;

/** Offline mode (the "offlineMode" custom config): logs are kept longer, up to a larger store. */
public class NPAOfflineInfo {
    private static final NPAOfflineInfo INSTANCE = new NPAOfflineInfo();

    private volatile boolean offlineModeOn;

    public static NPAOfflineInfo getInstance() {
        return INSTANCE;
    }

    public boolean isOfflineModeOn() {
        return offlineModeOn;
    }

    public void setOfflineModeOn(boolean offlineModeOn) {
        this.offlineModeOn = offlineModeOn;
    }
}
