/*
 * Inflates date_widget into itself as a vertical stack and fills its month and day views from a
 * Date.
 */
package com.belravel.nba.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nfl.bills.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A small calendar leaf: the month's short name over the day of the month ("SEP" over "8").
 */
public class DateWidget extends LinearLayout {
    private final TextView month;
    private final TextView day;

    public DateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.date_widget, this, true);
        month = findViewById(R.id.month);
        day = findViewById(R.id.day);
    }

    public void setDate(Date date) {
        // US English then upper case, so 8 September gives SEP on any device; the day comes from
        // the default time zone.
        month.setText(new SimpleDateFormat("MMM", Locale.US).format(date).toUpperCase(Locale.US));
        // Pattern d has no leading zero: 8, not 08.
        day.setText(new SimpleDateFormat("d", Locale.US).format(date));
    }
}
