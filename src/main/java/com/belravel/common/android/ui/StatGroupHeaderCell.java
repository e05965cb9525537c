package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The header row of a stats group built in code. A tap on it tells the listener, with the object
 * (the section) it heads.
 */
public class StatGroupHeaderCell extends FrameLayout {
    /** Told when a header is tapped, with the header's object. */
    public interface StatsGroupHeaderCellListener {
        void onHeaderClicked(StatGroupHeaderCell cell, Object object);
    }

    public final TextView header;
    public StatsGroupHeaderCellListener listener;
    public Object object;

    public StatGroupHeaderCell(Context context) {
        super(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setPadding(pad, pad, pad, pad);
        addView(header);
        setOnClickListener(v -> {
            if (listener != null) listener.onHeaderClicked(this, object);
        });
    }
}
