/*
 * Builds an upstream push request sent to the caller-given url with an empty path, its body taken
 * from the message and button maps.
 */
package com.callalin.core_ktx.core.networking.rpcs.push.request

/**
 * Push 버튼 정보와 메시지를 서버로 전달하기 위한 Upstream 요청 객체
 */
internal class NXPUpstreamRequest(
    val url: String,
    val buttonInfo : Map<String, Any?>,
    val message : Map<String, Any>
    ) : NXPPushRequestBase() {

    override val baseUrl: String
        get() = url

    override val path: String
        get() = ""
    override val pathVariable: List<Pair<*, *>>?
        get() = null

    /**
     * Missing keys become empty strings; a missing or non-numeric index becomes 0, and 2.9 becomes
     * 2.
     */
    override var requestValues =
        mapOf(
            "npsn" to ( message["npsn"] ?: "" ),
            "token" to ( message["token"] ?: "" ),
            "meta" to ( message["metaString"] ?: "" ),
            "timestamp" to ( message["timestamp"] ?: "" ),
            "index" to ( ( buttonInfo["index"] as? Number )?.toInt() ?: 0 ),
            "name" to ( buttonInfo["name"] ?: "" )
        )
}
