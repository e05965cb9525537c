package com.belravel.nba.mobile.calendar.data;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** Something on the calendar at a time: date_cal is when. */
public class Event {
    public final GregorianCalendar date_cal;

    public Event(Date date) {
        date_cal = new GregorianCalendar();
        date_cal.setTime(date);
    }

    /** A day of the calendar (year, month, day), the key events are found by. */
    public static class EventDate {
        public final int year, month, day;

        public EventDate(Calendar c) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof EventDate)) return false;
            EventDate d = (EventDate) o;
            return d.year == year && d.month == month && d.day == day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }
    }
}
