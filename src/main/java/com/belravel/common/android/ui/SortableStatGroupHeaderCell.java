package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header row of a sortable roster built in code: a short pre-header column ("#") and the
 * header. A tap on either tells the listener which column (0 for the pre-header, 1 for the
 * header) to sort by, with the header's object.
 */
public class SortableStatGroupHeaderCell extends LinearLayout {
    /** Told which column of a header was tapped, with the header's object. */
    public interface SortableStatsGroupHeaderCellListener {
        void onSortColumnClicked(SortableStatGroupHeaderCell cell, int column, Object object);
    }

    private static int selectedColor = 0x40000000;

    /** The pressed shade of every SortableStatGroupHeaderCell made after this call. */
    public static void setSelectedColor(int argb) {
        selectedColor = argb;
    }

    public final TextView pre_header;
    public final TextView header;
    public SortableStatsGroupHeaderCellListener listener;
    public Object object;

    public SortableStatGroupHeaderCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        pre_header = column(context, pad, 0);
        pre_header.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        pre_header.setVisibility(GONE);
        header = column(context, pad, 1);
        addView(pre_header);
        addView(header, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView column(Context context, int pad, final int index) {
        TextView text = new TextView(context);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setPadding(pad, pad, pad, pad);
        StateListDrawable pressed = new StateListDrawable();
        pressed.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(selectedColor));
        text.setBackground(pressed);
        text.setOnClickListener(v -> {
            if (listener != null) listener.onSortColumnClicked(this, index, object);
        });
        return text;
    }
}
