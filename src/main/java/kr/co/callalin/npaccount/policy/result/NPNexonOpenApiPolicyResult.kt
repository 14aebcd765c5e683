/*
 * Wraps a server answer on the open API policy: the error fields go to NXToyResult, and the policy
 * state sits in result, which stays null until assigned.
 */
package kr.co.callalin.npaccount.policy.result

import com.callalin.core.requestpostman.result.NXToyResult

/** The open API policy's state for the user; result is set on success only. */
class NPNexonOpenApiPolicyResult(errorCode: Int, errorText: String, errorDetail: String) :
    NXToyResult(errorCode, errorText, errorDetail) {

    var result: ResultSet? = null

    data class ResultSet(val state: Boolean)
}
