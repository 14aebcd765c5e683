package com.callalin.core_ktx.service

import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment

/** What the SDK knows of the service the user is signed in to. */
object NXPService {

    /** The icon the companion app shows when it signs the user in for this app. */
    var appAppAuthLoginIconUrl: String = ""

    /** The account platform of the signed-in user, by the way they signed in. */
    fun getAuthenticationEnvironment(): NXPAuthenticationEnvironment =
        when (NXToyLoginType.convertIntLoginTypeToEnumLoginType(NXToySessionManager.getInstance().session.type)) {
            NXToyLoginType.LoginTypeNXCom -> NXPAuthenticationEnvironment.KRPC
            NXToyLoginType.LoginTypeNXJapan -> NXPAuthenticationEnvironment.JPPC
            NXToyLoginType.LoginTypeNXArena -> NXPAuthenticationEnvironment.ARENA
            NXToyLoginType.LoginTypeBeanfun -> NXPAuthenticationEnvironment.GAMANIA
            else -> NXPAuthenticationEnvironment.UNKNOWN
        }
}
