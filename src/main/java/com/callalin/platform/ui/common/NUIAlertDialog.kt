/*
 * Lets callers give the platform alert dialog's buttons View click listeners.
 */
package com.callalin.platform.ui.common

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

/** The SDK's alert: a message with a confirm and an optional cancel button. */
open class NUIAlertDialog(activity: Activity) : AlertDialog(activity) {

    fun setPositiveButton(text: String, listener: View.OnClickListener?) = setButton(BUTTON_POSITIVE, text, listener)

    fun setNegativeButton(text: String, listener: View.OnClickListener?) = setButton(BUTTON_NEGATIVE, text, listener)

    private fun setButton(which: Int, text: String, listener: View.OnClickListener?) {
        // The two-argument lambda binds to the platform's DialogInterface overload, not to this
        // method. The listener gets the button view itself, and a null listener leaves a button
        // that only closes the dialog.
        setButton(which, text) { _: DialogInterface, _: Int -> listener?.onClick(getButton(which)) }
    }
}
