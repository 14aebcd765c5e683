/*
 * Gives every answer the shared error fields, and rewrites a server's own error field names into
 * them before parsing.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** What every answer carries: the error code (0 is success), text and detail. */
open class NXPResponse {
    /**
     * NXPNetworkManager treats errorCode 0 on a non-2xx answer as no error body and falls back to
     * the HTTP status.
     */
    var errorCode: Int = 0
    var errorText: String? = null
    var errorDetail: String? = null
}

/**
 * Renames a server's own error fields (as the rule names them) to errorCode, errorText and
 * errorDetail; text that is not a JSON object comes back unchanged.
 */
fun convertCustomDeserializeFieldIfNeeded(json: String?, rule: NXPCustomDeserializeField): String {
    val text = json.orEmpty()
    val root: JsonObject = try {
        JsonParser.parseString(text).asJsonObject
    } catch (e: Exception) {
        return text
    }
    listOf(
        rule.getAlternateErrorCodeName() to "errorCode",
        rule.getAlternateErrorTextName() to "errorText",
        rule.getAlternateErrorDetailName() to "errorDetail",
    ).forEach { (from, to) ->
        if (from != to && root.has(from)) {
            // An existing target field is replaced. If the rule names the code field "code",
            // {"code":5} becomes {"errorCode":5}.
            root.add(to, root.remove(from))
        }
    }
    return root.toString()
}
