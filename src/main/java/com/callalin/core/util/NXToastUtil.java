/*
 * The toast is both built and shown inside the posted task, so it is also created on the main
 * thread.
 */
package com.callalin.core.util;

import android.content.Context;
import android.widget.Toast;

public class NXToastUtil {
    /** Shows the toast on the main thread, whatever thread calls. */
    public static void show(Context context, String text, int duration) {
        NXActivityUtil.runOnUiThread(() -> Toast.makeText(context, text, duration).show());
    }
}
