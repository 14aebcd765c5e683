/*
 * The cloud save requests share one base built from a file key and differ only in HTTP method. The
 * responses wrap save metadata, either one item or a list.
 */
package com.callalin.core_ktx.service.games

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/** Reads the user's save under a key. */
class NXPGetCloudSaveRequest(fileKey: String) : NXPCloudSaveRequestBase(fileKey) {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
}

/** Stores the content as the user's save under a key. */
class NXPPutCloudSaveRequest(fileKey: String, content: String) : NXPCloudSaveRequestBase(fileKey) {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.PUT
    /**
     * The put's body is a single data entry holding the content text as it is.
     */
    override val requestValues: Map<String, Any?> = mapOf("data" to content)
}

/** Deletes the user's save under a key. */
class NXPDeleteCloudSaveRequest(fileKey: String) : NXPCloudSaveRequestBase(fileKey) {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.DELETE
}

class NXPCloudSaveMeta {
    var guid: String = ""
    var fileKey: String = ""
    var data: String? = null
    var createdAt: String? = null
    var modifiedAt: String? = null
}

class NXPGetCloudSaveResponse : NXPResponse() {
    var result: NXPCloudSaveMeta = NXPCloudSaveMeta()
}

class NXPPutCloudSaveResponse : NXPResponse() {
    var result: NXPCloudSaveMeta = NXPCloudSaveMeta()
}

class NXPGetCloudSaveListResponse : NXPResponse() {
    /**
     * Inside this class, Result names the nested class below, not kotlin.Result.
     */
    var result: Result = Result()

    class Result {
        var metaList: List<NXPCloudSaveMeta> = emptyList()
    }
}
