package com.belravel.common.android.model;

/**
 * Content that ShareLauncher can share: its headline, its image and its share texts.
 */
public interface ShareData {
    String getHeadline();

    /** The image shown with a Facebook link; null or "" uses the app's default image. */
    String getImageUrl();

    SocialShareData getSocial();
}
