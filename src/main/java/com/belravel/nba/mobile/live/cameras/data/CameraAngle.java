package com.belravel.nba.mobile.live.cameras.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

/**
 * A camera of the live (or replay) camera feed: {@code <Camera Id="1" Title="End Zone"
 * Url="https://.../endzone.m3u8" ThumbUrl="https://.../endzone.jpg" Multicast="false"/>}. Multicast
 * marks a camera the venue's multicast player shows; thumb is its thumbnail once fetched, and
 * index its place in a multicast demo.
 */
public class CameraAngle {
    public final String id, title, url, thumbUrl;
    public final boolean useMulticastPlayer;
    public Bitmap thumb;
    public int index = -1;

    public CameraAngle(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        url = node.getAttributeWithName("Url");
        thumbUrl = node.getAttributeWithName("ThumbUrl");
        useMulticastPlayer = node.getBooleanAttributeWithName("Multicast");
    }
}
