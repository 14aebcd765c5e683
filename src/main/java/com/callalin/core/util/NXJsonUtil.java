/*
 * Static helpers around one shared Gson instance that swallow every exception. Callers get null,
 * or 0 from getIntFromJsonObject, and must read those as "missing or unreadable".
 */
package com.callalin.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/** JSON through Gson. Each reader returns null (or the default) instead of throwing on bad input. */
public class NXJsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String toDefaultJsonString(JsonElement element) {
        // A null element or a JSON null gives Java null, not the text "null".
        return element == null || element.isJsonNull() ? null : GSON.toJson(element);
    }

    public static <T> T fromObject(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object fromObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static JsonObject fromJsonString(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            // Valid JSON that is not an object, such as "[1]" or "5", also gives null.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringFromJsonObject(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        JsonElement element = object.get(key);
        // Primitives come back unquoted, so the string "ab" gives ab and the number 5 gives 5.
        // Objects and arrays come back as their JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static int getIntFromJsonObject(JsonObject object, String key) {
        try {
            // A missing key makes get return null and the call throw, so the result is 0, the same
            // as a stored 0.
            return object.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }
}
