/*
 * Static helpers: a null-or-empty check, an upper-case hex SHA-256 of text, and a recursive
 * conversion of a JSON object into plain maps, lists and leaf values.
 */
package com.lanlevel.nxsignal.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StringUtil2 {
    private StringUtil2() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The SHA-256 of the text's UTF-8 bytes, in upper-case hex. */
    public static String digest(String text) {
        try {
            // Java platforms are required to provide SHA-256, so the catch below only turns a
            // checked exception into an unchecked one.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Two hex digits per byte: byte -1 gives "FF" and 10 gives "0A". The result is
                // therefore always 64 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Nested objects become maps and arrays lists; JSON null becomes null. */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are converted depth first through toValue, so a nested object is already a
            // HashMap when the outer put runs.
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL is a sentinel object, so it is compared by identity and mapped to Java
        // null. Other leaves, such as strings, numbers and booleans, pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
