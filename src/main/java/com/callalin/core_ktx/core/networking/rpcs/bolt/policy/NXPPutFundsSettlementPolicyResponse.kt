package com.callalin.core_ktx.core.networking.rpcs.bolt.policy

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

class NXPPutFundsSettlementPolicyResponse : NXPResponse() {
    var result: Map<String, Any?>? = null
}
