/*
 * Loads roster XML from a URL built from the base URL, a roster path resource and an optional
 * query string from the launching intent, then wraps it in CFLRosterData. populate clears the
 * stats frame and adds a heading view and a StatsGroupView for each section, in section order.
 * Loading is needed only while data is null, so a loaded roster is reused. Tapping a stat row
 * reaches onClick, which opens PlayerActivity for that row.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.data.CFLRosterData;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

/**
 * an activity to show the CFL roster. loads the xml, then populates a big channel with sections(titles,striped) that have the players listed
 *
 */
public class CFLRosterActivity extends LoadingActivity {

    /**
     * The intent extra key whose value becomes the query string of the loading URL.
     */
    public static final String EXTRA_PARAM_STRING = "CFL Roster Activity param string";

    /** the LL that has the stats sections in it */
    private LinearLayout statsFrame;

    /** the root view */
    private View rootView;

    /** data for this feature */
    CFLRosterData data;

    /** optional query string appended to the loading url */
    private String param_string;

    public CFLRosterActivity() {  }

    protected void onCreate(Bundle savedInstanceState){
        Intent thisIntent = getIntent();
        // Read before super.onCreate, so the value is in place before any base-class setup that
        // builds the loading URL.
        param_string = thisIntent.getStringExtra(EXTRA_PARAM_STRING);

        super.onCreate(savedInstanceState);
    }

    protected void loadWithNode(Node n) {
        DLog.v("Calling loadwithnode in CFLRosterActivity");
        data = new CFLRosterData(n);
    }

    /**
     * Once loadWithNode has set data, no further load is required, so the same data is reused when
     * the views are rebuilt.
     */
    protected boolean loadRequired() { return data == null; }

    protected String getLoadingUrl(){
        Resources resources = getResources();
        String urlAddition = resources.getString(R.string.LOADING_PATH_SORT_ROSTER);

        String param = "";

        if(param_string != null){
            // For example, a param_string of "season=1" adds "?season=1", while a null value
            // leaves the path without a query.
            param = "?" + param_string;
        }

        // The base URL is chosen with the override league string, then the roster path and the
        // optional query are appended.
        return Config.getBaseUrl(getOverrideLeagueString())+urlAddition+param;
    }


    @Override
    protected void populateTitlebar(){
        super.populateTitlebar();
        setTitle("ROSTER");
    }


    /**
     * inflate the layout and find the views
     */
    @Override
    protected void populateViews(){
        setContentView(R.layout.cfl_roster_activity);
        rootView = findViewById(R.id.root);

        statsFrame = (LinearLayout) rootView.findViewById(R.id.stats_frame);
    }

    /**
     * process the data, and update the views
     */
    @Override
    protected void populate(){
        // The frame is cleared first, so calling populate again does not duplicate the sections.
        statsFrame.removeAllViews();

        View statsInPageShell;
        StatsGroupView nextStatsGroupView;
        for (StatisticsSection nextSection : data.sections) {
            // Inflated without a parent; the heading view is added to statsFrame below.
            statsInPageShell = inflate.inflate(R.layout.header_in_page_wrap, null);
            ((TextView)statsInPageShell.findViewById(R.id.header_in_page_text)).setText(nextSection.heading);

            nextStatsGroupView = new StatsGroupView(this);
            // The activity handles row clicks, so taps on rows arrive in onClick below.
            nextStatsGroupView.setRowClickListener(this);
            nextStatsGroupView.setData(StatsGroupStatRow.StatType.NUMBER_POS, nextSection, nextSection.players, true, true);
            // Each heading is added directly before its own group, which keeps the title above its
            // players.
            statsFrame.addView(statsInPageShell);
            statsFrame.addView(nextStatsGroupView);
        }
    }

    @Override
    public void onClick(View v){
        if(v instanceof StatsGroupStatRow){
            // The row's tag holds its StatRow, and that StatRow's tag is what
            // PlayerActivity.getIntent receives.
            StatsGroupView.StatRow s = (StatsGroupView.StatRow) ((StatsGroupStatRow) v).getTag();
            startActivity(PlayerActivity.getIntent(this, s.tag));
        }
        // super is still called, so the base class handles clicks on any other view.
        super.onClick(v);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_sort_roster;
    }


}
