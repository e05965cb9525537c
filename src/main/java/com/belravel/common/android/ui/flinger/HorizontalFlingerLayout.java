package com.belravel.common.android.ui.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pages side by side, one shown at a time: a fling to the left shows the next, to the right the
 * previous. The listener is told when pages are added or removed, when another page shows, and
 * of taps.
 */
public class HorizontalFlingerLayout extends FrameLayout {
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
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) < Math.abs(velocityY)) return false;
                setSelected(selected + (velocityX < 0 ? 1 : -1));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) listener.onFlingerClicked();
                return false;
            }
        });
    }

    public void setFlingerListener(FlingerListener listener) {
        this.listener = listener;
    }

    /** Shows the page at the index (kept within the pages). */
    public void setSelected(int index) {
        int clamped = Math.max(0, Math.min(getChildCount() - 1, index));
        boolean changed = clamped != selected;
        selected = Math.max(clamped, 0);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == selected ? VISIBLE : GONE);
        if (changed && listener != null) listener.onSelectedChildChanged(selected);
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        pagesChanged();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        pagesChanged();
    }

    private void pagesChanged() {
        if (selected >= getChildCount()) selected = Math.max(0, getChildCount() - 1);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == selected ? VISIBLE : GONE);
        if (listener != null) listener.onChildCountChanged(getChildCount(), selected);
    }
}
