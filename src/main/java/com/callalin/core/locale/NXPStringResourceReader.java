/*
 * Single-method interface that turns an Android string resource id into text.
 */
package com.callalin.core.locale;

/** Reads a string resource in the SDK's language. */
public interface NXPStringResourceReader {
    String getString(int resId);
}
