/*
 * Resolves a theme attribute, following references, and returns its raw data word, such as a
 * packed colour.
 */
package com.callalin.platform.ui.util

import android.content.Context
import android.util.TypedValue

/** The value of a theme attribute, e.g. a colour. */
fun Context.getAttributeData(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
