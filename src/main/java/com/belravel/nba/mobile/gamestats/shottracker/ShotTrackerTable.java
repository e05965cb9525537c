/*
 * Builds the shot tracker's table in code as a column of horizontal rows: a bold header row on the
 * section background, then the away team, the home team and, optionally, the chosen player. Each
 * setData call clears and rebuilds every row. The cells show whatever strings setStatsForFilters
 * last stored, so those must be set before setData to show current numbers.
 */
package com.belravel.nba.mobile.gamestats.shottracker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerPlayer;
import com.belravel.nfl.bills.R;

/**
 * The shot tracker's table: free throws, two pointers and three pointers made of attempted over
 * the chosen quarters, a row for each team and one for the chosen player (when there is one).
 */
public class ShotTrackerTable extends LinearLayout {
    public ShotTrackerTable(Context context) {
        this(context, null);
    }

    public ShotTrackerTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the lines the teams (and the player) were last given with setStatsForFilters. */
    public void setData(ShotTrackerData data, ShotTrackerPlayer player) {
        // Clearing first lets setData run again for a new filter or player without stacking rows.
        removeAllViews();
        // The empty first cell sits over the name column.
        addRow(true, "", "FT", "2PT", "3PT");
        addRow(false, data.awayTeam.name, data.awayTeam.freeThrowStats, data.awayTeam.twoPointStats,
                data.awayTeam.threePointStats);
        addRow(false, data.homeTeam.name, data.homeTeam.freeThrowStats, data.homeTeam.twoPointStats,
                data.homeTeam.threePointStats);
        // A null player, meaning the whole team, gives only the two team rows.
        if (player != null) {
            addRow(false, player.name, player.freeThrowStats, player.twoPointStats, player.threePointStats);
        }
    }

    private void addRow(boolean header, String... cells) {
        LinearLayout row = new LinearLayout(getContext());
        if (header) row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.section_background));
        for (int i = 0; i < cells.length; i++) {
            TextView cell = new TextView(getContext());
            cell.setText(cells[i]);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
            if (header) cell.setTypeface(Typeface.DEFAULT_BOLD);
            cell.setGravity(i == 0 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
            // The padding is 6dp converted to pixels. At density 2.0 that is 12, so each cell gets
            // 24px on the left and 12px on the other sides.
            int pad = Math.round(6 * getResources().getDisplayMetrics().density);
            cell.setPadding(pad * 2, pad, pad, pad);
            // A width of 0 with weights 2, 1, 1, 1 splits the row into fifths: the name takes two
            // fifths and each stat column takes one.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, i == 0 ? 2f : 1f));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
