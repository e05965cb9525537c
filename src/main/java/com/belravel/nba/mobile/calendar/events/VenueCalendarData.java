package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * A venue's calendar of events (base_url + LOADING_PATH_VENUE_CALENDAR + venue id): the venue's
 * name and its events by day, each day's in the feed's order.
 * <pre>
 * &lt;VenueCalendar Name="Highmark Stadium"&gt;
 *   &lt;Event Id="e1" Title="Bills vs. Jaguars" Date="2024-09-23" Time="8:15 PM"
 *          Description="Monday Night Football" Url="http://..."/&gt;
 * &lt;/VenueCalendar&gt;
 * </pre>
 * Events whose Date is not yyyy-MM-dd are left out.
 */
public class VenueCalendarData {
    /** One event at the venue; url (a yc:// or web link, may be empty) opens its page. */
    public static class VenueEvent {
        public final String id;
        public final String title;
        public final String date;
        public final String time;
        public final String description;
        public final String url;

        VenueEvent(Node node) {
            id = node.getAttributeWithName("Id");
            title = node.getAttributeWithName("Title");
            date = node.getAttributeWithName("Date").trim();
            time = node.getAttributeWithName("Time");
            description = node.getAttributeWithName("Description");
            url = node.getAttributeWithName("Url");
        }
    }

    public final String name;
    /** The events by day, keyed yyyy-MM-dd, days in order. */
    private final TreeMap<String, List<VenueEvent>> days = new TreeMap<>();

    public VenueCalendarData(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node element : node.getChildrenWithName("Event")) {
            VenueEvent event = new VenueEvent(element);
            if (!event.date.matches("\\d{4}-\\d{2}-\\d{2}")) continue;
            List<VenueEvent> day = days.get(event.date);
            if (day == null) days.put(event.date, day = new ArrayList<>());
            day.add(event);
        }
    }

    /** The day's events; empty when it has none. */
    public List<VenueEvent> eventsOn(GregorianCalendar day) {
        List<VenueEvent> events = days.get(key(day));
        return events == null ? new ArrayList<VenueEvent>() : events;
    }

    /** The first day with events from the given day on, else the last day with events; null without events. */
    public GregorianCalendar firstEventDayFrom(GregorianCalendar day) {
        if (days.isEmpty()) return null;
        String key = days.ceilingKey(key(day));
        return toCalendar(key == null ? days.lastKey() : key);
    }

    private static String key(GregorianCalendar day) {
        return String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
    }

    private static GregorianCalendar toCalendar(String key) {
        String[] parts = key.split("-");
        return new GregorianCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }
}
