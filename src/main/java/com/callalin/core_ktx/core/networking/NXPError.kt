/*
 * Turns request failures into one exception that is also the SDK's standard error. It also builds
 * the two errors used when no error body can be read, both carrying the response type's simple
 * name in the detail. A 503 for NXPGetSdkKeysResponse gives INVALID_NETWORK with detail "HTTP 503
 * for NXPGetSdkKeysResponse".
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.NXPStandardError
import com.callalin.core_ktx.core.utils.NXPJsonUtil

/** A failed request: the platform's error code, text and detail. */
class NXPError(
    val errorCode: Int,
    val errorText: String?,
    val errorDetail: String?,
    cause: Throwable? = null,
) : Exception(errorText, cause), NXPStandardError {
    override val standardErrorCode: Int get() = errorCode
    /**
     * A null text or detail reads as an empty string here; errorText is also passed to Exception
     * as its message.
     */
    override val standardErrorMessage: String get() = errorText.orEmpty()
    override val standardErrorDetail: String get() = errorDetail.orEmpty()

    /** The code, text and detail as a JSON object's text. */
    fun toJsonString(): String = NXPJsonUtil.toJsonString(mapOf("errorCode" to errorCode, "errorText" to errorText, "errorDetail" to errorDetail)).orEmpty()
}

/** The answer to a request of this type could not be read. */
fun createParseError(responseType: Class<*>): NXPError =
    NXPError(NXToyErrorCode.PARSE_ERR1.code, NXToyErrorCode.PARSE_ERR1.name, "${responseType.simpleName} could not be parsed")

/** The server answered with an HTTP error and no error body. */
fun getErrorCodeByHttpStatus(statusCode: Int, responseType: Class<*>): NXPError =
    NXPError(NXToyErrorCode.INVALID_NETWORK.code, NXToyErrorCode.INVALID_NETWORK.name, "HTTP $statusCode for ${responseType.simpleName}")
