package com.belravel.nba.mobile.home.cards;

import com.belravel.common.android.xml.Node;

/**
 * A card of the home card feeds: &lt;Card Type="TEAM_STATS" HiResImgUrl=""&gt;&lt;Parameters
 * Path="team/stats" /&gt;&lt;/Card&gt;. Parameters' Path is the card's own feed under base_url.
 */
public class Card {
    /** Where the card's data comes from. */
    public static class Parameters {
        private final String path;

        Parameters(Node node) {
            path = node == null ? "" : node.getAttributeWithName("Path");
        }

        public String getPath() {
            return path;
        }
    }

    private final String type;
    private final String hiResImgUrl;
    private final Parameters parameters;

    public Card(Node node) {
        type = node.getAttributeWithName("Type");
        hiResImgUrl = node.getAttributeWithName("HiResImgUrl");
        parameters = new Parameters(node.getChildWithName("Parameters"));
    }

    public String getType() {
        return type;
    }

    public boolean hasHiResImgUrl() {
        return !hiResImgUrl.isEmpty();
    }

    public Parameters getParameters() {
        return parameters;
    }
}
