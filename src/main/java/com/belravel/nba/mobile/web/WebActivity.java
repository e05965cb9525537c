/*
 * Reads the page title and URL from the intent through overridable key methods and shows the URL
 * in a JavaScript-enabled WebView whose client also comes from an overridable factory.
 */
package com.belravel.nba.mobile.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.bills.R;

/**
 * Shows a web page in the app, with the page's title in the titlebar. The intent gives the URL,
 * the title and the analytics names with the EXTRA_ keys.
 */
public class WebActivity extends YinzMenuActivity {
    public static final String EXTRA_TITLE = "Web activity extra title";
    public static final String EXTRA_URL = "Web activity extra url";
    public static final String EXTRA_ANALYTICS_MAJOR = "Web activity extra analytics major res";
    public static final String EXTRA_ANALYTICS_MINOR = "Web activity extra analytics minor res";

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An empty or missing title keeps the screen's default one.
        String title = getIntent().getStringExtra(titleKey());
        if (!TextUtils.isEmpty(title)) setTitle(title);
        super.onCreate(savedInstanceState);
        // webView is only assigned in populateViews, so that must have run by the time
        // super.onCreate returns.
        String url = getIntent().getStringExtra(urlKey());
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.web_activity);
        webView = findViewById(R.id.web_activity_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // BlockingWebActivity overrides this factory to catch its callback URL.
        webView.setWebViewClient(newWebViewClient());
    }

    /** Keeps links inside this screen. */
    protected WebViewClient newWebViewClient() {
        return new WebViewClient();
    }

    protected String titleKey() {
        return EXTRA_TITLE;
    }

    protected String urlKey() {
        return EXTRA_URL;
    }

    @Override
    public String getAnalyticsMajorString() {
        String major = getIntent().getStringExtra(EXTRA_ANALYTICS_MAJOR);
        // Without the extra the superclass's name is used; the minor string below has no such
        // fallback and may be null.
        return major != null ? major : super.getAnalyticsMajorString();
    }

    @Override
    public String getAnalyticsMinorString() {
        return getIntent().getStringExtra(EXTRA_ANALYTICS_MINOR);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is none.
        if (webView != null && webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
