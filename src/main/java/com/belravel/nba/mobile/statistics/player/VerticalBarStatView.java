package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nba.mobile.statistics.player.data.BarGraphData;
import com.belravel.nfl.bills.R;

/**
 * A player's stats as vertical bars side by side, each with its value above and its label below;
 * a bar's height is its share of the graph's height. Season bars are in the team's primary
 * colour, career bars in its secondary colour.
 */
public class VerticalBarStatView extends LinearLayout {
    public enum Type { PLAYER_SEASON, PLAYER_CAREER }

    private static final int BAR_AREA_DP = 120;

    public VerticalBarStatView(Context context) {
        this(context, null);
    }

    public VerticalBarStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    /** Replaces the bars with the data's. */
    public void setData(BarGraphData data, Type type) {
        removeAllViews();
        int color = getResources().getColor(type == Type.PLAYER_SEASON ? R.color.team_primary : R.color.team_secondary);
        for (BarGraphData.Bar bar : data.bars) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            TextView value = new TextView(getContext());
            value.setText(bar.value);
            value.setGravity(Gravity.CENTER);
            column.addView(value);

            View fill = new View(getContext());
            fill.setBackgroundColor(color);
            column.addView(fill, new LayoutParams(dp(24), Math.max(1, (int) (dp(BAR_AREA_DP) * bar.fraction))));

            TextView label = new TextView(getContext());
            label.setText(bar.label);
            label.setGravity(Gravity.CENTER);
            column.addView(label);

            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
