package com.belravel.common.android.ui.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.ui.SizeChangeListener;

/**
 * Pages laid side by side, each as wide and high as this layout, one shown at a time. A swipe or
 * fling shows the next or previous page, a tap is reported as a click, and the listener hears of
 * each page change.
 */
public class HorizontalFlingerLayout extends ViewGroup {
    /** Told of every size change of any flinger layout; the screen that set it last hears. */
    public static SizeChangeListener sizeChangeListener;

    private FlingerListener listener;
    private int selected;
    private final GestureDetector gestures;

    public HorizontalFlingerLayout(Context context) {
        this(context, null);
    }

    public HorizontalFlingerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) listener.onFlingerClicked();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) < Math.abs(velocityY)) return false;
                select(selected + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setFlingerListener(FlingerListener listener) {
        this.listener = listener;
    }

    /** Shows the page at index without telling the listener. */
    public void setStartIndex(int index) {
        selected = Math.max(0, Math.min(index, getChildCount() - 1));
        scrollTo(selected * getWidth(), 0);
    }

    /** Shows the page at index, kept within the pages, and tells the listener when it changed. */
    private void select(int index) {
        int next = Math.max(0, Math.min(index, getChildCount() - 1));
        if (next == selected) return;
        selected = next;
        scrollTo(selected * getWidth(), 0);
        if (listener != null) listener.onSelectedChildChanged(selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (listener != null) listener.onChildCountChanged(getChildCount(), getChildCount() - 1);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        selected = Math.max(0, Math.min(selected, getChildCount() - 1));
        if (listener != null) listener.onChildCountChanged(getChildCount(), getChildCount() + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(selected * width, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) sizeChangeListener.notifySizeChange(w, h, oldw, oldh);
    }
}
