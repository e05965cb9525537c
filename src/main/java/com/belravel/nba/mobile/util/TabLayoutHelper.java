package com.belravel.nba.mobile.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Fits a pager's tab bar to its tabs: with auto-adjust on, the tabs share the bar's width when they
 * all fit, and scroll when they don't. It adjusts once the bar is laid out and whenever the pager
 * gets another adapter.
 */
public class TabLayoutHelper {
    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private boolean autoAdjust;

    public TabLayoutHelper(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public void setAutoAdjustTabModeEnabled(boolean enabled) {
        if (enabled && !autoAdjust) {
            viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> tabLayout.post(this::adjustTabMode));
            tabLayout.post(this::adjustTabMode);
        }
        autoAdjust = enabled;
    }

    private void adjustTabMode() {
        if (!autoAdjust || tabLayout.getWidth() == 0 || tabLayout.getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int widest = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            widest = Math.max(widest, tab.getMeasuredWidth());
        }
        boolean fits = widest * strip.getChildCount() <= tabLayout.getWidth();
        tabLayout.setTabMode(fits ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(fits ? TabLayout.GRAVITY_FILL : TabLayout.GRAVITY_CENTER);
    }
}
