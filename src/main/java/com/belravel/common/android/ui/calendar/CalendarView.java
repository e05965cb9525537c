package com.belravel.common.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A month as a grid of weeks, Sunday first, with the days of the neighbouring months that fill
 * the first and last weeks. The adapter draws each day's cell; tapping a cell selects its day,
 * which the adapter and the click listener are told of. The change listener is told of each month
 * the first time the adapter draws its days.
 */
public class CalendarView extends LinearLayout {
    private CalendarAdapter adapter;
    private OnCalendarChangeListener changeListener;
    private OnCalendarClickListener clickListener;
    private GregorianCalendar month = firstOfMonth(new GregorianCalendar());
    private GregorianCalendar selected;
    private boolean monthAnnounced;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCalendarAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        invalidateDays();
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    /** Any day of the month shown (its first). */
    public GregorianCalendar getCurrentMonth() {
        return (GregorianCalendar) month.clone();
    }

    /** Shows the month of the given day. */
    public void setMonth(GregorianCalendar day) {
        month = firstOfMonth(day);
        monthAnnounced = false;
        invalidateDays();
    }

    public void incrementMonth() {
        GregorianCalendar next = getCurrentMonth();
        next.add(Calendar.MONTH, 1);
        setMonth(next);
    }

    public void decrementMonth() {
        GregorianCalendar previous = getCurrentMonth();
        previous.add(Calendar.MONTH, -1);
        setMonth(previous);
    }

    /** Selects the day, showing its month, and tells the adapter. */
    public void selectDay(GregorianCalendar day) {
        selected = (GregorianCalendar) day.clone();
        if (!sameMonth(day, month)) setMonth(day);
        else invalidateDays();
        if (adapter != null) adapter.selectDay((GregorianCalendar) day.clone());
    }

    /** Asks the adapter for every cell again. */
    public void invalidateDays() {
        removeAllViews();
        if (adapter == null) return;
        GregorianCalendar day = getCurrentMonth();
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        GregorianCalendar today = new GregorianCalendar();
        boolean drawn = false;
        do {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                final GregorianCalendar cellDay = (GregorianCalendar) day.clone();
                View cell = adapter.getDay(cellDay, sameMonth(cellDay, month),
                        selected != null && sameDay(cellDay, selected), sameDay(cellDay, today));
                if (cell == null) cell = new Space(getContext());
                else drawn = true;
                cell.setOnClickListener(v -> {
                    selectDay(cellDay);
                    if (clickListener != null) clickListener.onCalendarClick(this, (GregorianCalendar) cellDay.clone());
                });
                // A cell keeps the size its adapter gave it; one without shares the week's width.
                ViewGroup.LayoutParams given = cell.getLayoutParams();
                LayoutParams params = given != null ? new LayoutParams(given.width, given.height)
                        : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                week.addView(cell, params);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } while (sameMonth(day, month));
        if (drawn && !monthAnnounced && changeListener != null) {
            monthAnnounced = true;
            changeListener.onMonthChanged(this, getCurrentMonth());
        }
    }

    private static GregorianCalendar firstOfMonth(GregorianCalendar day) {
        return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return sameMonth(a, b) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }
}
