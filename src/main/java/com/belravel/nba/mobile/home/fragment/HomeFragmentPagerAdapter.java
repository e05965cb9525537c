package com.belravel.nba.mobile.home.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.home.data.FilterBarTab;

import java.util.ArrayList;

/**
 * The pages of a tab bar: each tab's card list, at the path its action names (its "path"
 * parameter, in any case) and reported under its majorResource and minorResource.
 */
public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<FilterBarTab> tabs;

    @SuppressWarnings("deprecation")
    public HomeFragmentPagerAdapter(FragmentManager fm, ArrayList<FilterBarTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        YCUrl action = tabs.get(position).getAction();
        if (action == null) return CardListFragment.newInstance(null, null, null, null);
        return CardListFragment.newInstance(action.getQueryParameterIgnoreCase("path"), action,
                action.getQueryParameter("majorResource"), action.getQueryParameter("minorResource"));
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
