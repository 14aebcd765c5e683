/*
 * Shows a toast, short unless a duration is given; JvmOverloads also gives Java callers a
 * two-argument show.
 */
package com.callalin.platform.ui.util

import android.content.Context
import android.widget.Toast

object NUIToastUtil {
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, message, duration).show()
    }
}
