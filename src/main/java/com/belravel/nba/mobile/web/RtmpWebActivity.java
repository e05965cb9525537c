package com.belravel.nba.mobile.web;

import android.text.TextUtils;
import android.webkit.WebView;

import com.belravel.nfl.bills.R;

/**
 * A live stream at an rtmp:// address, which a web view can't open by itself: a page holding a
 * video player for the stream at EXTRA_URL.
 */
public class RtmpWebActivity extends WebActivity {
    @Override
    protected void populateViews() {
        setContentView(R.layout.web_activity);
        WebView webView = findViewById(R.id.web_activity_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String page = "<html><body style=\"margin:0;background:#000\"><video src=\""
                + TextUtils.htmlEncode(url == null ? "" : url)
                + "\" controls autoplay style=\"width:100%;height:100%\"></video></body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
