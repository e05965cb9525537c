/*
 * Shows a team's statistics screen on top of the loading activity's lifecycle. The team id comes
 * from the intent and keys the load; loadWithNode parses the loaded node into StatisticsData, and
 * loadRequired stays true until that happens. populateViews inflates the layout, then populate
 * adds an optional heading and a StatsGroupView for each section. Taps on stat rows open the row's
 * clickthrough URL if it has one, otherwise the player's screen.
 */
package com.belravel.nba.mobile.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsData;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

public class TeamStatisticsActivity extends LoadingActivity {
    public static final String EXTRA_TEAM_ID = "team stats activity extra team id";

    /**
     * Null until loadWithNode runs; loadRequired uses that to ask for a load.
     */
    StatisticsData data;
    private LinearLayout statsFrame;
    private View rootView;
    private String teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate so the id is set before any base-class hook that may ask for
        // getLoadingId.
        teamId = intent.getStringExtra(EXTRA_TEAM_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLoadingId(){
        // Falls back to an empty id when the intent carried no team id.
        return teamId==null?"":teamId;
    }

    @Override
    protected void loadWithNode(Node node){
        DLog.v("Calling loadwithnode in RosterActivity");
        data = new StatisticsData(node);
    }

    @Override
    protected boolean loadRequired() {
        return data == null;
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle("STATISTICS");
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.team_statistics_activity);
        rootView = findViewById(R.id.root);
        statsFrame = (LinearLayout) rootView.findViewById(R.id.stats_frame);
    }

    @Override
    protected void populate(){
        // Cleared first so a repeat populate does not stack duplicate sections.
        statsFrame.removeAllViews();

        for (StatisticsSection section : data.sections) {
            // Headings are added only when non-null and non-empty; a section without one still
            // gets its table.
            if (section.heading != null && !"".equals(section.heading)) {
                View headerView = inflate.inflate(R.layout.header_in_page, null);
                TextView headerText = (TextView) headerView.findViewById(R.id.header_in_page_text);
                headerText.setText(section.heading);
                headerView.setPadding(0, 0, 0 , (int) getResources().getDimension(R.dimen.activity_content_margin));
                statsFrame.addView(headerView);
            }

            StatsGroupView view = new StatsGroupView(this);
            // The activity is the row listener, so row taps arrive in onClick below.
            view.setRowClickListener(this);
            view.setData(StatsGroupStatRow.StatType.NUMBER_POS, section, section.players, true, true);
            statsFrame.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        DLog.v("Team stats on click");
        if(v instanceof StatsGroupStatRow){

            // Stat row views carry their StatRow as the tag; a row without a tag is ignored.
            StatsGroupView.StatRow row = (StatsGroupView.StatRow)((StatsGroupStatRow) v).getTag();

            if(row != null) {
                // A non-empty clickthrough URL wins; otherwise the row's tag is passed to
                // PlayerActivity to open that player.
                if (row.getCardData() != null && !TextUtils.isEmpty(row.getCardData().getClickthroughURL())) {
                    YCUrlResolver.get().resolveUrl(row.getCardData().getClickthroughURL(), this);
                } else {
                    Intent intent = PlayerActivity.getIntent(this, row.tag);
                    startActivity(intent);
                }
            }
        }

        // Runs for every clicked view, including stat rows already handled above.
        super.onClick(v);
    }

    @Override
    public String getAnalyticsMinorString() {

        // The D-League app reports the team id as the minor analytics string; others use the base
        // value.
        if (Config.isNBADLeagueApp()) {
            return teamId;
        }
        return super.getAnalyticsMinorString();

    }

    @Override
    protected int getAnalyticsMajorResource() {
        // Analytics major and loading path reuse the roster resources; the canned load uses the
        // raw team_stats resource.
        return R.string.analytics_res_major_roster;
    }

    @Override
    protected int getCannedLoadingId() {
        return R.raw.team_stats;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_ROSTER;
    }

}
