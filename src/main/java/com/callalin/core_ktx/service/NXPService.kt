/*
 * Keeps a settable login icon URL, and classifies the signed-in account by reading the session
 * singleton afresh on every call.
 */
package com.callalin.core_ktx.service

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment

/** The service's state as the platform parts read it. */
object NXPService {

    /** The icon the companion app shows when it signs the user in for this app. */
    var appAppAuthLoginIconUrl: String = ""

    /**
     * The account system of the signed-in user: the main platform when the session carries its serial,
     * else the Japanese platform or Arena when it carries their user info; UNKNOWN otherwise.
     */
    @JvmStatic
    fun getAuthenticationEnvironment(): NXPAuthenticationEnvironment {
        val session = NXToySessionManager.getInstance().session
        // The checks run in order, so a session with a nonzero serial is KRPC even when it also
        // holds other user info.
        return when {
            session.nexonSn != 0L -> NXPAuthenticationEnvironment.KRPC
            session.njUserInfo != null -> NXPAuthenticationEnvironment.JPPC
            session.arenaUserInfo != null -> NXPAuthenticationEnvironment.ARENA
            else -> NXPAuthenticationEnvironment.UNKNOWN
        }
    }
}
