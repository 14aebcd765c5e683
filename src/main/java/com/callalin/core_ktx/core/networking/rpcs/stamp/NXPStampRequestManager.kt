/*
 * Turns an OkHttp response from a stamp call into a Result. A 2xx body is parsed into the
 * requested response type. Any other status becomes an NXPError, either read from a JSON body
 * after the stamp-specific field rewriting or derived from the HTTP status alone. Any exception
 * during reading or parsing yields a parse error for the response type instead of propagating.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.createParseError
import com.callalin.core_ktx.core.networking.getErrorCodeByHttpStatus
import com.callalin.core_ktx.core.networking.interfaces.NXPCustomDeserializeField
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.convertCustomDeserializeFieldIfNeeded
import com.callalin.core_ktx.core.utils.NXPJsonUtil

import okhttp3.Response

/**
 * 스탬프 요청을 한 결과를 처리하기 위한 RequestManager 입니다.
 * */
class NXPStampRequestManager : NXPNetworkManager() {

    // 에러 응답 해석 시 사용하는 스탬프 전용 필드 변환 규칙
    override val deserializeRule: NXPCustomDeserializeField = NXPStampDeserializeRule()

    override fun <T : NXPResponse> handleResponse(response: Response, responseType: Class<T>): Result<NXPResponse> {
        return try {
            val statusCode = response.code
            // The body can be read only once, so it is kept in a string and used for both logging
            // and parsing.
            val responseString = response.body?.string()
            ToyLog.dd("### ${responseType.simpleName} : $responseString")

            when (statusCode) {
                in 200 until 300 -> {
                    val responseObject = NXPJsonUtil.fromObject(responseString, responseType)
                    Result.success(responseObject as NXPResponse)
                }

                else -> {
                    // An empty, "{}" or non-JSON error body carries no error details, so the error
                    // falls back to the status, e.g. a 503 that returns an HTML page.
                    if ( responseString.isNullOrEmpty() || responseString == "{}" || !NXPJsonUtil.isJsonString(responseString)) {
                        Result.failure(getErrorCodeByHttpStatus(statusCode, responseType))
                    } else {
                        val nxpError =  NXPJsonUtil.fromObject(convertCustomDeserializeFieldIfNeeded (responseString, deserializeRule) , NXPError::class.java) as NXPError
                        Result.failure(nxpError)
                    }
                }
            }

        } catch (e : Exception) {
            ToyLog.e(DefaultCategory.COMMON , "Stamp request is failure($e)")
            Result.failure(createParseError(responseType))
        }
    }
}
