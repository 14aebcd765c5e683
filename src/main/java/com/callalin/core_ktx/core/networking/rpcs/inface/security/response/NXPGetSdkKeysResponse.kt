package com.callalin.core_ktx.core.networking.rpcs.inface.security.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/**
 * Defaults give an empty key map when result or apiKeys is left unset. Result here is the nested
 * class, not kotlin.Result.
 */
class NXPGetSdkKeysResponse : NXPResponse() {
    var result: Result = Result()

    class Result {
        var apiKeys: Map<String, String> = emptyMap()
    }
}
