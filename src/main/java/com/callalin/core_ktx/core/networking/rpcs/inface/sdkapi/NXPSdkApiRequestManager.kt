/*
 * Adapts request models into NXPRequest by copying their parts, then reuses the base manager's
 * send and parse unchanged. prepare and readBody are not overridden, so bodies are read as plain
 * text.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/** Sends SDK API requests, as NXPRequests made of their parts. */
class NXPSdkApiRequestManager : NXPNetworkManager() {

    fun <Req : NXPSdkApiRequestBase, Res : NXPResponse> enqueue(requestModel: Req, responseModel: Class<Res>, callback: NXPNetworkCallback<Res>) =
        enqueue(requestModel.asRequest(), responseModel, callback)

    suspend fun <Req : NXPSdkApiRequestBase, Res : NXPResponse> execute(request: Req, responseType: Class<Res>): Result<Res> =
        execute(request.asRequest(), responseType)

    /**
     * Each property is read from the model once, when the NXPRequest is made.
     */
    private fun NXPSdkApiRequestBase.asRequest(): NXPRequest {
        val model = this
        return object : NXPRequest {
            override val baseUrl: String = model.baseUrl
            override val path: String = model.path
            override val httpMethod: NXPHttpMethod = model.httpMethod
            override val requestValues: Map<String, Any?>? = model.requestValues
            /**
             * Copied into a mutable map so that prepare can add headers without touching the
             * model's own map.
             */
            override val headers: MutableMap<String, Any?> = model.headers.toMutableMap()
            override val additionalHeaders: Map<String, Any?>? = model.additionalHeaders
            override val pathVariable: List<Pair<*, *>>? = model.pathVariable
        }
    }
}
