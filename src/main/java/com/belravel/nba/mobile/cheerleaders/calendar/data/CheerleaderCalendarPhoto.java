package com.belravel.nba.mobile.cheerleaders.calendar.data;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A photo of the cheerleader calendar (see CheerleaderCalendarData): its thumbnail, the full
 * image, the calendar page (slide), an optional overlay drawn over it, the file offered for
 * download (empty: the full image) and its share texts. counter is its place in the slideshow,
 * which the slideshow sets.
 */
public class CheerleaderCalendarPhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id;
    public final String thumbUrl;
    public final String imageUrl;
    public final String slideUrl;
    public final String overlayUrl;
    public final String downloadUrl;
    public final SocialShareData social;
    public int counter;

    public CheerleaderCalendarPhoto(Node node) {
        id = node.getAttributeWithName("Id");
        thumbUrl = node.getAttributeWithName("ThumbUrl");
        imageUrl = node.getAttributeWithName("ImageUrl");
        slideUrl = node.getAttributeWithName("SlideUrl");
        overlayUrl = node.getAttributeWithName("OverlayUrl");
        downloadUrl = node.getAttributeWithName("DownloadUrl");
        social = new SocialShareData(node.getChildWithName("Social"));
    }
}
