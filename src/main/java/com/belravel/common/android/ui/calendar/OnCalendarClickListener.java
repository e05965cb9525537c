package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

/** Told the day tapped on a CalendarView, which it now shows as selected. */
public interface OnCalendarClickListener {
    void onCalendarClick(CalendarView view, GregorianCalendar selectedDate);
}
