/*
 * Passes each scroll of the web view to one optional listener, with the new and old horizontal and
 * vertical offsets.
 */
package com.belravel.nba.mobile.media.news;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that tells a listener when it scrolls. */
public class ScrollingCallbackWebView extends WebView {
    public interface OnScrollChangeListener {
        void onScrollChange(WebView view, int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener listener;

    public ScrollingCallbackWebView(Context context) {
        super(context);
    }

    public ScrollingCallbackWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The call comes after super, so the view's own scroll state is already updated. With no
        // listener set, or one reset to null, nothing is told.
        if (listener != null) listener.onScrollChange(this, l, t, oldl, oldt);
    }
}
