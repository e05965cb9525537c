package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A media feed (LOADING_PATH_MEDIA_SHORT for the home news list):
 * &lt;Media HasLargeImages="false" TopCropImages="false"&gt;&lt;Group ...&gt;&lt;/Media&gt; (see MediaGroup).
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
