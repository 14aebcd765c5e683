package com.callalin.core_ktx.core.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/** JSON through Gson; readers give null instead of throwing on bad input. */
object NXPJsonUtil {
    private val gson = Gson()
    private val prettyGson = GsonBuilder().setPrettyPrinting().create()

    fun toJsonString(value: Any?): String? = if (value == null) null else gson.toJson(value)

    fun toPrettyPrintingJsonString(value: Any?): String? = if (value == null) null else prettyGson.toJson(value)

    fun <T> fromObject(json: String?, type: Class<T>): T? =
        try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }

    /** True for a JSON object or array. */
    fun isJsonString(text: String?): Boolean =
        try {
            val element = JsonParser.parseString(text ?: "")
            element.isJsonObject || element.isJsonArray
        } catch (e: Exception) {
            false
        }
}
