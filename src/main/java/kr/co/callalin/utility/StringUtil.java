/*
 * Small string helpers: emptiness checks, reading a stream to text, and UTF-8 Base64.
 */
package kr.co.callalin.utility;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotNull(String s) {
        return !isNull(s);
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String fileToString(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String stringToBase64String(String s) {
        // NO_WRAP keeps the Base64 output on one line.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
