package com.belravel.common.android.ui;

/**
 * Told when a view's size changes, with the new and the old width and height in pixels.
 */
public interface SizeChangeListener {
    void notifySizeChange(int w, int h, int oldw, int oldh);
}
