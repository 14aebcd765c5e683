/*
 * Sets the app locale in NXDAnalytics without a listener. Before initialization, or when the
 * locale is null, the call is only logged and then dropped.
 */
package com.callalin.platform.stat

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.datasdk.NXDAnalytics

internal fun NXPNXLog.setAppLocaleJob(appLocale: String?){
    if (!isInitialized) {
        ToyLog.dd("NXLog : NXlog need to init.")
        return
    }
    ToyLog.dd("NXLog setAppLocale : $appLocale")
    if(appLocale==null) return
    NXDAnalytics.setAppLocale(appLocale)
}
