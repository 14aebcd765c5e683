package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPHttpMethod

interface NXPRequest {
    fun getBaseUrl(): String

    fun getPath(): String

    fun getContentType(): String = "application/json; charset=utf-8"

    fun getHttpMethod(): NXPHttpMethod = NXPHttpMethod.POST

    fun getRequestValues(): Map<String, Any>? = emptyMap()

    /**
     * combineHeaders writes into this map, so it must be mutable, and its entries stay on the
     * request after each call.
     */
    fun getHeaders(): MutableMap<String, Any>

    fun getAdditionalHeaders(): Map<String, Any>?

    fun getPathVariable(): List<Pair<String, String>>?

    fun getRetryCount(): Int = 2
}
