/*
 * Hosts the injury report screen: a single InjuryFragment inside the injury_activity layout. The
 * report type and id come from intent extras, defaulting to report type 1. The title comes from an
 * optional extra and falls back to "INJURIES".
 */
package com.belravel.nba.mobile.injury;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.bills.R;

/**
 * Shows the injury report views
 */

public class InjuryActivity extends YinzMenuActivity {
	
	public static final String EXTRA_REPORT_TYPE = "Injury Activity extra report type";
	public static final String EXTRA_TITLE = "Injury Activity extra title";
	public static final String EXTRA_ID = "Injury Activity extra id";

	/**
	 * Set only when the intent carries EXTRA_TITLE. createIntent does not add it, so callers that
	 * want a custom title must put it on the intent themselves.
	 */
	private String title;

	public static Intent createIntent(Context context, int report_type, String id){
		Intent intent = new Intent(context, InjuryActivity.class);
		intent.putExtra(EXTRA_REPORT_TYPE, report_type);
		intent.putExtra(EXTRA_ID, id);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
		super.onCreate(savedInstanceState);
	}

	
	@Override
	protected void populateViews() {
		setContentView(R.layout.injury_activity);
        setupInjuryFragment();
	}

    protected void setupInjuryFragment(){
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment already registered under the tag, such as one restored after
        // recreation, so its state is kept. A new one is built only when none exists.
        InjuryFragment injuryFragment = (InjuryFragment) fm.findFragmentByTag(InjuryFragment.TAG);
        if (injuryFragment == null){
            Intent intent = getIntent();
            String id = intent.getStringExtra(EXTRA_ID);
            // Without a report-type extra, the report type defaults to 1.
            int reportType = intent.getIntExtra(EXTRA_REPORT_TYPE, 1);
            injuryFragment = InjuryFragment.createFragment(reportType, id, true);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Replacing under the same tag keeps the fragment findable by the lookup above the next
        // time views are populated.
        ft.replace(R.id.injury_frame, injuryFragment, InjuryFragment.TAG);
        ft.commit();
    }
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
        setTitle(TextUtils.isEmpty(title) ? "INJURIES" : title);
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_injury;
	}

}
