/*
 * Describes a GET request for the list of cloud-save metadata. It sends gid and guid as extra
 * headers, adds the auth token to the base headers and uses no path variables. NXPGames fills gid
 * with the service ID and guid with the session user ID, or "0" when there is no valid session.
 */
package com.callalin.core_ktx.service.games

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestBase
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential

@ExcludeFromDocs
data class NXPCloudSaveListRequest(
    val gid: String,
    val guid: String
) : NXPSdkApiRequestBase() {

    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET

    /**
     * Read once when the request is built, so a later session change does not reach this instance.
     */
    override var authRequestCredential: NXPAuthRequestCredential = NXToySessionManager.getInstance().authRequestCredential

    override val headers: Map<String, Any> = super.headers.updateAuthToken().toMutableMap()

    override val additionalHeaders: Map<String, Any> = mapOf(
        "gid" to gid,
        "guid" to guid,
    )

    override val pathVariable: List<Pair<*, *>> = emptyList()

    override val path: String = "/user-meta/cloud-save/meta/list"
}
