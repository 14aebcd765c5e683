/*
 * Kotlin fun interface, so a lambda can stand in for the policy callback.
 */
package kr.co.callalin.npaccount.listener

import kr.co.callalin.npaccount.policy.result.NPNexonOpenApiPolicyResult

fun interface NPGetNexonOpenApiPolicyListener {
    fun onResult(result: NPNexonOpenApiPolicyResult)
}
