/*
 * Sends the state as the only value, so state 2 gives {"state": 2}. The value is not checked here.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.policy.request

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.rpcs.bolt.NXPBoltV2RequestBase

class NXPSetNexonOpenApiPolicyRequest(state: Int) : NXPBoltV2RequestBase(NXToySessionManager.getInstance().authRequestCredential) {
    override val endPoint: String get() = "setNexonOpenApiPolicy"
    override val requestValues: Map<String, Any?> = mapOf("state" to state)
}
