/*
 * result is null when the answer lacks it, so check it before reading state.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.policy.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.model.NXPNexonOpenApiEnable

class NXPNexonOpenApiPolicyResponse : NXPResponse() {
    var result: NXPNexonOpenApiEnable? = null
}
