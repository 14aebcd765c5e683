/*
 * Hosts the same update prompt inside an activity of its own. On creation it shows no opening
 * animation, locks the screen to portrait except on API level 26, and shows the dialog. Both
 * buttons and any other dismissal finish the activity, so it never stays open once the dialog is
 * gone.
 */
package com.callalin.handsplus.util

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.R
import com.callalin.handsplus.custom.NHPAlertDialog

class NHPTransparentDialogActivity : NHPActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing 0 for both enter and exit animations means the activity opens with no visible
        // transition.
        overridePendingTransition(0, 0)
        if (Build.VERSION.SDK_INT != 26) {
            // Any exception from setting the orientation is printed and ignored, so the dialog is
            // still shown.
            try {
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        NHPAlertDialog(this).apply {
            setTitle(R.string.app_update_title)
            setMessage(R.string.app_update_message)
            setPositiveButton(R.string.app_update_confirm) { dialog, _ ->
                NHPUtil.launchGooglePlayStore(this@NHPTransparentDialogActivity, "market://details?id=com.callalin.handsplus")
                dialog.dismiss()
                finish()
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            // Covers dismissals not made through the buttons; dialog.dismiss() in the button
            // handlers also reaches this listener.
            setOnDismissListener {
                finish()
            }
            show()
        }
    }

}
