package com.belravel.common.android.ui.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The home screen's headline: a horizontal scroller of pages one display width wide that snaps
 * to the nearest page when let go, and tells a listener where it is on every scroll.
 */
public class HeadlineScrollView extends HorizontalScrollView {
    public interface ScrollUpdateListener {
        void onScrollUpdate(int x, int y, float xRate, float yRate);
    }

    private ScrollUpdateListener listener;
    private int pageCount = 1;

    public HeadlineScrollView(Context context) {
        super(context);
    }

    public HeadlineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setScrollUpdateListener(ScrollUpdateListener listener) {
        this.listener = listener;
    }

    /** Sets the number of pages and jumps to one of them. */
    public void reset(int childCount, int index) {
        pageCount = Math.max(childCount, 1);
        post(() -> scrollTo(index * pageWidth(), 0));
    }

    /** Scrolls smoothly to a page. */
    public void snapToChild(int index) {
        smoothScrollTo(Math.max(0, Math.min(index, pageCount - 1)) * pageWidth(), 0);
    }

    private int pageWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollUpdate(l, t, l - oldl, t - oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            snapToChild(Math.round((float) getScrollX() / pageWidth()));
        }
        return handled;
    }
}
