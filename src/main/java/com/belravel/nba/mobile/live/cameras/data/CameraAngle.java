package com.belravel.nba.mobile.live.cameras.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

/**
 * A camera of the in-venue video feed:
 * &lt;Camera Id="end_zone" Title="End zone" Url="rtmp://..." ThumbUrl="" Multicast="false" /&gt;.
 * thumb holds the thumbnail once it is loaded.
 */
public class CameraAngle {
    public final String id, title, url, thumbUrl;
    public final boolean useMulticastPlayer;
    public Bitmap thumb;
    /** The camera's position in the multicast demo. */
    public int index;

    public CameraAngle(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        url = node.getAttributeWithName("Url");
        thumbUrl = node.getAttributeWithName("ThumbUrl");
        useMulticastPlayer = node.getBooleanAttributeWithName("Multicast");
    }
}
