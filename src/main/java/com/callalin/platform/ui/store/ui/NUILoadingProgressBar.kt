/*
 * Shows a non-cancelable dialog with a progress spinner over an activity and dismisses it on hide;
 * at most one such dialog is held at a time.
 */
package com.callalin.platform.ui.store.ui

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** A spinner over the activity while the store works. */
class NUILoadingProgressBar {
    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        // A finishing activity gets no dialog, and any dialog already shown stays up until hide.
        if (activity.isFinishing) return
        // A second show replaces the dialog, so one hide is enough to clear it.
        dialog?.dismiss()
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
