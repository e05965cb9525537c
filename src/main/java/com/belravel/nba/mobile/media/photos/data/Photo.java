package com.belravel.nba.mobile.media.photos.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

/**
 * One photo of a gallery feed (see PhotoData). counter is its place on the page shown, and thumb
 * its thumbnail once fetched; both are set by the gallery screen.
 */
public class Photo {
    public final String id;
    public final String thumbUrl;
    public final String imageUrl;
    public final String description;
    /** A sponsor's picture among the photos; it has no description to read out. */
    public final boolean isAd;
    public int counter;
    public Bitmap thumb;

    public Photo(Node node) {
        id = node.getAttributeWithName("Id");
        thumbUrl = node.getAttributeWithName("ThumbUrl");
        imageUrl = node.getAttributeWithName("ImageUrl");
        description = node.getAttributeWithName("Description");
        isAd = node.getBooleanAttributeWithName("IsAd");
    }
}
