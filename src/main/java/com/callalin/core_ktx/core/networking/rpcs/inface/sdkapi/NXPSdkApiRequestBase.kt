/*
 * Describes a request as overridable parts that NXPSdkApiRequestManager copies into an NXPRequest.
 * The default properties are evaluated when an instance is built, so the URL and service ID
 * reflect the config at that moment.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.NXPRequestConstraint

/**
 * A request to the platform's SDK API: JSON over HTTP at the platform server, the user named by
 * a bearer token (updateAuthToken).
 */
abstract class NXPSdkApiRequestBase {
    abstract var authRequestCredential: NXPAuthRequestCredential

    /**
     * Read once per instance, from the config's Bolt server URL.
     */
    open val baseUrl: String =
        NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt)

    abstract val path: String

    open val httpMethod: NXPHttpMethod = NXPHttpMethod.POST

    open val pathVariable: List<Pair<*, *>>? = null

    /**
     * Carries only the service ID header; subclasses that need the user add the bearer token with
     * updateAuthToken.
     */
    open val headers: Map<String, Any> = mapOf(
        NXPRequestConstraint.X_TOY_SERVICE_ID_HEADER_FIELD_NAME to NXPApplicationConfigManager.getInstance().serviceId,
    )

    open val additionalHeaders: Map<String, Any>? = null

    open val requestValues: Map<String, Any?>? = null

    /** These headers with the credential's token as the bearer. */
    fun Map<String, Any>.updateAuthToken(): Map<String, Any> =
        this + (NXPRequestConstraint.X_INFACE_AUTHORIZATION to "Bearer ${authRequestCredential.npToken.orEmpty()}")
}
