package com.belravel.nba.mobile.calendar.sync;

/** Told when a calendar update has finished (on the updating thread). */
public interface CalendarSyncListener {
    void onCalendarSyncComplete(boolean success);
}
