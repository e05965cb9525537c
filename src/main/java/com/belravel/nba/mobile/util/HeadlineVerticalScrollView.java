/*
 * A ScrollView that shows the given edge image only while it can still scroll down, rechecking
 * when the image is set and after each scroll and layout.
 */
package com.belravel.nba.mobile.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/** A vertical scroller of the headline that shows an edge image while more lies below. */
public class HeadlineVerticalScrollView extends ScrollView {
    private ImageView edge;

    public HeadlineVerticalScrollView(Context context) {
        super(context);
    }

    public HeadlineVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEdgeImage(ImageView edge) {
        this.edge = edge;
        // Checking at once sets the image right before any scroll or layout happens.
        updateEdge();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateEdge();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateEdge();
    }

    private void updateEdge() {
        // canScrollVertically(1) is false at the bottom or when the content fits; INVISIBLE keeps
        // the image's space in the layout.
        if (edge != null) edge.setVisibility(canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
    }
}
