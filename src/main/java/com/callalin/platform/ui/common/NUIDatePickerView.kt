/*
 * Lays out two number pickers above a cancel and a confirm button. The chosen year and month leave
 * only through the listener set on it.
 */
package com.callalin.platform.ui.common

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/** A year and month picker with confirm and cancel. */
class NUIDatePickerView(context: Context) : LinearLayout(context) {

    interface NXPDatePickerListener {
        fun onConfirm(year: Int, month: Int)
        fun onCancel()
    }

    /**
     * The year is read once, when the view is built, so the year range is fixed from then on.
     */
    private val thisYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Covers the current year and the hundred years before it, and starts on the current year.
     */
    val yearPicker = NumberPicker(context).apply { minValue = thisYear - 100; maxValue = thisYear; value = thisYear }
    /**
     * Months run 1 to 12 and start on 1, so onConfirm gets a month counted from 1.
     */
    val monthPicker = NumberPicker(context).apply { minValue = 1; maxValue = 12; value = 1 }
    val confirmButton = Button(context).apply { text = "OK" }
    val cancelButton = Button(context).apply { text = "Cancel" }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(yearPicker)
            addView(monthPicker)
        })
        addView(LinearLayout(context).apply {
            addView(cancelButton)
            addView(confirmButton)
        })
    }

    /**
     * Each call replaces both click handlers. onDone runs after the listener, and it runs even
     * when the listener is null.
     */
    fun setDatePickerListener(listener: NXPDatePickerListener?, onDone: () -> Unit) {
        confirmButton.setOnClickListener {
            listener?.onConfirm(yearPicker.value, monthPicker.value)
            onDone()
        }
        cancelButton.setOnClickListener {
            listener?.onCancel()
            onDone()
        }
    }
}
