package com.belravel.common.android.model;

/** What the share launcher shares: a headline, an image and the texts for each network. */
public interface ShareData {
    String getHeadline();

    String getImageUrl();

    SocialShareData getSocial();
}
