/*
 * Formats the current time with the device's locale and rewrites date strings with fixed US
 * formatting. changeHour and formattedDate parse and format in the device's default time zone, so
 * only the pattern or the clock time changes. A date that does not parse is handed back as it
 * came.
 */
package com.callalin.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the platform sends them (e.g. "yyyyMMddHHmmss" in UTC) and as the screens show them. */
public class NXDateUtil {

    public static String getCurrentTimeFormat(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String getTodayDateString(String format) {
        return getCurrentTimeFormat(format);
    }

    /** The date moved by the hours, in the same format; unreadable input comes back as it is. */
    public static String changeHour(String date, String format, int hours) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(date));
            // With pattern "HH:mm", "23:30" plus 2 hours gives "01:30": the calendar moves past
            // midnight, but the pattern shows no day.
            calendar.add(Calendar.HOUR_OF_DAY, hours);
            return dateFormat.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** The date read in one format and written in another; unreadable input comes back as it is. */
    public static String formattedDate(String date, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat, Locale.US).format(new SimpleDateFormat(fromFormat, Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
