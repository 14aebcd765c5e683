/*
 * result is null when the answer carries none. A ResultSet built by its no-argument constructor
 * has isSubscription 0.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.policy

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

class NXPPutFundsSettlementPolicyResponse : NXPResponse() {
    var result: ResultSet? = null

    /** isSubscription: 1 the user may pay on; 0 or 2 a guardian must confirm first. */
    class ResultSet(@JvmField val isSubscription: Int = 0)
}
