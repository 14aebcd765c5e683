/*
 * Main-thread helpers built around one Handler bound to the main looper, plus a check to make
 * before touching an activity.
 */
package com.callalin.core.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class NXActivityUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /** Runs now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline, before this returns. From any other thread
        // it is queued and runs later, after the caller has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /** True for a missing activity or one that is finishing or gone. */
    public static boolean isNotRunningActivity(Activity activity) {
        // The null check comes first, so the other two calls never see null.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
