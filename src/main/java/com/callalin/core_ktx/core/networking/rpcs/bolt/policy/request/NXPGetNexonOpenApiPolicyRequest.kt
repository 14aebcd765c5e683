/*
 * Adds no request values of its own, only the v2 end point. The credential is taken from the
 * session when the request is built.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.policy.request

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.rpcs.bolt.NXPBoltV2RequestBase

class NXPGetNexonOpenApiPolicyRequest : NXPBoltV2RequestBase(NXToySessionManager.getInstance().authRequestCredential) {
    override val endPoint: String get() = "getNexonOpenApiPolicy"
}
