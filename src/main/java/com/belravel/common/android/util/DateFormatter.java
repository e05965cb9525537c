package com.belravel.common.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats shared by the app's feeds and servers.
 */
public final class DateFormatter {
    /** ISO 8601 with the local offset, for example 2001-02-28T00:00:00-0500. Not thread-safe. */
    public static final DateFormat DATE_FORMATTER_ISO_8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    private DateFormatter() {
    }
}
