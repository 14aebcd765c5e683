/*
 * Static string helpers with no shared state, for checking, masking, encoding and parsing. The
 * Base64 helpers pass null through as null instead of throwing.
 */
package com.callalin.core.util;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class NXStringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotNull(String s) {
        return !isNull(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        // Like isNotNull, this does not trim, so "  " counts as not empty; isNotBlank rejects it.
        return !isNull(s);
    }

    public static boolean isNotBlank(String s) {
        return !isNullOrEmpty(s);
    }

    public static String getOrEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isValidEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /** Keeps the first two characters of the local part, e.g. "abcdef@x.com" gives "ab****@x.com". */
    public static String getMaskedEmail(String email) {
        if (!isValidEmail(email)) {
            return email;
        }
        int at = email.indexOf('@');
        int keep = Math.min(2, at);
        StringBuilder sb = new StringBuilder(email.substring(0, keep));
        for (int i = keep; i < at; i++) {
            sb.append('*');
        }
        return sb.append(email.substring(at)).toString();
    }

    public static String base64EncodeStr(String s) {
        return base64EncodeStr(s, Base64.NO_WRAP);
    }

    public static String base64EncodeStr(String s, int flags) {
        return s == null ? null : base64EncodeStr(s.getBytes(StandardCharsets.UTF_8), flags);
    }

    public static String base64EncodeStr(byte[] bytes, int flags) {
        return bytes == null ? null : Base64.encodeToString(bytes, flags);
    }

    public static String base64DecodeStr(String s) {
        return base64DecodeStr(s, Base64.DEFAULT);
    }

    public static String base64DecodeStr(String s, int flags) {
        // Base64.decode throws IllegalArgumentException on text that is not Base64, and it is not
        // caught here.
        return s == null ? null : new String(Base64.decode(s, flags), StandardCharsets.UTF_8);
    }

    public static String formatString(String format, Object... args) {
        // Uses the device locale, so "%.1f" of 1.5 gives "1,5" under a German locale.
        return String.format(Locale.getDefault(), format, args);
    }

    /** "a=1&b=x%20y" gives {a=1, b=x y}; a leading '?' is skipped. */
    public static Map<String, String> parseQueryString(String query) {
        Map<String, String> map = new HashMap<>();
        if (isNull(query)) {
            return map;
        }
        if (query.startsWith("?")) {
            query = query.substring(1);
        }
        // Empty pairs are skipped, a key without "=" maps to "", and a repeated key keeps its last
        // value: "?a=1&b&a=2" gives {a=2, b=}.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(Uri.decode(key), Uri.decode(value));
        }
        return map;
    }
}
