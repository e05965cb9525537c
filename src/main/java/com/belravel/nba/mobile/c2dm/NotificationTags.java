package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The push topics of the push tags config (config "push_tags"): &lt;Tags&gt;&lt;Tag .../&gt;&lt;/Tags&gt;. */
public class NotificationTags extends ArrayList<NotificationTag> {
    public NotificationTags(Node node) {
        for (Node tag : node.getChildrenWithName("Tag")) add(new NotificationTag(tag));
    }
}
