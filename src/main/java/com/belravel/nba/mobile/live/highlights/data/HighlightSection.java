/*
 * Builds one section of the replays feed by reading its Title, then turning each Highlight child
 * into a clip in feed order.
 */
package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A titled group of clips: &lt;Section Title="2ND QUARTER"&gt;&lt;Highlight .../&gt;&lt;/Section&gt;. */
public class HighlightSection extends ArrayList<Highlight> {
    public final String title;

    public HighlightSection(Node node) {
        title = node.getAttributeWithName("Title");
        // Only children named Highlight become clips, and any others are skipped.
        for (Node h : node.getChildrenWithName("Highlight")) add(new Highlight(h));
    }
}
