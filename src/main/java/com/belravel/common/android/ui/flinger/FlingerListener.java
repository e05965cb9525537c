package com.belravel.common.android.ui.flinger;

/**
 * Told what happens in a HorizontalFlingerLayout: which page is shown, taps on it, and changes to
 * its number of pages.
 */
public interface FlingerListener {
    void onSelectedChildChanged(int position);

    void onFlingerClicked();

    void onChildCountChanged(int newChildCount, int prevChildCount);
}
