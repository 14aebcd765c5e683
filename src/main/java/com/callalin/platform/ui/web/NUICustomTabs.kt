/*
 * Picks a Custom Tabs browser for a URL from the apps that can view it.
 */
package com.callalin.platform.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient

object NUICustomTabs {
    /** The package of a browser that opens the URL in a Custom Tab, or null when there is none. */
    @JvmStatic
    fun getCustomTabBrowserPackage(context: Context, url: String): String? {
        val browsers = context.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0)
            .map { it.activityInfo.packageName }
        // With ignoreDefault true the user's default browser gets no preference; the first listed
        // package offering the Custom Tabs service is returned, else null.
        return CustomTabsClient.getPackageName(context, browsers, true)
    }
}
