/*
 * Looks up the push server URL on each read and starts with an empty mutable header map for
 * prepare or subclasses to fill. It gives no additional headers; subclasses supply the rest of
 * NXPRequest.
 */
package com.callalin.core_ktx.core.networking.rpcs.push.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/** A request to the platform's push server. */
internal abstract class NXPPushRequestBase : NXPRequest {
    override val baseUrl: String
        get() = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Push)
    override val headers: MutableMap<String, Any?> = mutableMapOf()
    override val additionalHeaders: Map<String, Any?>? get() = null
}
