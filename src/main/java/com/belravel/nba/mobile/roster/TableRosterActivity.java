/*
 * Shows a roster as one stats table per section, each under a heading row, and opens the player
 * screen when a table row is tapped. loadWithNode parses the node into TableRosterData. A load is
 * requested only while that data is still null. populate rebuilds the tables from scratch each
 * time it runs.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.data.TableRosterData;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

public class TableRosterActivity extends LoadingActivity {

    public static final String EXTRA_PARAM_STRING = "CFL Roster Activity param string";
    private String param_string;

    private View rootView;
    private LinearLayout statsFrame;
    TableRosterData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        param_string = getIntent().getStringExtra(EXTRA_PARAM_STRING);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void loadWithNode(Node node) {
        DLog.v("Calling loadwithnode in CFLRosterActivity");
		data = new TableRosterData(node);
	}

	/**
	 * Once data has been parsed, no further load is requested.
	 */
	@Override
	protected boolean loadRequired() {
		return (data == null);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("ROSTER");
	}
	
	@Override
	protected void populateViews() {
        setContentView(R.layout.table_roster_activity);
		rootView = findViewById(R.id.root);
		statsFrame = (LinearLayout) rootView.findViewById(R.id.stats_frame);
	}

	@Override
	protected void populate() {
		// Old tables are cleared first so that repeated populate calls do not stack duplicates.
		statsFrame.removeAllViews();

		for (StatisticsSection section: data.sections){
            // The heading view is inflated for every section even though NCAA never adds it.
            View header = inflate.inflate(R.layout.header_in_page_wrap, null);
            ((TextView)header.findViewById(R.id.header_in_page_text)).setText(section.heading);

            StatsGroupView statsGroupView = new StatsGroupView(this);
            // Rows report clicks to this activity's onClick.
            statsGroupView.setRowClickListener(this);
            statsGroupView.setData(StatsGroupStatRow.StatType.NUMBER_POS, section, section.players, true,true);
            if (!Config.isNCAAApp()){
                statsFrame.addView(header);

            }
            statsFrame.addView(statsGroupView);

        }
	}

	@Override
	public void onClick(View view) {
		// Each table row's tag is a StatRow, and its own tag is passed to PlayerActivity.getIntent
		// as the player id.
		if (view instanceof StatsGroupStatRow) {
			StatsGroupView.StatRow row = (StatsGroupView.StatRow) ((StatsGroupStatRow) view).getTag();
			Intent intent = PlayerActivity.getIntent(this, row.tag);
            startActivity(intent);
		}
		super.onClick(view);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_sort_roster;
	}
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_SORT_ROSTER;
	}
}
