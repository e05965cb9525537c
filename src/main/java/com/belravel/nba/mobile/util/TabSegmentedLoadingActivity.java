package com.belravel.nba.mobile.util;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.loading.LoadingActivity;

import java.util.HashMap;

/**
 * A LoadingActivity containing a TabLayout and a ViewPager.  The ViewPager's PageChange listener
 * fires when a page is swiped to, and when a new tab with the TabLayout is selected.
 * <p>
 * This Activity can either create tabs from a web call, or they can be made render-time.
 *
 */
public abstract class TabSegmentedLoadingActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker {

    private final static String BUNDLE_CURRENT_POSITION = "BUNDLE_CURRENT_POSITION";

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected int currentPosition = 0;
    protected FragmentStatePagerAdapter adapter;
    //set this to a non-negative integer in a subclass to tell the Activity what tab to land on
    protected int startingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the stored index is restored here; the pager itself is not moved to it in this
            // class.
            currentPosition = savedInstanceState.getInt(BUNDLE_CURRENT_POSITION, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_CURRENT_POSITION, currentPosition);
    }

    @Override
    protected void populateViews() {
        super.populateViews();

        setContentView(getLayoutId());


        viewPager = (ViewPager) findViewById(com.belravel.nfl.bills.R.id.tab_segmented_viewpager);

        // Returning false leaves the touch unconsumed, so the pager still handles swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                updateAd();
                loadedAdobeExtraVarsReady(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        tabLayout = (TabLayout) findViewById(com.belravel.nfl.bills.R.id.tab_segmented_tabs);


        // Tabs are built here only when they need no data; otherwise populate builds them after
        // the load.
        if (!createsTabsFromWebCall()) {
            initTabs();
        }

    }

    private void initTabs() {
        adapter = getFragmentPagerAdapter();
        try {
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // The default of -1 keeps the pager's own first page.
            if (startingPosition > -1) {
                viewPager.setCurrentItem(startingPosition, true);
            }
        } catch (IllegalStateException | NullPointerException e) {
            return;
        }
        updateAd();
        loadedAdobeExtraVarsReady();
    }

    /**
     * If we assume our data call gives us the tab information, we must create them one call the response
     */
    @Override
    protected void populate() {
        super.populate();
        // Exactly one of populateViews and populate builds the tabs, decided by
        // createsTabsFromWebCall.
        if (createsTabsFromWebCall())
            initTabs();
    }

    /**
     * Subclasses must give us configured Fragments
     */
    protected abstract FragmentStatePagerAdapter getFragmentPagerAdapter();


    /**
     * This method tells us if we should wait for some network data call in order to know what fragments to add to {@link #adapter}
     */
    protected abstract boolean createsTabsFromWebCall();

    @Override
    protected boolean usesRefreshButton() {
        return false;
    }

    protected int getLayoutId() {
        return com.belravel.nfl.bills.R.layout.tab_segmented_activity;
    }


    @Override
    public String getAnalyticsMajorString() {
        if (adapter != null) {
            // instantiateItem returns the fragment for the current page, creating it if it does
            // not exist yet.
            YinzSupportFragment fragment = (YinzSupportFragment) adapter.instantiateItem(viewPager, currentPosition);
            int analyticsResource = fragment.getAnalyticsMajorResource();
            // A resource id of 0 means the fragment has no name of its own, so the activity's
            // default is used.
            if (analyticsResource != 0) {
                return getResources().getString(analyticsResource);
            }
        }
        return super.getAnalyticsMajorString();
    }

    @Override
    public String getAnalyticsMinorString() {
        if (adapter != null) {
            YinzSupportFragment fragment = (YinzSupportFragment) adapter.instantiateItem(viewPager, currentPosition);
            return fragment.getAnalyticsMinorString();
        }
        return super.getAnalyticsMinorString();
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        // Always empty: this class adds no extra Adobe variables.
        HashMap<String, String> map = new HashMap<>();

        return map;
    }
}
