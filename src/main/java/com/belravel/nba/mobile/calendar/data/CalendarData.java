package com.belravel.nba.mobile.calendar.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * What a calendar shows on each day (T), found by the day, and the events in time order, which
 * the month arrows and the first selected day follow.
 */
public abstract class CalendarData<T> extends HashMap<Event.EventDate, T> {
    private static final long serialVersionUID = 1L;

    private final ArrayList<Event> events = new ArrayList<>();

    /** Records an event at the time; subclasses put the day's entry themselves. */
    protected void addEvent(Date date) {
        events.add(new Event(date));
        Collections.sort(events, (a, b) -> a.date_cal.compareTo(b.date_cal));
    }

    /** The first event from now on, or null. */
    public Event getNextFutureEvent() {
        long now = System.currentTimeMillis();
        for (Event e : events) if (e.date_cal.getTimeInMillis() >= now) return e;
        return null;
    }

    /** The last event before now, or null. */
    public Event getLatestEvent() {
        long now = System.currentTimeMillis();
        Event latest = null;
        for (Event e : events) if (e.date_cal.getTimeInMillis() < now) latest = e;
        return latest;
    }

    public boolean hasEventInCurrentMonth() {
        GregorianCalendar now = new GregorianCalendar();
        for (Event e : events) if (monthIndex(e.date_cal) == monthIndex(now)) return true;
        return false;
    }

    /** Whether an event falls in a month before the given day's. */
    public boolean hasEventBeforeMonth(GregorianCalendar month) {
        return !events.isEmpty() && monthIndex(events.get(0).date_cal) < monthIndex(month);
    }

    /** Whether an event falls in a month after the given day's. */
    public boolean hasEventAfterMonth(GregorianCalendar month) {
        return !events.isEmpty() && monthIndex(events.get(events.size() - 1).date_cal) > monthIndex(month);
    }

    private static int monthIndex(Calendar c) {
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
    }
}
