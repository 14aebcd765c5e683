/*
 * Escapes a char array for a JSON string without making a String of the whole input.
 */
package com.callalin.core.util;

public class NXCharUtil {

    /** Escapes the characters a JSON string can't hold as they are ('"', '\' and controls). */
    public static char[] escape(char[] chars) {
        StringBuilder sb = new StringBuilder(chars.length + 8);
        for (char c : chars) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        // Sized exactly to the escaped text: the three chars a, quote, b come out as four: a,
        // backslash, quote, b.
        char[] escaped = new char[sb.length()];
        sb.getChars(0, sb.length(), escaped, 0);
        sb.setLength(0);
        return escaped;
    }
}
