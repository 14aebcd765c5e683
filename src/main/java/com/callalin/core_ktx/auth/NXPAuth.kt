/*
 * Wraps three auth operations. The first requests a web token through the postman's callback-based
 * request and hands back the state and token through a callback. The second updates the primary
 * platform with a synchronous request run on the IO dispatcher and returns a Result. The third
 * sends an auth-flow log entry. Both network paths compare the response error code with a success
 * value and otherwise wrap the code, text and detail in an NXPError.
 */
package com.callalin.core_ktx.auth

import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.NXPStandardError
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.stat.NXPNXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.callalin.npaccount.auth.request.NXPEncryptForIdentityVerificationRequest
import kr.co.callalin.npaccount.auth.request.NXPUpdatePrimaryPlatformRequest
import kr.co.callalin.npaccount.auth.result.NXPEncryptForIdentityVerificationResponse

@ExcludeFromDocs
object NXPAuth {

    /**
     * WebToken을 발급
     */
    @JvmStatic
    fun issueWebToken(callback: EncryptForIdentityVerificationCallback) {
        val webTokenRequest = NXPEncryptForIdentityVerificationRequest()
        NXToyRequestPostman.getInstance().postRequest(webTokenRequest)
        { webTokenResponse ->
            if (webTokenResponse.errorCode == NXToyErrorCode.SUCCESS.value) {
                // The cast happens only on the success branch, so failure responses go to
                // onFailure without being cast.
                val responseObj: NXPEncryptForIdentityVerificationResponse =
                    webTokenResponse as NXPEncryptForIdentityVerificationResponse

                // Exactly one of onComplete or onFailure is called for each response the postman
                // delivers.
                callback.onComplete(responseObj.result.state, responseObj.result.webToken)
            } else {
                callback.onFailure(
                    NXPError(
                        webTokenResponse.errorCode,
                        webTokenResponse.errorText,
                        webTokenResponse.errorDetail
                    ),
                )
            }
        }
    }


    /**
     * 대표 플랫폼 정보를 갱신합니다.
     *
     * authRequestCredential을 지정하지 않으면
     * 세션에서 토큰 정보를 추출하여 사용합니다.
     *
     * */
    suspend fun updatePrimaryPlatform(
        ppToken: String,
        platformType: String,
        platformUserID: String,
        authRequestCredential: NXPAuthRequestCredential = NXToySessionManager.getInstance().authRequestCredential
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // postSyncRequest waits for the response, which is why the body runs inside
        // withContext(Dispatchers.IO). The default credential is read from the session on each
        // call.
        val result = NXToyRequestPostman.getInstance().postSyncRequest(
            NXPUpdatePrimaryPlatformRequest(
                authRequestCredential,
                ppToken,
                platformType,
                platformUserID
            )
        )

        // Success is checked against AuthErrorCode.Success here, whereas issueWebToken checks
        // NXToyErrorCode.SUCCESS.
        if (result.errorCode == AuthErrorCode.Success.value) {
            Result.success(Unit)
        } else {
            Result.failure(NXPError(result.errorCode, result.errorText, result.errorDetail))
        }
    }


    interface EncryptForIdentityVerificationCallback {
        fun onComplete(state: String, webToken: String)
        fun onFailure(error: NXPError)
    }

    @JvmStatic
    fun sendAuthFlowLog(type: NXPAuthFlowType, error: NXPStandardError?) {
        // With a null error the entry carries code 0 and an empty message, so flows without an
        // error are still logged. For example, Terms gives toyauthflow "terms".
        val logData: Map<String, Any?> = mapOf(
            "toyautherrorcode" to (error?.standardErrorCode ?: 0),
            "toyautherrormessage" to (error?.standardErrorMessage ?: ""),
            "toyauthflow" to type.value
        )

        val jsonString = NXPJsonUtil.toPrettyPrintingJsonString(logData).orEmptyJsonString()
        // The same pretty-printed JSON is sent under TOY_Auth and also written to the debug log.
        NXPNXLog.sendNXLog("TOY_Auth", jsonString)
        ToyLog.dd("[TOY_Auth] nxlog:$jsonString")
    }
}
