package com.belravel.common.android.ui.flinger;

/** Told of the pages of a HorizontalFlingerLayout: how many, which one shows, and taps. */
public interface FlingerListener {
    void onChildCountChanged(int total, int selected);

    void onSelectedChildChanged(int selected);

    void onFlingerClicked();
}
