package com.belravel.common.android.social.twitter;

/**
 * Something the user can share: Popup.sharePopup offers these four ways and calls the one chosen.
 */
public interface Shareable {
    void shareOnTwitter();

    void shareOnFacebook();

    void shareInEmail();

    void shareInTextMessage();
}
