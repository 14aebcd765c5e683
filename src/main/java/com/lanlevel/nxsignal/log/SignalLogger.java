/*
 * Keeps process-wide settings in volatile statics that SignalCore.setOptions sets. Each call
 * checks the switch, then the level, and formats only the messages it prints.
 */
package com.lanlevel.nxsignal.log;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Console log of the Signal SDK: off unless enabled; verbose shows every message, else those at or above the level. */
public final class SignalLogger {
    /**
     * A message's index here is its level, and a lower index is more severe.
     */
    private static final List<String> LEVELS = Arrays.asList("error", "warning", "info", "debug", "verbose");

    private static volatile int level = LEVELS.indexOf("info");
    private static volatile boolean loggingEnabled;
    private static volatile boolean verboseLogging;

    private SignalLogger() {
    }

    /** An unknown or null level keeps the current one. */
    public static void setLogLevel(String logLevel) {
        int index = logLevel == null ? -1 : LEVELS.indexOf(logLevel.toLowerCase(Locale.US));
        if (index >= 0) {
            // For example "Warning" sets 1, so error and warning print while info and debug do
            // not; "verbose" sets 4, which shows debug too.
            level = index;
        }
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setVerboseLogging(boolean verbose) {
        verboseLogging = verbose;
    }

    public static void error(String tag, String format, Object... args) {
        log(0, Log.ERROR, tag, format, args);
    }

    public static void warning(String tag, String format, Object... args) {
        log(1, Log.WARN, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        log(2, Log.INFO, tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        log(3, Log.DEBUG, tag, format, args);
    }

    private static void log(int messageLevel, int priority, String tag, String format, Object... args) {
        // Nothing prints while logging is off, not even errors.
        if (loggingEnabled && (verboseLogging || messageLevel <= level)) {
            // With no arguments the format is printed as it is, so a literal % in an argument-free
            // message is not read as a format.
            Log.println(priority, tag, args.length == 0 ? format : String.format(Locale.US, format, args));
        }
    }
}
