/*
 * Reads the session's credential once, when the request is built. requestValues holds mnc, mcc and
 * birth exactly as passed, with no checks here.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.policy

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.rpcs.bolt.NXPBoltV2RequestBase

/** Records the user's consent to the funds settlement policy, with the carrier and birth date it was given under. */
class NXPPutFundsSettlementPolicyRequest(mnc: Int, mcc: Int, birth: String) :
    NXPBoltV2RequestBase(NXToySessionManager.getInstance().authRequestCredential) {
    override val endPoint: String get() = "putFundsSettlementPolicy"
    override val requestValues: Map<String, Any?> = mapOf("mnc" to mnc, "mcc" to mcc, "birth" to birth)
}
