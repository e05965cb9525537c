package com.belravel.common.android.social.twitter;

/** Something the user can share: on Facebook, on Twitter, by email or by text message. */
public interface Shareable {
    void shareOnFacebook();

    void shareOnTwitter();

    void shareInEmail();

    void shareInTextMessage();
}
