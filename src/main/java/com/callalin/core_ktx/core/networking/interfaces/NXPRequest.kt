/*
 * Describes one HTTP call: URL parts, method, body values, headers and retry count, defaulting to
 * a JSON POST with empty values and two retries.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPHttpMethod

interface NXPRequest {
    val baseUrl: String

    val path: String

    val contentType: String get() = "application/json; charset=utf-8"

    val httpMethod: NXPHttpMethod get() = NXPHttpMethod.POST

    val requestValues: Map<String, Any?>? get() = emptyMap()

    /**
     * Mutable because request assembly writes the merged and identity headers into this map.
     */
    val headers: MutableMap<String, Any?>

    val additionalHeaders: Map<String, Any?>?

    val pathVariable: List<Pair<*, *>>?

    val retryCount: Int get() = 2
}
