/*
 * enqueue and execute share one path: prepare the request, build the OkHttp call, send it, then
 * turn the Response into a Result through handleResponse. Subclasses change that path only through
 * prepare, readBody and deserializeRule. Failures to send or build become INVALID_NETWORK errors
 * carrying the exception; anything thrown while reading the answer becomes a parse error. For
 * enqueue, prepare runs on the caller's thread and readBody on an OkHttp thread.
 */
package com.callalin.core_ktx.core.networking

import android.os.Handler
import android.os.Looper
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPCustomDeserializeField
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.asOKHttpCall
import com.callalin.core_ktx.core.networking.interfaces.convertCustomDeserializeFieldIfNeeded
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Sends NXPRequests with OkHttp and reads each answer into its response type: an answer of a 2xx
 * status succeeds, any other fails with the error its body or its status tells. enqueue answers
 * on the main thread; execute suspends.
 */
abstract class NXPNetworkManager {

    /** The names the server gives its error fields. */
    open val deserializeRule: NXPCustomDeserializeField = object : NXPCustomDeserializeField {}

    /** Called with each request before it is sent. */
    protected open fun prepare(request: NXPRequest) {}

    /** The body of an answer as text. */
    protected open fun readBody(response: Response): String? = response.body?.string()

    /**
     * A 2xx answer succeeds even when its errorCode is non-zero, leaving that check to the caller.
     * A non-2xx answer is parsed as a bare NXPResponse; if that fails or errorCode is 0, the HTTP
     * status decides, so a 500 with body {"errorCode":0} gives "HTTP 500 for ...".
     */
    open fun <T : NXPResponse> handleResponse(response: Response, responseType: Class<T>): Result<NXPResponse> {
        return try {
            val body = readBody(response)
            ToyLog.dd("### ${responseType.simpleName} : $body")
            val converted = convertCustomDeserializeFieldIfNeeded(body, deserializeRule)
            if (response.isSuccessful) {
                val parsed = NXPJsonUtil.fromObject(converted, responseType)
                if (parsed == null) Result.failure(createParseError(responseType)) else Result.success(parsed)
            } else {
                val error = NXPJsonUtil.fromObject(converted, NXPResponse::class.java)
                if (error == null || error.errorCode == 0) {
                    Result.failure(getErrorCodeByHttpStatus(response.code, responseType))
                } else {
                    Result.failure(NXPError(error.errorCode, error.errorText, error.errorDetail))
                }
            }
        } catch (e: Exception) {
            // Also catches readBody failures, such as an IOException while reading, which are then
            // reported as parse errors rather than network errors.
            Result.failure(createParseError(responseType))
        }
    }

    fun <T : NXPResponse> enqueue(request: NXPRequest, responseType: Class<T>, callback: NXPNetworkCallback<T>) {
        val call = try {
            // prepare must run before the call is built because it may add headers. An
            // IllegalArgumentException from either step is still delivered as a failure on the
            // main thread.
            prepare(request)
            request.asOKHttpCall()
        } catch (e: IllegalArgumentException) {
            deliver { callback.onFailure(networkError(e)) }
            return
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver { callback.onFailure(networkError(e)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once handleResponse has read the body; parsing runs on
                // OkHttp's thread, and only the callback is posted.
                val result = response.use { handleResponse(it, responseType) }
                deliver {
                    result.fold(
                        { callback.onSuccess(responseType.cast(it)!!) },
                        { callback.onFailure(it as? NXPError ?: createParseError(responseType)) },
                    )
                }
            }
        })
    }

    /**
     * Runs the blocking call on the IO dispatcher. Only IOException and IllegalArgumentException
     * become failed results; anything else thrown by prepare or by building the call reaches the
     * caller.
     */
    suspend fun <T : NXPResponse> execute(request: NXPRequest, responseType: Class<T>): Result<T> = withContext(Dispatchers.IO) {
        try {
            prepare(request)
            request.asOKHttpCall().execute().use { response ->
                handleResponse(response, responseType).map { responseType.cast(it)!! }
            }
        } catch (e: IOException) {
            Result.failure(networkError(e))
        } catch (e: IllegalArgumentException) {
            Result.failure(networkError(e))
        }
    }

    /**
     * The exception's toString, its class name and message, becomes the detail, and the exception
     * is kept as the cause.
     */
    private fun networkError(e: Exception) =
        NXPError(NXToyErrorCode.INVALID_NETWORK.code, NXToyErrorCode.INVALID_NETWORK.name, e.toString(), e)

    private fun deliver(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
