package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The replays feed (LOADING_PATH_HIGHLIGHTS):
 * &lt;Highlights UnavailableText="" UnavailableImageUrl=""&gt;&lt;Section ...&gt;&lt;/Highlights&gt;;
 * the unavailable text and image show when there are no sections.
 */
public class HighlightData extends ArrayList<HighlightSection> {
    public final String unavailable_text;
    public final String unavailableImageUrl;

    public HighlightData(Node node) {
        unavailable_text = node.getAttributeWithName("UnavailableText");
        unavailableImageUrl = node.getAttributeWithName("UnavailableImageUrl");
        for (Node section : node.getChildrenWithName("Section")) add(new HighlightSection(section));
    }
}
