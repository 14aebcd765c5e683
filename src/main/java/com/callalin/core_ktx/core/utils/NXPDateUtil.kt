/*
 * Formats the device's current UTC offset and the current time as text.
 */
package com.callalin.core_ktx.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object NXPDateUtil {
    /** The device's offset from UTC, e.g. "+09:00". */
    val currentTimeZoneOffset: String
        get() {
            // The offset is taken at this instant, so daylight saving is included. For example,
            // -330 minutes gives the sign - and the parts 5 and 30, which print as "-05:30".
            val minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000
            val sign = if (minutes < 0) "-" else "+"
            return String.format(Locale.US, "%s%02d:%02d", sign, Math.abs(minutes) / 60, Math.abs(minutes) % 60)
        }

    fun getCurrentTimeFormat(format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(Date())
}
