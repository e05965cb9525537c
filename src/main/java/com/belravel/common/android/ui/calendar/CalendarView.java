package com.belravel.common.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A month calendar: a row of weekday initials over six weeks of seven day cells, Sunday first,
 * from the week that holds the month's first day. The cells come from the CalendarAdapter. A
 * tapped day becomes the selected day and is reported to the OnCalendarClickListener; tapping a
 * day of the next or previous month also moves there. Month changes are reported to the
 * OnCalendarChangeListener.
 */
public class CalendarView extends LinearLayout {
    private static final int WEEKS = 6;
    private static final String[] WEEKDAYS = { "S", "M", "T", "W", "T", "F", "S" };

    private CalendarAdapter adapter;
    private OnCalendarClickListener clickListener;
    private OnCalendarChangeListener changeListener;
    private GregorianCalendar currentMonth;
    private GregorianCalendar selectedDay;
    private final LinearLayout[] weeks = new LinearLayout[WEEKS];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String day : WEEKDAYS) {
            TextView label = new TextView(context);
            label.setText(day);
            label.setGravity(Gravity.CENTER);
            header.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < WEEKS; i++) {
            weeks[i] = new LinearLayout(context);
            addView(weeks[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        currentMonth = firstOfMonth(new GregorianCalendar());
    }

    public void setCalendarAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        invalidateDays();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        changeListener = listener;
    }

    /** The first day of the month shown. */
    public GregorianCalendar getCurrentMonth() {
        return (GregorianCalendar) currentMonth.clone();
    }

    /** Shows the month of the date. */
    public void setMonth(GregorianCalendar date) {
        currentMonth = firstOfMonth(date);
        invalidateDays();
        if (changeListener != null) changeListener.onMonthChanged(this, getCurrentMonth());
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

    /** Selects the day and shows its month; the click listener is not told. */
    public void selectDay(GregorianCalendar day) {
        selectedDay = (GregorianCalendar) day.clone();
        if (!sameMonth(day, currentMonth)) setMonth(day);
        else invalidateDays();
    }

    /** Asks the adapter again for every cell. */
    public void invalidateDays() {
        GregorianCalendar day = getCurrentMonth();
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        GregorianCalendar today = new GregorianCalendar();
        for (LinearLayout week : weeks) {
            week.removeAllViews();
            for (int d = 0; d < 7; d++) {
                final GregorianCalendar cellDay = (GregorianCalendar) day.clone();
                FrameLayout cell = new FrameLayout(getContext());
                View content = adapter == null ? null : adapter.getDay(cellDay, sameMonth(cellDay, currentMonth),
                        selectedDay != null && sameDay(cellDay, selectedDay), sameDay(cellDay, today));
                if (content != null) {
                    cell.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                }
                cell.setOnClickListener(v -> onDayTapped(cellDay));
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void onDayTapped(GregorianCalendar day) {
        selectDay(day);
        if (clickListener != null) clickListener.onCalendarClick(this, (GregorianCalendar) day.clone());
    }

    private static GregorianCalendar firstOfMonth(GregorianCalendar date) {
        return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
    }

    private static boolean sameMonth(GregorianCalendar a, GregorianCalendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private static boolean sameDay(GregorianCalendar a, GregorianCalendar b) {
        return sameMonth(a, b) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }
}
