/*
 * Defines the request that fetches event keys through the V2 Bolt base, using the session
 * credential read once at construction, the getEventKeys endpoint and COMMON crypto.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.analytics.eventkeys.request

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.networking.rpcs.bolt.NXPBoltV2RequestBase

/**
 * Bolt 서버로부터 이벤트 키 정보를 받아오는 Request 객체
 */
internal class NXPGetEventKeysRequest : NXPBoltV2RequestBase(NXToySessionManager.getInstance().authRequestCredential) {
    override val endPoint: String get() = "getEventKeys"
    override val cryptoType: NXPCryptoType get() = NXPCryptoType.COMMON
}
