/*
 * Holds two Gson instances: one with an NXPError adapter, used for reading and compact writing,
 * and a pretty printer without that adapter.
 */
package com.callalin.core_ktx.core.utils

import com.callalin.core_ktx.core.networking.NXPError
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParser

/**
 * JSON through Gson; readers give null instead of throwing on bad input. An NXPError is read from
 * its errorCode, errorText and errorDetail (Gson can't build an exception itself).
 */
object NXPJsonUtil {
    private val gson = GsonBuilder().registerTypeAdapter(NXPError::class.java, JsonDeserializer { json, _, _ ->
        val fields = json.asJsonObject
        fun text(name: String) = fields.get(name)?.takeUnless { it.isJsonNull }?.asString
        // A missing or JSON-null errorCode becomes 0, and missing texts stay null. A non-numeric
        // errorCode throws, and fromObject turns that into null.
        NXPError(fields.get("errorCode")?.takeUnless { it.isJsonNull }?.asInt ?: 0, text("errorText"), text("errorDetail"))
    }).create()
    private val prettyGson = GsonBuilder().setPrettyPrinting().create()

    fun toJsonString(value: Any?): String? = if (value == null) null else gson.toJson(value)

    fun toPrettyPrintingJsonString(value: Any?): String? = if (value == null) null else prettyGson.toJson(value)

    fun <T> fromObject(json: String?, type: Class<T>): T? =
        try {
            // Any parse or mapping failure returns null, and a null json also yields null.
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }

    /** True for a JSON object or array. */
    fun isJsonString(text: String?): Boolean =
        try {
            // A bare number such as 42 parses but is neither an object nor an array, so the answer
            // is false.
            val element = JsonParser.parseString(text ?: "")
            element.isJsonObject || element.isJsonArray
        } catch (e: Exception) {
            false
        }
}
