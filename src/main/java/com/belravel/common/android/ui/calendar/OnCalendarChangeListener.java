package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

/** Told the month a CalendarView shows after it changes (currentDate is its first day). */
public interface OnCalendarChangeListener {
    void onMonthChanged(CalendarView view, GregorianCalendar currentDate);
}
