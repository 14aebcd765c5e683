/*
 * Hosts the year and month picker in a dialog, and confirm, cancel and the back key all reach one
 * listener.
 */
package com.callalin.platform.ui.common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.callalin.platform.ui.base.NUIDialogBase

/** Asks for a year and month; the listener hears the choice or the cancel, then the dialog closes. */
class NUIDatePickerDialog : NUIDialogBase() {

    private var datePickerListener: NUIDatePickerView.NXPDatePickerListener? = null

    /**
     * Call this before the view is created: createView reads the listener once, so a later call
     * never reaches the picker already shown.
     */
    fun setDatePickerListener(listener: NUIDatePickerView.NXPDatePickerListener) {
        datePickerListener = listener
    }

    /**
     * Both picker buttons call dismiss after they have told the listener.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        NUIDatePickerView(activity).apply { setDatePickerListener(datePickerListener) { dismiss() } }

    override fun onBackPressed() {
        datePickerListener?.onCancel()
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity): NUIDatePickerDialog =
            NUIDatePickerDialog().apply { arguments = bundleOf("android:theme" to getToyDefaultTheme(activity)) }
    }
}
