/*
 * Turns an NXPRequest into an OkHttp Call. asOKHttpCall builds the URL from the base URL, the path
 * and, for methods without a body, a query string from assembledParameters; for body methods,
 * getRequestBody supplies the bytes. combineHeaders merges headers into the request's own headers
 * map, changing that map as a side effect, and copies them onto the builder. The Call is only
 * created and logged here, not executed.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.NXPOkHttp
import com.callalin.core_ktx.core.networking.rpcs.NXPRequestConstraint
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.games.Games
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod
import java.net.URLEncoder

/**
 * Builds the query string for methods OkHttp says need no body; body methods return empty because
 * their values go in the body. Example: {a=1, b="x y"} gives "?a=1&b=x+y". Keys are not encoded, a
 * null value becomes the text null, and null or empty requestValues give an empty string.
 */
fun NXPRequest.assembledParameters(): String {
    if (HttpMethod.requiresRequestBody(this.httpMethod.name)) {
        ToyLog.dd("${this::class.simpleName}(${this.httpMethod.name}) does not require url parameters")
        return ""
    }

    return this.requestValues.run {
        var str = ""
        this?.forEach { (key, value) ->
            str = if (str.isEmpty()) {
                "?$key=${URLEncoder.encode("$value", "UTF-8")}"
            } else {
                "$str&$key=${URLEncoder.encode("$value", "UTF-8")}"
            }
        }
        str
    }
}

/**
 * Joins the pathVariable pairs as first/second segments with no leading or trailing slash, e.g.
 * [(users,5),(items,7)] gives users/5/items/7; null or empty gives an empty string.
 */
fun NXPRequest.assembledPaths(): String {
    return this.pathVariable.run {
        var str = ""
        this?.forEachIndexed { index, pair ->
            str = if (index != (this.size - 1)) {
                "$str${pair.first}/${pair.second}/"
            } else {
                "$str${pair.first}/${pair.second}"
            }
        }
        str
    }
}

fun NXPRequest.asOKHttpCall(): Call {
    val url = "${this.baseUrl}${this.path}${this.assembledParameters()}"
    val request = Request.Builder()
        .url(url)

    // For body methods, requestValues must be non-null, since OkHttp's method() rejects a null
    // body for methods such as POST, PUT and PATCH.
    request.method(
        this.httpMethod.name,
        if (HttpMethod.requiresRequestBody(this.httpMethod.name)) {
            this.getRequestBody()?.toRequestBody()
        } else {
            null
        },
    )

    // Runs before newCall so the built request carries the merged headers, and before logging so
    // the log shows them.
    combineHeaders(request, this)

    val call = NXPOkHttp.client.newCall(request.build())

    val requestInfo = "${this.httpMethod} $url"
    val headerInfo = "header:" + NXPJsonUtil.toJsonString(this.headers)
    val bodyInfo = when (this.httpMethod) {
        NXPHttpMethod.POST -> {
            "body: " + NXPJsonUtil.toJsonString(this.requestValues)
        }
        NXPHttpMethod.PUT -> {
            "body: " + NXPJsonUtil.toJsonString(this.requestValues)
        }
        NXPHttpMethod.PATCH -> {
            "body: " + NXPJsonUtil.toJsonString(this.requestValues)
        }
        NXPHttpMethod.DELETE -> {
            "body: " + NXPJsonUtil.toJsonString(this.requestValues)
        }
        else -> {""}
    }

    val log = "### " + this::class.simpleName + " : \n" + requestInfo + "\n" + headerInfo + "\n" + bodyInfo
    ToyLog.dd(log)

    return call
}

/**
 * Returns null when requestValues is null. Otherwise NXPEncryptable requests supply their own
 * bytes through encryptData, and others send UTF-8 JSON, throwing if the serializer returns null.
 */
fun NXPRequest.getRequestBody(): ByteArray? {
    return this.requestValues?.run {
        if (this@getRequestBody is NXPEncryptable) {
            this@getRequestBody.encryptData(this)
        } else {
            NXPJsonUtil.toJsonString(this)!!.toByteArray()
        }
    }
}

/**
 * Later puts win on equal keys, so Content-Type, the identity headers and User-Agent replace
 * same-named additional headers, though only when the key's case matches exactly. Identity values
 * that are missing are sent as empty strings.
 */
private fun combineHeaders(request: Request.Builder, nxpRequest: NXPRequest) {
    nxpRequest.additionalHeaders?.let { additionalHeader ->
        nxpRequest.headers.putAll(additionalHeader)
    }

    // 추가 헤더가 등록된 헤더를 패치하지 않도록 별로로 추가한 (필수 데이터) 헤더만 추가합니다.
    with(nxpRequest.headers) {
        put(NXPRequestConstraint.CONTENT_TYPE_HEADER_FIELD_NAME, nxpRequest.contentType)
    }

    val games = Games.getInstance()
    val authRequestCredential = NXToySessionManager.getInstance().authRequestCredential
    val applicationConfigManager = NXPApplicationConfigManager.getInstance()

    with(nxpRequest.headers) {
        put(NXPRequestConstraint.GID_HEADER_FIELD_NAME, applicationConfigManager.getServiceId())
        put(NXPRequestConstraint.GUID_HEADER_FIELD_NAME, authRequestCredential.getGuid().orEmpty())
        put(NXPRequestConstraint.GSID_HEADER_FIELD_NAME, games.getNXCMDServerID().orEmpty())
        put(NXPRequestConstraint.GCID_HEADER_FIELD_NAME, games.getCharacterID().orEmpty())
        put(NXPRequestConstraint.WORLD_ID_HEADER_FIELD_NAME, games.getWorldID().orEmpty())
        put(NXPRequestConstraint.CHANNEL_ID_HEADER_FIELD_NAME, games.getChannelID().orEmpty())
    }

    // user-agent
    with(nxpRequest.headers) {
        put(
            NXPRequestConstraint.USER_AGENT_FIELD_NAME,
            NXToyCommonPreferenceController.getInstance().getUserAgent() + " okhttp/4.10.0",
        )
    }

    // Each value is sent as its toString(), so a null value becomes the text null.
    nxpRequest.headers.forEach { (key, value) ->
        request.addHeader(key, value.toString())
    }
}
