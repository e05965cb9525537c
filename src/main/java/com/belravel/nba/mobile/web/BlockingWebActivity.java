package com.belravel.nba.mobile.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.nba.mobile.home.HomeActivity;

/**
 * A web page the user must get through, such as a forced log in: Back does nothing, and the
 * screen closes (recording the log in) once the page leads to the callback URL.
 */
public class BlockingWebActivity extends WebActivity {
    public static final String EXTRA_URL = "Blocking Web activity extra url";
    public static final String EXTRA_CALLBACK_URL = "Blocking Web activity extra callback url";

    @Override
    protected String urlKey() {
        return EXTRA_URL;
    }

    @Override
    protected WebViewClient newWebViewClient() {
        final String callback = getIntent().getStringExtra(EXTRA_CALLBACK_URL);
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (callback != null && !callback.isEmpty() && url.startsWith(callback)) {
                    HomeActivity.setLoggedIn(BlockingWebActivity.this, true);
                    finish();
                    return true;
                }
                return false;
            }
        };
    }

    @Override
    public void onBackPressed() {
    }
}
