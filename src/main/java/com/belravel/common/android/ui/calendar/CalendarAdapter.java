package com.belravel.common.android.ui.calendar;

import android.view.View;

import java.util.GregorianCalendar;

/** Gives a CalendarView its day cells and is told which day is selected. */
public interface CalendarAdapter {
    /** The cell of a day; null leaves the cell empty. */
    View getDay(GregorianCalendar day, boolean inMonth, boolean isSelected, boolean isToday);

    /** The day the user (or the screen) selected; an adapter that doesn't care ignores it. */
    default void selectDay(GregorianCalendar day) {
    }
}
