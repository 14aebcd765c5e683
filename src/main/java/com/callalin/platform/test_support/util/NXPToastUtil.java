/*
 * Posts toasts to the main handler so callers on any thread can show them; the base context is
 * looked up only when the posted task runs.
 */
package com.callalin.platform.test_support.util;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.callalin.core.util.NXActivityUtil;

public class NXPToastUtil {

    public static void show(@NonNull CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(@NonNull CharSequence text, int duration) {
        NXActivityUtil.getMainHandler().post(() -> {
            Toast.makeText(NXPApplicationManagerWrapper.getBaseContext(), text, duration).show();
        });
    }
}
