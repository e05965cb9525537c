package com.belravel.common.android.ui.tablet;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;

/**
 * One row of a stats group: a cell per stat, sized by the stat's width (L, M or S). The first
 * cell (the season, or the number and position, depending on the StatType) is left-aligned, the
 * others centred. A header row is bold.
 */
public class StatsGroupStatRow extends LinearLayout {
    /** What the row's first cells hold: a season, or a player's number and position. */
    public enum StatType { SEASON, NUMBER_POS }

    private static final int LARGE_DP = 150, MEDIUM_DP = 90, SMALL_DP = 52, HEIGHT_DP = 40;

    public final StatType type;

    public StatsGroupStatRow(Context context, StatType type, StatsGroup stats, boolean header) {
        super(context);
        this.type = type;
        setOrientation(HORIZONTAL);
        setMinimumHeight(dp(HEIGHT_DP));
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < stats.size(); i++) {
            SortStat stat = stats.get(i);
            TextView cell = new TextView(context);
            cell.setText(stat.value);
            cell.setGravity(i == 0 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
            cell.setPadding(dp(6), 0, dp(6), 0);
            if (header) cell.setTypeface(Typeface.DEFAULT_BOLD);
            addView(cell, new LayoutParams(dp(widthDp(stat.width)), LayoutParams.WRAP_CONTENT));
        }
    }

    private static int widthDp(String width) {
        if ("L".equals(width)) return LARGE_DP;
        if ("M".equals(width)) return MEDIUM_DP;
        return SMALL_DP;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
