/*
 * Copies one replay clip's attributes out of its parsed XML node into final strings;
 * HighlightActivity lists each clip's title and plays its url.
 */
package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A replay clip: &lt;Highlight Id="" Title="" Url="" ThumbUrl="" /&gt;. */
public class Highlight implements Serializable {
    public final String id, title, url, thumbUrl;

    public Highlight(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        url = node.getAttributeWithName("Url");
        thumbUrl = node.getAttributeWithName("ThumbUrl");
    }
}
