package com.belravel.common.android.social.twitter;

/**
 * Content that can be shared from the share popup: each method shares it one way.
 */
public interface Shareable {
    void shareOnFacebook();

    void shareOnTwitter();

    void shareInEmail();

    void shareInTextMessage();
}
