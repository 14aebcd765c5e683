/*
 * A non-cancelable dialog with a number picker for how many of a product to buy. Purchase passes
 * the picked number to its callback, and cancel calls the other callback. The upper bound comes
 * from the fragment arguments that newInstance writes. Callbacks are fields, so they must be set
 * on each instance before it is shown.
 */
package com.callalin.platform.ui.store.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.widget.NumberPicker
import com.callalin.platform.ui.R

/** Lets the user choose how many of a product to buy, from 1 to the quantity allowed. */
@Suppress("DEPRECATION")
class NUIStoreMultiQuantitySelectionDialog : DialogFragment() {
    private var purchaseCallback: ((Int) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    fun setPurchaseButtonCallback(callback: (Int) -> Unit) {
        purchaseCallback = callback
    }

    fun setCancelButtonCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val picker = NumberPicker(activity).apply {
            minValue = 1
            // Kept at least 1: missing arguments or a maximum of 0 or less give a picker holding
            // only 1, while a maximum of 5 gives 1 to 5.
            maxValue = maxOf(1, arguments?.getInt(MAX_QUANTITY) ?: 1)
        }
        return AlertDialog.Builder(activity)
            .setTitle(R.string.nui_store_quantity_title)
            .setView(picker)
            .setPositiveButton(R.string.nui_store_purchase) { _, _ -> purchaseCallback?.invoke(picker.value) }
            .setNegativeButton(R.string.nui_store_cancel) { _, _ -> cancelCallback?.invoke() }
            .create()
    }

    companion object {
        /**
         * The key shared by newInstance and onCreateDialog for the maximum quantity.
         */
        private const val MAX_QUANTITY = "max_quantity"

        fun newInstance(activity: Activity, maxQuantity: Int) = NUIStoreMultiQuantitySelectionDialog().apply {
            // Stored in the arguments rather than a field, so the bound is still there when the
            // fragment's dialog is built.
            arguments = Bundle().apply { putInt(MAX_QUANTITY, maxQuantity) }
        }
    }
}
