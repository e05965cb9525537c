package com.belravel.nba.mobile.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.home.fragment.CardListFragment;
import com.belravel.nfl.bills.R;

/**
 * A screen with one card list: the list at the path of LOADING_PATH (see CardListFragment), under
 * the title of ACTIVITY_TITLE, reported as ANALYTICS_MAJOR and ANALYTICS_MINOR (CARD_LIST and the
 * path when they are missing). The title bar takes the screen's options menu.
 */
public class CardListActivity extends YinzMenuActivity {
    public static final String LOADING_PATH = "card list activity loading path";
    public static final String ACTIVITY_TITLE = "card list activity title";
    public static final String ANALYTICS_MAJOR = "card list activity analytics major";
    public static final String ANALYTICS_MINOR = "card list activity analytics minor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra(ACTIVITY_TITLE)) setTitle(getIntent().getStringExtra(ACTIVITY_TITLE));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.card_list_activity);
        setSupportActionBar(titlebar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getSupportFragmentManager().findFragmentById(R.id.card_list_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.card_list_container, CardListFragment.newInstance(
                            getIntent().getStringExtra(LOADING_PATH), null, getAnalyticsMajorString(), getAnalyticsMinorString()))
                    .commit();
        }
    }

    @Override
    public String getAnalyticsMajorString() {
        String major = getIntent().getStringExtra(ANALYTICS_MAJOR);
        return TextUtils.isEmpty(major) ? "CARD_LIST" : major;
    }

    @Override
    public String getAnalyticsMinorString() {
        String minor = getIntent().getStringExtra(ANALYTICS_MINOR);
        return TextUtils.isEmpty(minor) ? getIntent().getStringExtra(LOADING_PATH) : minor;
    }
}
