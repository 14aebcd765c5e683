/*
 * One helper that formats text with a fixed locale, so generated names look the same on every
 * device.
 */
package com.callalin.datasdk.util;

import java.util.Locale;

public final class NPAStringUtil {
    private NPAStringUtil() {
    }

    /** Formats with the US locale, so numbers stay plain ASCII digits whatever the device's locale. */
    public static String formatWithUSLocale(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
