/*
 * An InputFilter that checks each inserted chunk against a regex compiled once in the constructor.
 */
package kr.co.callalin.toy.android.ui.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Lets through only typed text that matches the pattern; other input is dropped. */
public class NXPPatternFilter implements InputFilter {

    private final Pattern pattern;

    public NXPPatternFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence typed = source.subSequence(start, end);
        // Returning null keeps the edit, and returning "" drops it. Deletions, with nothing typed,
        // always pass. matches() needs the whole chunk to fit: with "[0-9]*", "7" passes, but a
        // pasted "7a" is dropped whole.
        return typed.length() == 0 || pattern.matcher(typed).matches() ? null : "";
    }
}
