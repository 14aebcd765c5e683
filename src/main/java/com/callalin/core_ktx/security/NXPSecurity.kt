/*
 * Fetches the SDK keys from the server in a suspending call. It reads the current session's auth
 * credential, wraps it in a get-SDK-keys request and runs that request through a new request
 * manager. The Result it gets back is returned as is, and a failure is logged first under the
 * Security GS_API_KEYS tag.
 */
package com.callalin.core_ktx.security

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Security
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager
import com.callalin.core_ktx.core.networking.rpcs.inface.security.request.NXPGetSdkKeysReuqest
import com.callalin.core_ktx.core.networking.rpcs.inface.security.response.NXPGetSdkKeysResponse
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

@ExcludeFromDocs
object NXPSecurity {

    const val BOARA_API_KEY: String = "boara"
    const val INCART_API_KEY: String = "incart"

    suspend fun getSdkKeys(): Result<NXPGetSdkKeysResponse> {
        // [Not Logic]
        val authRequestCredential = NXToySessionManager.getInstance().authRequestCredential

        // [Logic]
        val getSdkKeysReuqest = NXPGetSdkKeysReuqest(authRequestCredential = authRequestCredential)

        val requestManager = NXPSdkApiRequestManager()

        val response = requestManager.execute<NXPGetSdkKeysReuqest, NXPGetSdkKeysResponse>(getSdkKeysReuqest, NXPGetSdkKeysResponse::class.java)

        // Logging is only a side effect, so the caller still gets the failed Result and must
        // handle it.
        response.exceptionOrNull()?.let {
            ToyLog.e(Security.GS_API_KEYS, "GetSdkKeys failed: $it")
        }
        return response
    }
}
