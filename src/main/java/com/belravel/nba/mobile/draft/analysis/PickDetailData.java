package com.belravel.nba.mobile.draft.analysis;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.results.data.Rating;

import java.io.Serializable;

/**
 * One pick's analysis (LOADING_PATH_DRAFT_PICK + pick id):
 * <pre>
 * &lt;Pick Id="42" Title="Round 2, Pick 33" Name="Keon Coleman" Description="WR, Florida State"
 *       College="Florida State" Height="6-3" Weight="213"&gt;
 *   &lt;Team TriCode="BUF"/&gt;
 *   &lt;Analysis&gt;A big target ... (HTML)&lt;/Analysis&gt;
 *   &lt;Rating Show="true" Stars="3.5" Votes="1,204 votes"/&gt;
 *   &lt;Social Url="https://..." Text="..." Twitter="..." Facebook="..."/&gt;
 * &lt;/Pick&gt;
 * </pre>
 */
public class PickDetailData implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id, title, name, description, college, height, weight, analysis;
    public final Team team;
    public final Rating rating;
    public final Social social;

    public PickDetailData(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        name = node.getAttributeWithName("Name");
        description = node.getAttributeWithName("Description");
        college = node.getAttributeWithName("College");
        height = node.getAttributeWithName("Height");
        weight = node.getAttributeWithName("Weight");
        analysis = node.getTextForChild("Analysis");
        team = new Team(child(node, "Team"));
        rating = new Rating(child(node, "Rating"));
        social = new Social(child(node, "Social"));
    }

    private static Node child(Node node, String name) {
        return node.hasChildWithName(name) ? node.getChildWithName(name) : new Node(name);
    }

    /** The team that made the pick. */
    public static class Team implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String tricode;

        Team(Node node) {
            tricode = node.getAttributeWithName("TriCode");
        }
    }

    /** What sharing the pick posts: a link, and the text for each network. */
    public static class Social implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String url, text, twitter, facebook;

        Social(Node node) {
            url = node.getAttributeWithName("Url");
            text = node.getAttributeWithName("Text");
            twitter = node.getAttributeWithName("Twitter");
            facebook = node.getAttributeWithName("Facebook");
        }
    }
}
