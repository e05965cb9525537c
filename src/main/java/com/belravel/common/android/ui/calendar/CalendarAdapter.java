package com.belravel.common.android.ui.calendar;

import android.view.View;

import java.util.GregorianCalendar;

/**
 * Makes the cells of a CalendarView: one view per day shown.
 */
public interface CalendarAdapter {
    /**
     * The cell of the day; in_month is false for the days of the weeks around the month shown,
     * selected for the chosen day, today for the current date. Null leaves the cell empty.
     */
    View getDay(GregorianCalendar cal, boolean in_month, boolean selected, boolean today);
}
