/*
 * Shows one game's box score as views built in code inside a single container. Before the game, or
 * when the feed has no box, it shows a matchup line with the date, time and TV; otherwise it shows
 * the score by period as a heading row and one row per team. The team stats graphs follow when the
 * arguments ask for them. The factory methods store the game id, the team-stats flag and the
 * analytics resource in the arguments, which the loading observables and analytics getters read
 * back. Each delivery of data clears the container and rebuilds it.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.gamestats.boxscore.LinearGraphStatView;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import rx.Observable;

/**
 * A game's box score tab, read from the box score feed (see BoxScoreData): the score by period
 * (or, before the game, who plays, when and where to watch), then the teams' stats compared in
 * the teams' colours, unless left out.
 */
public class BoxScoreTabFragment extends RxLoadingFragment<BoxScoreData> {
    private static final String ARG_GAME_ID = "box score tab fragment game id";
    private static final String ARG_TEAM_STATS = "box score tab fragment team stats";
    private static final String ARG_ANALYTICS_MAJOR = "box score tab fragment analytics major";

    private LinearLayout content;

    /** The team stats tab: the score and the team stats. */
    public static Fragment newInstance(String gameId) {
        return newInstance(gameId, true, R.string.analytics_res_major_gs_team_stats);
    }

    /** The overview tab: the score, and the team stats only when withTeamStats is set. */
    public static Fragment newOverview(String gameId, boolean withTeamStats) {
        return newInstance(gameId, withTeamStats, R.string.analytics_res_major_gs_overview);
    }

    private static Fragment newInstance(String gameId, boolean withTeamStats, int analyticsMajor) {
        Bundle args = new Bundle();
        // A null game id is stored as "", so the loading id observable always has a string to
        // emit.
        args.putString(ARG_GAME_ID, gameId == null ? "" : gameId);
        args.putBoolean(ARG_TEAM_STATS, withTeamStats);
        args.putInt(ARG_ANALYTICS_MAJOR, analyticsMajor);
        BoxScoreTabFragment fragment = new BoxScoreTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.box_score_tab_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // content is looked up before super.onViewCreated so it is already set if onDataAvailable
        // runs during the superclass's setup.
        content = view.findViewById(R.id.box_score_tab_content);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDataAvailable(BoxScoreData data) {
        // Clearing first keeps repeated deliveries from stacking rows; a null result leaves only
        // the no-data message.
        content.removeAllViews();
        if (data == null) {
            content.addView(text(getString(R.string.gamestats_no_data), false));
            return;
        }
        if (data.boxData == null || data.boxData.box_state == BoxScoreData.BoxState.PREVIEW) {
            content.addView(text(data.awayTeam.name + " @ " + data.homeTeam.name, true));
            // Empty fields still leave their separators, and trim removes only those at the ends:
            // date "Sunday, Sep 8", time "1:00 PM" and no TV give "Sunday, Sep 8  1:00 PM".
            content.addView(text(TextUtils.join("  ", new String[]{data.date_formatted, data.time_formatted, data.tv}).trim(), false));
        } else {
            // The first row passes home as null and so shows the column names; its label comes
            // from the box data's state.
            addScoreRow(data.boxData.state, data, null);
            addScoreRow(data.boxData.awayTeam, data, false);
            addScoreRow(data.boxData.homeTeam, data, true);
        }
        if (getArguments().getBoolean(ARG_TEAM_STATS)) addTeamStats(data);
    }

    /** A row of the score by period: the column names when home is null, else a team's points. */
    private void addScoreRow(String label, BoxScoreData data, Boolean home) {
        LinearLayout row = new LinearLayout(getContext());
        if (home == null) row.setBackgroundResource(R.color.section_background);
        // The label gets weight 2 and each cell weight 1, so with columns ONE to FOUR and TOTAL
        // the label takes 2/7 of the width and each period 1/7. Team labels are bold; the
        // heading's label is not.
        row.addView(text(label, home != null), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        // Columns go in the enum's order and any the feed lacks are skipped, so a game with
        // overtime gains an OT cell between FOUR and TOTAL, and baseball's R, H and E come last.
        for (BoxScoreBoxPeriod.Column column : BoxScoreBoxPeriod.Column.values()) {
            BoxScoreBoxPeriod period = data.boxData.periods.get(column);
            if (period == null) continue;
            TextView cell = text(home == null ? period.name : home ? period.home : period.away,
                    column == BoxScoreBoxPeriod.Column.TOTAL);
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row);
    }

    private void addTeamStats(BoxScoreData data) {
        // With no sections nothing is added, not even the row of team codes.
        if (data.statsSections.isEmpty()) return;
        View labels = inflate.inflate(R.layout.box_graph_labels, content, false);
        ((TextView) labels.findViewById(R.id.box_score_graph_away_team)).setText(data.awayTeam.triCode);
        ((TextView) labels.findViewById(R.id.box_score_graph_home_team)).setText(data.homeTeam.triCode);
        content.addView(labels);
        // Each team's graph colour is the primary colour looked up for its tri code.
        int awayColor = LogoFactory.primaryColorIntForTriCode(data.awayTeam.triCode);
        int homeColor = LogoFactory.primaryColorIntForTriCode(data.homeTeam.triCode);
        for (int i = 0; i < data.statsSections.size(); i++) {
            for (BoxScoreStat stat : data.statsSections.get(i).stats) {
                LinearGraphStatView statView = new LinearGraphStatView(getContext());
                statView.setColors(awayColor, homeColor);
                statView.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
                content.addView(statView);
            }
            // A spacer goes between sections but not after the last one, so three sections get two
            // spacers.
            if (i < data.statsSections.size() - 1) content.addView(inflate.inflate(R.layout.box_graph_space, content, false));
        }
    }

    private TextView text(String text, boolean bold) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        if (bold) view.setTypeface(view.getTypeface(), Typeface.BOLD);
        // Every text cell gets the same size and colour, and the same padding on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.gamestats_cell_padding);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    protected Class<BoxScoreData> getClazz() {
        return BoxScoreData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(() -> getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(() -> getArguments().getString(ARG_GAME_ID, ""));
    }

    @Override
    public int getAnalyticsMajorResource() {
        // Without arguments the analytics major is 0 and the minor is null.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_ANALYTICS_MAJOR);
    }

    @Override
    public String getAnalyticsMinorString() {
        return getArguments() == null ? null : getArguments().getString(ARG_GAME_ID);
    }
}
