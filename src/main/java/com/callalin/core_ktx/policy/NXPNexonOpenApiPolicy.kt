/*
 * Reads and sets an open API enable policy through suspend calls that return a Result and do not
 * throw. Both calls build a new request manager and pass its response through toDataResult.
 * setPolicy then checks that the returned state matches the requested one.
 */
package com.callalin.core_ktx.policy

import com.callalin.core_ktx.core.networking.rpcs.bolt.NXPBoltRequestManager
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.model.NXPNexonOpenApiEnable
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.request.NXPGetNexonOpenApiPolicyRequest
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.request.NXPSetNexonOpenApiPolicyRequest
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.response.NXPNexonOpenApiPolicyResponse
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

@ExcludeFromDocs
class NXPNexonOpenApiPolicy {
    class OperationFailedException: Exception()
    class InvalidNetworkException: Exception()

    suspend fun getPolicy(): Result<NXPNexonOpenApiEnable> = NXPBoltRequestManager().execute(
        NXPGetNexonOpenApiPolicyRequest(),
        NXPNexonOpenApiPolicyResponse::class.java,
    ).toDataResult()

    suspend fun setPolicy(
        nexonOpenApiEnable: NXPNexonOpenApiEnable
    ): Result<Unit> = NXPBoltRequestManager().execute(
        NXPSetNexonOpenApiPolicyRequest(nexonOpenApiEnable.state),
        NXPNexonOpenApiPolicyResponse::class.java,
    ).toDataResult().mapCatching {
        /**
         * If the server returns a different state, throwing here makes the Result fail with
         * OperationFailedException, because mapCatching catches the exception.
         */
        if (nexonOpenApiEnable.state != it.state) {
            throw OperationFailedException()
        }
    }

    private fun Result<NXPNexonOpenApiPolicyResponse>.toDataResult(): Result<NXPNexonOpenApiEnable> =
        mapCatching {
            // A null result becomes a failure with InvalidNetworkException; a Result that has
            // already failed passes through unchanged.
            it.result ?: throw InvalidNetworkException()
        }
}
