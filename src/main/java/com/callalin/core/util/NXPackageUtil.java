/*
 * Returns the package name, which serves as the app's application ID.
 */
package com.callalin.core.util;

import android.content.Context;

public class NXPackageUtil {
    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
