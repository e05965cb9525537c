/*
 * Parses a pick's analysis feed into fixed fields: first the root element's attributes, then the
 * Team, Rating and Social children, each wrapped in its own object.
 */
package com.belravel.nba.mobile.draft.analysis;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.results.data.Rating;

import java.io.Serializable;

/**
 * A pick's analysis feed: &lt;PickDetail Id="" Title="" Name="" Description="" Analysis=""
 * Height="" Weight="" College=""&gt;&lt;Team TriCode="BUF" /&gt;&lt;Rating .../&gt;&lt;Social .../&gt;&lt;/PickDetail&gt;.
 */
public class PickDetailData implements Serializable {
    /** The team that made the pick. */
    public static class Team implements Serializable {
        public final String tricode;

        Team(Node node) {
            // A missing Team element leaves tricode empty instead of failing.
            tricode = node == null ? "" : node.getAttributeWithName("TriCode");
        }
    }

    public final String id, title, name, description, analysis, height, weight, college;
    public final Team team;
    public final Rating rating;
    public final SocialShareData social;

    public PickDetailData(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        name = node.getAttributeWithName("Name");
        description = node.getAttributeWithName("Description");
        analysis = node.getAttributeWithName("Analysis");
        height = node.getAttributeWithName("Height");
        weight = node.getAttributeWithName("Weight");
        college = node.getAttributeWithName("College");
        // Team and Rating both accept a null child, with Rating substituting an empty Node, so a
        // feed lacking either still builds. Rating then gets no stars, because fromString turns
        // unreadable text into STARS_0_0.
        team = new Team(node.getChildWithName("Team"));
        rating = new Rating(node.getChildWithName("Rating"));
        social = new SocialShareData(node.getChildWithName("Social"));
    }
}
