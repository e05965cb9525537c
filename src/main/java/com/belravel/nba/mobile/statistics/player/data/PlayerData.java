/*
 * Parses a player feed's Player element into one object that the player screens read. The
 * constructor fills the card, grid stats, leader stats, media, recent-game tables and season stat
 * tables from the children of the node, then derives the flags hasGraphs and hasPlayerMedia from
 * what it read. Single wrapper elements (PlayerCard, GridStats, LeaderStats, Media) are read
 * through child, which returns a new Node when one is missing, so the reads and loops need no null
 * checks. RecentGames and StatSection may repeat and are kept in feed order. All fields are final
 * and set once.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.team.NamedValueStat;

import java.util.ArrayList;

/**
 * A player's page, from the player feed:
 * <pre>
 * &lt;Player Id="12"&gt;
 *   &lt;PlayerCard Name="Josh Allen" Number="17" Position="QB" Height="6-5" Weight="237" College="Wyoming"
 *       Hometown="Firebaugh, CA" Draft="2018 Rd 1, Pick 7" Birth="Firebaugh, CA" BirthDate="05/21/1996" Age="28"
 *       Experience="7" ImageUrl="..." HiresImageUrl="..." FullFeatureImageUrl="..." HtmlBaseUrl="..."&gt;
 *     &lt;Bio&gt;short bio&lt;/Bio&gt; &lt;LongBio&gt;long bio&lt;/LongBio&gt; &lt;HtmlBio&gt;html bio&lt;/HtmlBio&gt;
 *     &lt;ShootsOrCatches Name="Shoots" Value="L"/&gt; &lt;TwitterKit .../&gt;
 *   &lt;/PlayerCard&gt;
 *   &lt;GridStats&gt;&lt;Stat Name ShortName Value/&gt;...&lt;/GridStats&gt;
 *   &lt;LeaderStats&gt;&lt;Stat Name="PASSING YARDS" Abbreviation="YDS" Value="4,306"/&gt;...&lt;/LeaderStats&gt;
 *   &lt;SeasonGraph Heading&gt;&lt;Bar .../&gt;&lt;/SeasonGraph&gt; &lt;CareerGraph Heading&gt;...&lt;/CareerGraph&gt;
 *   &lt;RecentGames Heading&gt;...&lt;/RecentGames&gt; (any number)
 *   &lt;StatSection Heading&gt;...&lt;/StatSection&gt; (any number)
 *   &lt;Social Text Twitter Facebook Url/&gt;
 *   &lt;Media&gt;&lt;MediaItem .../&gt;...&lt;/Media&gt;
 * &lt;/Player&gt;
 * </pre>
 * The graphs show only when both are given.
 */
public class PlayerData {

    /** The player card's facts; absent ones are empty. */
    public static class PlayerCard {
        /** A labelled fact whose label varies (such as "Shoots" or "Catches"). */
        public static class NamedValue {
            /**
             * Name holds the label, such as "Shoots", and value the fact, such as "L".
             */
            public final String name, value;

            NamedValue(Node node) {
                name = node.getAttributeWithName("Name");
                value = node.getAttributeWithName("Value");
            }
        }

        public final String name, number, position, height, weight, college, hometown, draft, birth, birthDate, age,
                exp, image_url, hires_img_url, fullFeatureImageUrl, htmlBaseUrl, bio, long_bio, htmlBio;
        public final NamedValue shootsOrCatches;

        PlayerCard(Node node) {
            name = node.getAttributeWithName("Name");
            number = node.getAttributeWithName("Number");
            position = node.getAttributeWithName("Position");
            height = node.getAttributeWithName("Height");
            weight = node.getAttributeWithName("Weight");
            college = node.getAttributeWithName("College");
            hometown = node.getAttributeWithName("Hometown");
            draft = node.getAttributeWithName("Draft");
            birth = node.getAttributeWithName("Birth");
            birthDate = node.getAttributeWithName("BirthDate");
            age = node.getAttributeWithName("Age");
            exp = node.getAttributeWithName("Experience");
            image_url = node.getAttributeWithName("ImageUrl");
            hires_img_url = node.getAttributeWithName("HiresImageUrl");
            fullFeatureImageUrl = node.getAttributeWithName("FullFeatureImageUrl");
            htmlBaseUrl = node.getAttributeWithName("HtmlBaseUrl");
            // The bio texts are trimmed, so whitespace around them in the XML is not shown.
            bio = node.getTextForChild("Bio").trim();
            long_bio = node.getTextForChild("LongBio").trim();
            htmlBio = node.getTextForChild("HtmlBio").trim();
            // shootsOrCatches is never null: without the child, a NamedValue is built from a new
            // Node.
            shootsOrCatches = new NamedValue(node.hasChildWithName("ShootsOrCatches") ? node.getChildWithName("ShootsOrCatches") : new Node());
        }

        /**
         * True when the card's HiresImageUrl attribute read as a non-empty string.
         */
        public boolean hasHiResImgUrl() {
            return !hires_img_url.isEmpty();
        }
    }

    /** One of the player card's leading stats. */
    public static class LeaderStat {
        public final String statName, statAbbreviation, statValueShort;

        LeaderStat(Node node) {
            statName = node.getAttributeWithName("Name");
            statAbbreviation = node.getAttributeWithName("Abbreviation");
            statValueShort = node.getAttributeWithName("Value");
        }
    }

    public final String id;
    public final PlayerCard player_card;
    public final ArrayList<NamedValueStat> grid_stats = new ArrayList<>();
    public final ArrayList<LeaderStat> leaderStats = new ArrayList<>();
    public final ArrayList<RecentGameStats> recent_game_stats = new ArrayList<>();
    public final ArrayList<PlayerStatSection> stat_sections = new ArrayList<>();
    public final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public final BarGraphData seasonBarGraphData, careerBarGraphData;
    public final boolean hasGraphs, hasPlayerMedia;
    public final SocialShareData social;

    public PlayerData(Node node) {
        id = node.getAttributeWithName("Id");
        // A feed without PlayerCard still gets a PlayerCard object, read from a new Node.
        player_card = new PlayerCard(child(node, "PlayerCard"));
        for (Node stat : child(node, "GridStats").getChildrenWithName("Stat")) grid_stats.add(new NamedValueStat(stat));
        for (Node stat : child(node, "LeaderStats").getChildrenWithName("Stat")) leaderStats.add(new LeaderStat(stat));
        // Each RecentGames and StatSection element makes one table, so a feed with two StatSection
        // elements gives two entries in stat_sections.
        for (Node games : node.getChildrenWithName("RecentGames")) recent_game_stats.add(new RecentGameStats(games));
        for (Node section : node.getChildrenWithName("StatSection")) stat_sections.add(new PlayerStatSection(section));
        for (Node item : child(node, "Media").getChildrenWithName("MediaItem")) mediaItems.add(new MediaItem(item));
        // Both graphs are required: with SeasonGraph present and CareerGraph missing, hasGraphs is
        // false and both graph fields stay null, so callers must check hasGraphs before using
        // either.
        hasGraphs = node.hasChildWithName("SeasonGraph") && node.hasChildWithName("CareerGraph");
        seasonBarGraphData = hasGraphs ? new BarGraphData(node.getChildWithName("SeasonGraph")) : null;
        careerBarGraphData = hasGraphs ? new BarGraphData(node.getChildWithName("CareerGraph")) : null;
        // This must follow the Media loop above, since it reads the finished mediaItems list.
        hasPlayerMedia = !mediaItems.isEmpty();
        social = new SocialShareData(node.getChildWithName("Social"));
    }

    /**
     * Returns the named child, or a new Node when the element has none.
     */
    private static Node child(Node node, String name) {
        return node.hasChildWithName(name) ? node.getChildWithName(name) : new Node();
    }
}
