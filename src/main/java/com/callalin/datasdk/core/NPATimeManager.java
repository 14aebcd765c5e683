/*
 * Gives a fixed zero offset between the server and device clocks, so getFixedCurrentTime always
 * equals System.currentTimeMillis() and isTimeSync always returns false.
 */
package com.callalin.datasdk.core;

/**
 * The difference between the log server's clock and this device's. No server here tells its
 * time, so logs carry the device's time and time_sync 0.
 */
public class NPATimeManager {
    private static final NPATimeManager INSTANCE = new NPATimeManager();

    private final long timeDiff = 0L;
    private final boolean timeSync = false;

    public static NPATimeManager getInstance() {
        return INSTANCE;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public boolean isTimeSync() {
        return timeSync;
    }

    public long getFixedCurrentTime() {
        return System.currentTimeMillis() + timeDiff;
    }
}
