/*
 * A RelativeLayout that passes each size change, new and old width and height in pixels, to one
 * optional listener.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout that tells a listener each time its size changes. */
public class SizeReportingRelativeLayout extends RelativeLayout {
    public interface SizeReportListener {
        void onSizeReported(int w, int h, int oldW, int oldH);
    }

    private SizeReportListener listener;

    public SizeReportingRelativeLayout(Context context) {
        super(context);
    }

    public SizeReportingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeReportListener(SizeReportListener listener) {
        // Only one listener is held; setting another replaces it, and null stops the reports.
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reported after the superclass has handled the change; on the first layout the old sizes
        // are 0.
        if (listener != null) listener.onSizeReported(w, h, oldw, oldh);
    }
}
