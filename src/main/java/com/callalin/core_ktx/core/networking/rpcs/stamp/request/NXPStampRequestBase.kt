/*
 * Supplies every stamp request with the headers and base URL it shares. The headers hold the
 * ticket plus device and app identifiers read from the common preferences, and the base URL is the
 * Store server address from the application config. Both are computed once, when the request
 * object is constructed.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPDevice
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.utils.NXPDateUtil

/**
 * Sealed, so only subclasses in this package and module can extend it, each passing its ticket
 * through the protected constructor.
 */
internal sealed class NXPStampRequestBase protected constructor(val ticket : String) : NXPRequest {
    final override val baseUrl: String
    final override val headers: MutableMap<String, Any?>

    init {
        val pref                = NXToyCommonPreferenceController.getInstance()
        val nxDevice            = NXPDevice.getInstance()

        headers = mutableMapOf(
            "x-toy-ticket"          to ticket,
            "timezone"              to NXPDateUtil.currentTimeZoneOffset,
            "sdkUUID"               to pref.uuid,
            "sdkUUID2"              to pref.uuid2,
            "sdkVer"                to "1.6.20",
            "os"                    to pref.os,
            "appVersionNumber"      to pref.appVersionCode,
            "adid"                  to pref.advertisingId,
            "idfv"                  to nxDevice.appSetId
        )

        val config = NXPApplicationConfigManager.getInstance()
        baseUrl = config.getServerURL(NXPApplicationConfigInterface.ServerType.Store)
    }

}
