package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One event of the events feed (see EventsData). Its Date is local time,
 * "yyyy-MM-dd'T'HH:mm:ss"; the list shows it as month and day ("SEP", "8"), a date line
 * ("Sunday, September 8") and, when ShowTime is true, a time ("1:00 PM"). An unreadable date
 * leaves those texts empty. DetailType says what a tap opens: WEB opens Url in the web screen,
 * NATIVE names an event with a detail feed, and anything else (or none) opens nothing.
 */
public class VenueEvent {
    public enum DetailType { NONE, NATIVE, WEB }

    public final String id;
    public final String title;
    public final String url;
    public final String imageUrl;
    public final DetailType detail_type;
    public final boolean show_time;
    public final String month_short;
    public final String day;
    public final String date_formatted;
    public final String time_formatted;

    public VenueEvent(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        url = node.getAttributeWithName("Url");
        imageUrl = node.getAttributeWithName("ImageUrl");
        String type = node.getAttributeWithName("DetailType").toUpperCase(Locale.US);
        detail_type = type.equals("WEB") ? DetailType.WEB : type.equals("NATIVE") ? DetailType.NATIVE : DetailType.NONE;
        show_time = node.getBooleanAttributeWithName("ShowTime");
        Date date = parse(node.getAttributeWithName("Date"));
        month_short = format(date, "MMM").toUpperCase(Locale.US);
        day = format(date, "d");
        date_formatted = format(date, "EEEE, MMMM d");
        time_formatted = format(date, "h:mm a");
    }

    /** The date of a feed's "yyyy-MM-dd'T'HH:mm:ss" text, local time; null when unreadable. */
    static Date parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
