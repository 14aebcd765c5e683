/*
 * Keeps one static, non-cancelable spinner dialog; both methods lock on the class, so show always
 * dismisses the last spinner before making a new one.
 */
package com.callalin.platform.store.internal;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** A spinner over the activity while a payment runs; one at a time. */
public final class LoadingProgressBar {

    private static Dialog dialog;

    public static synchronized void show(Activity activity) {
        // A finishing activity gets no dialog, and any earlier spinner stays up.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
