package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A titled group of a media feed: &lt;Group Title="LATEST NEWS"&gt;&lt;Item .../&gt;&lt;/Group&gt;. */
public class MediaGroup extends ArrayList<MediaItem> {
    public final String title;

    public MediaGroup(Node node) {
        title = node.getAttributeWithName("Title");
        for (Node item : node.getChildrenWithName("Item")) add(new MediaItem(item));
    }
}
