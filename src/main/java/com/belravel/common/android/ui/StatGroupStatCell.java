package com.belravel.common.android.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row of a stats group built in code: the number (hidden until set visible) and the name,
 * on row_view, whose background marks whether the row can be tapped.
 */
public class StatGroupStatCell extends LinearLayout {
    public final View row_view;
    public final TextView number;
    public final TextView name;

    public StatGroupStatCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
        row_view = this;
        number = new TextView(context);
        number.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        number.setGravity(Gravity.CENTER);
        number.setVisibility(GONE);
        addView(number);
        name = new TextView(context);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
