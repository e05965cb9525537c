package com.belravel.nba.mobile.cheerleaders.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of the calendar slideshow: a photo with its overlay on top, or the notice that the
 * photo needs a subscription.
 */
public class PhotoFrame extends FrameLayout {
    public PhotoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
