/*
 * A confirmation dialog shown before several of a product are bought at once. Its purchase and
 * cancel buttons call the callbacks that were set before it is shown. Both callbacks are held only
 * in fields, so a button whose callback was never set just closes the dialog.
 */
package com.callalin.platform.ui.store.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import com.callalin.platform.ui.R

/** Asks before several of a product are bought at once. */
@Suppress("DEPRECATION")
class NUIStoreMultiQuantityPaymentCautionDialog : DialogFragment() {
    private var purchaseCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    fun setPurchaseButtonCallback(callback: () -> Unit) {
        purchaseCallback = callback
    }

    fun setCancelButtonCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the fragment, so back and outside taps do not close it, and only the buttons can
        // end it.
        isCancelable = false
        return AlertDialog.Builder(activity)
            .setMessage(R.string.nui_store_quantity_caution)
            .setPositiveButton(R.string.nui_store_purchase) { _, _ -> purchaseCallback?.invoke() }
            .setNegativeButton(R.string.nui_store_cancel) { _, _ -> cancelCallback?.invoke() }
            .create()
    }

    companion object {
        /**
         * Returns a new dialog each time; the callbacks still have to be set on it before it is
         * shown.
         */
        fun newInstance(activity: Activity) = NUIStoreMultiQuantityPaymentCautionDialog()
    }
}
