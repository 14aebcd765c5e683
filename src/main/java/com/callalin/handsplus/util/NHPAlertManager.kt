/*
 * Builds and shows a two-button app update dialog from string resources. Confirm opens the store
 * listing before dismissing, cancel only dismisses, and a dismiss listener is attached only when
 * the caller passes one.
 */
package com.callalin.handsplus.util

import android.content.Context
import android.content.DialogInterface

import com.callalin.handsplus.R
import com.callalin.handsplus.custom.NHPAlertDialog

object NHPAlertManager {

    /**
     * Every text is a resource id with a default, so callers can replace any label without
     * touching the rest.
     */
    fun showAppUpdateDialog(
        context: Context,
        titleResId: Int = R.string.app_update_title,
        messageResId: Int = R.string.app_update_message,
        confirmResId: Int = R.string.app_update_confirm,
        cancelResId: Int = R.string.cancel,
        listener: DialogInterface.OnDismissListener? = null
    ) {
        NHPAlertDialog(context)
            .apply {
                setTitle(titleResId)
                setMessage(messageResId)
                // Opens the store page for com.callalin.handsplus, then closes the dialog.
                setPositiveButton(confirmResId) { dialog, _ ->
                    NHPUtil.launchGooglePlayStore(context, "market://details?id=com.callalin.handsplus")
                    dialog.dismiss()
                }
                setNegativeButton(cancelResId) { dialog, _ ->
                    dialog.dismiss()
                }
                // A null listener skips the call, so nothing is registered here.
                if (listener != null) {
                    setOnDismissListener(listener)
                }
            }.show()
    }
}
