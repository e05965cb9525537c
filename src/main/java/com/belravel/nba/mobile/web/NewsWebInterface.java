package com.belravel.nba.mobile.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The bridge between a news article's page and the app, added to the article's WebView as
 * "YinzNativeApplication": the page tells the app it has loaded and that its ads were seen or
 * tapped; the app tells the page its header and footer heights, the device, the app id, the
 * screen size and the advertising id, by calling the page's functions of the same names.
 */
public class NewsWebInterface {
    public interface WebViewDidLoadCallback {
        void ycWebViewDidLoad();
    }

    public interface ParallaxAdCallbacks {
        void ycAdImpression(String ad);

        void ycAdClick(String ad);
    }

    public interface AdvIdCallback {
        void ycSetAdvertisingId(String id);
    }

    private final WebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebViewDidLoadCallback didLoadCallback;
    private ParallaxAdCallbacks adCallbacks;
    private AdvIdCallback advIdCallback;

    public NewsWebInterface(WebView webView) {
        this.webView = webView;
    }

    public void setYcWebViewDidLoadCallback(WebViewDidLoadCallback callback) {
        didLoadCallback = callback;
    }

    public void setYcParallaxAdCallbacks(ParallaxAdCallbacks callbacks) {
        adCallbacks = callbacks;
    }

    /** The callback is told the advertising id once it is known; a known one is told at once. */
    public void setAdvIdCallback(AdvIdCallback callback, String advertisingId) {
        advIdCallback = callback;
        if (advertisingId != null) callback.ycSetAdvertisingId(advertisingId);
    }

    @JavascriptInterface
    public void ycWebViewDidLoad() {
        if (didLoadCallback != null) main.post(didLoadCallback::ycWebViewDidLoad);
    }

    @JavascriptInterface
    public void ycAdImpression(String ad) {
        if (adCallbacks != null) main.post(() -> adCallbacks.ycAdImpression(ad));
    }

    @JavascriptInterface
    public void ycAdClick(String ad) {
        if (adCallbacks != null) main.post(() -> adCallbacks.ycAdClick(ad));
    }

    public void ycSetAdvertisingId(String id) {
        call("ycSetAdvertisingId", quote(id));
    }

    public void ycSetArticleHeaderHeight(float height) {
        call("ycSetArticleHeaderHeight", String.valueOf(height));
    }

    public void ycSetArticleFooterHeight(float height) {
        call("ycSetArticleFooterHeight", String.valueOf(height));
    }

    public void ycSetWindowOsandFF(String os, String formFactor) {
        call("ycSetWindowOsandFF", quote(os) + "," + quote(formFactor));
    }

    public void ycSetAppId(String appId) {
        call("ycSetAppId", quote(appId));
    }

    public void ycSetScreenDimensions(float width, float height) {
        call("ycSetScreenDimensions", width + "," + height);
    }

    private void call(final String function, final String arguments) {
        main.post(() -> webView.evaluateJavascript("if (window." + function + ") " + function + "(" + arguments + ");", null));
    }

    private static String quote(String s) {
        return s == null ? "null" : "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
}
