package com.belravel.common.android.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats shared by the app's feeds and servers.
 */
public final class DateFormatter {
    /** ISO 8601 with the local offset, for example 2001-02-28T00:00:00-0500. Not thread-safe. */
    public static final DateFormat DATE_FORMATTER_ISO_8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    private DateFormatter() {
    }

    /**
     * Reads an ISO 8601 time such as 2024-09-08T17:00:00Z, 2024-09-08T13:00:00-04:00 or
     * 2024-09-08T13:00:00-0400; without an offset it is local time.
     */
    public static Date parseIso8601(String text) throws ParseException {
        String s = text.trim();
        if (s.endsWith("Z")) s = s.substring(0, s.length() - 1) + "+0000";
        else if (s.matches(".*[+-]\\d\\d:\\d\\d$")) s = s.substring(0, s.length() - 3) + s.substring(s.length() - 2);
        String pattern = s.matches(".*[+-]\\d{4}$") ? "yyyy-MM-dd'T'HH:mm:ssZ" : "yyyy-MM-dd'T'HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.US).parse(s);
    }
}
