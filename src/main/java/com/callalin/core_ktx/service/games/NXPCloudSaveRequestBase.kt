/*
 * Base for cloud-save requests that target one file key. It takes the session credential when it
 * is built, adds the auth token to the headers and puts the encoded key at the end of the path.
 * For example, key "a1" has the bytes 0x61 0x31, which gives the path
 * "/user-meta/cloud-save/6131".
 */
package com.callalin.core_ktx.service.games

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.extensions.toHexString
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestBase
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential

@ExcludeFromDocs
abstract class NXPCloudSaveRequestBase (val fileKey: String) : NXPSdkApiRequestBase() {
    override var authRequestCredential: NXPAuthRequestCredential = NXToySessionManager.getInstance().authRequestCredential

    override val pathVariable: List<Pair<*, *>>? = null

    override val headers: Map<String, Any> = super.headers.updateAuthToken().toMutableMap()

    // The file key is sent as upper-case hex of its UTF-8 bytes
    override val path: String = "/user-meta/cloud-save/${fileKey.toByteArray().toHexString().uppercase()}"
}
