/*
 * Shows the Nielsen opt-out page in a WebView and passes the user's choice back to
 * NielsenAnalyticsManager. The page URL comes from getOptOutUrl. Any navigation whose URL starts
 * with "nielsen" is caught by the inner client and sent to sendOptOutString instead of being
 * loaded.
 */
package com.belravel.nba.mobile.analytics.nielsen;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.bills.R;

public class NielsenOptOutActivity extends YinzMenuActivity
{
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nielsen_opt_out_layout);

        webView = findViewById(R.id.nielsen_webview);
        String url = NielsenAnalyticsManager.getOptOutUrl();

        // A null or empty URL, which happens before init or after the SDK was dropped, leaves the
        // web view unconfigured and blank.
        if(!TextUtils.isEmpty(url))
        {

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            // Overview mode together with a wide viewport zooms the page out to fit the screen
            // width.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setWebViewClient(new NielsenWebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl(url);
        }
    }


    private class NielsenWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            boolean override = false;
            Log.d("NIELSEN", "shouldOverrideUrlLoading: " + url);

            // An index of 0 means the URL begins with "nielsen". That URL is handed to the manager
            // as the opt-out string and is not loaded.
            if (url.indexOf("nielsen") == 0)
            {
                NielsenAnalyticsManager.sendOptOutString(url);
                override = true;
            }
            else if (url == null)
            {
                override = true;
            }

            return override;
        }
    }
}
