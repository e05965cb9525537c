/*
 * Keeps one URL in the fragment's arguments, set by newInstance, and each time the view is created
 * builds a WebView in code, not from a layout, and loads that URL into it.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.nfl.bills.R;

/**
 * A game tab that shows a web page, such as the game's live blog; links open in the tab itself.
 * A missing URL leaves the page blank.
 */
public class WebGameTabsFragment extends YinzSupportFragment {
    private static final String ARG_URL = "web game tabs fragment url";

    public static Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        WebGameTabsFragment fragment = new WebGameTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(inflater.getContext());
        // JavaScript is turned on so that pages which build their content with scripts still
        // render.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Null arguments are allowed, so a fragment created without newInstance shows an empty
        // WebView instead of failing.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (!TextUtils.isEmpty(url)) web.loadUrl(url);
        return web;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_web;
    }
}
