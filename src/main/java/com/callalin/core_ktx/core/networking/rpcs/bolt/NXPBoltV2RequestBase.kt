/*
 * Subclasses give only endPoint, and path is rebuilt on each read: "getNexonOpenApiPolicy" gives
 * "/v2/getNexonOpenApiPolicy".
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt

import com.callalin.core.requestpostman.request.NXPAuthRequestCredential

/** A Bolt request of the second API: its path is "/v2/" and its end point. */
abstract class NXPBoltV2RequestBase(authRequestCredential: NXPAuthRequestCredential) : NXPBoltRequestBase(authRequestCredential) {
    abstract val endPoint: String

    override val path: String get() = "/v2/$endPoint"
}
