package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a sortable roster built in code: number, name and year. While pressed it is shaded in
 * the colour set for every such cell.
 */
public class SortableStatGroupStatCell extends LinearLayout {
    private static int selectedColor = 0x40000000;

    /** The pressed shade of every SortableStatGroupStatCell made after this call. */
    public static void setSelectedColor(int argb) {
        selectedColor = argb;
    }

    public final View row_view;
    public final TextView number;
    public final TextView name;
    public final TextView year;

    public SortableStatGroupStatCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
        StateListDrawable pressed = new StateListDrawable();
        pressed.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(selectedColor));
        setForeground(pressed);
        row_view = this;
        number = new TextView(context);
        number.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        number.setGravity(Gravity.CENTER);
        number.setVisibility(GONE);
        addView(number);
        name = new TextView(context);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        year = new TextView(context);
        year.setPadding(0, 0, (int) (8 * getResources().getDisplayMetrics().density), 0);
        addView(year);
    }
}
