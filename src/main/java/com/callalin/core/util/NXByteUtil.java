/*
 * Byte helpers that avoid building Strings: UTF-8 encoding of a char array, and search-and-replace
 * over byte arrays.
 */
package com.callalin.core.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class NXByteUtil {

    /** UTF-8 bytes of the characters, without going through a String. */
    public static byte[] charArrayToBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        // The encoder's backing array may be longer than the data, so only the span from position
        // to limit is copied.
        byte[] bytes = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
        // Zeroes the encoder's buffer after the copy, so the encoded characters are not left in
        // it.
        Arrays.fill(buffer.array(), (byte) 0);
        return bytes;
    }

    /** Every occurrence of target in source is replaced by replacement. */
    public static byte[] replace(byte[] source, byte[] target, byte[] replacement) {
        if (target == null || target.length == 0 || replacement == null) {
            // An empty or null target, or a null replacement, returns an unchanged copy.
            return source.clone();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(source.length);
        int i = 0;
        while (i < source.length) {
            // Matches are non-overlapping and found left to right. Replacing "aa" in "aaa" with
            // "b" gives "ba": the match at 0 jumps i to 2, where too few bytes remain, so 'a' is
            // copied.
            if (i + target.length <= source.length
                    && Arrays.equals(Arrays.copyOfRange(source, i, i + target.length), target)) {
                out.write(replacement, 0, replacement.length);
                i += target.length;
            } else {
                out.write(source[i++]);
            }
        }
        return out.toByteArray();
    }
}
