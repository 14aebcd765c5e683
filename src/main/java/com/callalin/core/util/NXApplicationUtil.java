/*
 * Reads the launcher label through the package manager; String.valueOf turns the label's
 * CharSequence into a String.
 */
package com.callalin.core.util;

import android.content.Context;

public class NXApplicationUtil {
    /** The app's label as the launcher shows it. */
    public static String getApplicationName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }
}
