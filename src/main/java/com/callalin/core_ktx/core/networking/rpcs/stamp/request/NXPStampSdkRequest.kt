/*
 * Supplies a plain stamp call's method, path and body as given, hands the ticket to the base
 * class, and declares no path variables and no extra headers.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

/** A stamp call whose values go as they are: every call but issue, which has rules of its own. */
internal class NXPStampSdkRequest(
    ticket: String,
    override val httpMethod: NXPHttpMethod,
    override val path: String,
    override val requestValues: Map<String, Any?>,
) : NXPStampRequestBase(ticket) {
    override val pathVariable: List<Pair<*, *>>? get() = null
    override val additionalHeaders: Map<String, Any>? get() = null
}
