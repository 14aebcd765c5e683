package com.callalin.core_ktx.policy

import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.rpcs.bolt.NXPBoltRequestManager
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.NXPPutFundsSettlementPolicyRequest
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.NXPPutFundsSettlementPolicyResponse

object NXPFundsSettlement {
    
    /**
     * Sends the funds settlement policy.
     *
     * @param mcc the mcc value.
     * @param mnc the mnc value.
     * @param birth the user birth
     * @param listener the callback for the response.
     */
    fun putFundsSettlementPolicy(
        mcc: Int,
        mnc: Int,
        birth: String,
        listener: NXPNetworkCallback<NXPPutFundsSettlementPolicyResponse>,
    ) {
        // Named arguments keep mcc and mnc from being swapped, even though they are listed in a
        // different order.
        val request = NXPPutFundsSettlementPolicyRequest(
            mnc = mnc,
            mcc = mcc,
            birth = birth
        )
    
        // Returns at once. The response or failure reaches the caller only through listener.
        NXPBoltRequestManager().enqueue(request, NXPPutFundsSettlementPolicyResponse::class.java, listener)
    }
    
}
