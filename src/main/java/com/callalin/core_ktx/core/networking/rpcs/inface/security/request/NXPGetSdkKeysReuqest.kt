/*
 * A GET whose headers are the base headers plus the bearer token, built when the request is made.
 * A token changed later in the credential, or a credential reassigned later, does not reach this
 * instance's headers.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.security.request

import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestBase

/** The API keys the platform hands this app's SDK for its other services. */
class NXPGetSdkKeysReuqest(override var authRequestCredential: NXPAuthRequestCredential) : NXPSdkApiRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/security/sdk-keys"
    override val headers: Map<String, Any> = super.headers.updateAuthToken()
}
