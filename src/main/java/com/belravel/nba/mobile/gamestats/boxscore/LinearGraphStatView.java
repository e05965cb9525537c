package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nfl.bills.R;

/**
 * One stat compared between the two teams: the home value, the stat's name and the away value
 * over a bar split between the teams' colours in proportion to their values.
 */
public class LinearGraphStatView extends LinearLayout {
    /** What the values are: BOX_SCORE compares the two teams' totals of a game. */
    public enum Type { BOX_SCORE }

    private final View awayBar;
    private final View homeBar;

    public LinearGraphStatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.linear_graph_stat_view, this, true);
        awayBar = findViewById(R.id.linear_graph_stat_away_bar);
        homeBar = findViewById(R.id.linear_graph_stat_home_bar);
    }

    public void setColors(int awayColor, int homeColor) {
        awayBar.setBackgroundColor(awayColor);
        homeBar.setBackgroundColor(homeColor);
    }

    /** Shows the stat; negative values count as 0, and two zeros split the bar evenly. */
    public void setValue(BoxScoreStat stat, Type type) {
        ((TextView) findViewById(R.id.linear_graph_stat_away_value)).setText(stat.away);
        ((TextView) findViewById(R.id.linear_graph_stat_name)).setText(stat.name);
        ((TextView) findViewById(R.id.linear_graph_stat_home_value)).setText(stat.home);
        float away = Math.max(0f, stat.awayValue);
        float home = Math.max(0f, stat.homeValue);
        if (away + home == 0f) away = home = 1f;
        setWeight(awayBar, away);
        setWeight(homeBar, home);
    }

    private static void setWeight(View bar, float weight) {
        LayoutParams params = (LayoutParams) bar.getLayoutParams();
        params.weight = weight;
        bar.setLayoutParams(params);
    }
}
