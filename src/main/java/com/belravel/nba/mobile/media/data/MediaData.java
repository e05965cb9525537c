package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A media feed: groups of media items in order, and how lists show them (large images, and
 * images cropped from the top).
 * <pre>
 * &lt;Media HasLargeImages="false" TopCropImages="false"&gt;
 *   &lt;Group Title="Latest Videos"&gt;
 *     &lt;Item Id="v12" Type="VIDEO" Title="..." Url="http://..." ThumbUrl="http://..."/&gt;
 *   &lt;/Group&gt;
 * &lt;/Media&gt;
 * </pre>
 * Each Item is a MediaItem. Other children of the root (such as a filter screen's Filters) are
 * left to their screens.
 */
public class MediaData extends ArrayList<MediaGroup> {
    public final boolean hasLargeImages;
    public final boolean topCropImages;

    public MediaData(Node node) {
        hasLargeImages = node.getBooleanAttributeWithName("HasLargeImages");
        topCropImages = node.getBooleanAttributeWithName("TopCropImages");
        for (Node group : node.getChildrenWithName("Group")) add(new MediaGroup(group));
    }
}
