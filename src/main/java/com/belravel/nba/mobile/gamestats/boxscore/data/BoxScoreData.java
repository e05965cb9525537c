package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * A game's box score feed (base_url + LOADING_PATH_GAMESTATS_BOXSCORE + game id): its state, the
 * two teams, when and where to watch it, the score by period, the team stats compared, and the
 * game screen's resources (the tab buttons of GT_BOX).
 * <pre>
 * &lt;BoxScore GameId="2024090801" State="PREVIEW|CURRENT|FINAL" DateFormatted="Sunday, Sep 8"
 *           DateFormattedDow="SUN 9/8" TimeFormatted="1:00 PM" DateTime="2024-09-08T13:00:00-0400" TV="CBS"&gt;
 *   &lt;AwayTeam Name="Jets" TriCode="NYJ" Record="0-0" LogoUrl="..."/&gt;
 *   &lt;HomeTeam Name="Bills" TriCode="BUF" Record="0-0" LogoUrl="..."/&gt;
 *   &lt;Box ...&gt; (see BoxScoreBoxData)
 *   &lt;StatsSection Title="OFFENSE"&gt;
 *     &lt;Stat Name="TOTAL YARDS" Away="350" Home="410"/&gt; (see BoxScoreStat)
 *   &lt;/StatsSection&gt;
 *   &lt;Resource Name="GT_BOX"&gt;
 *     &lt;Button Title="OVERVIEW" Type="GT_BOX" URL=""/&gt;
 *   &lt;/Resource&gt;
 * &lt;/BoxScore&gt;
 * </pre>
 * A missing or unknown State reads as PREVIEW; without a Box element boxData is null.
 * <p>
 * The home headline reads more of it: the root's Sport, GameState ("3RD 4:12"), Quarter, Clock, Down
 * ("2nd &amp; 7 at BUF 35"), Detail, DetailLabel, DetailValue, Result ("W 31-10"), Arena,
 * DateFormattedAus and IsHome attributes; the teams' FullName, Score, Timeouts, Fouls and
 * HasPossession; the featured media item; and the scoring plays (&lt;ScoringPeriod&gt;, see
 * BoxScoreScoringPeriod).
 */
public class BoxScoreData {
    public enum BoxState {
        PREVIEW, CURRENT, FINAL;

        /** The state named, in any case; anything else is PREVIEW. */
        public static BoxState fromString(String state) {
            for (BoxState s : values()) {
                if (s.name().equalsIgnoreCase(state)) return s;
            }
            return PREVIEW;
        }
    }

    public final String gameId;
    public final BoxState box_state;
    public final Team awayTeam;
    public final Team homeTeam;
    public final String date_formatted;
    public final String date_formatted_dow;
    public final String time_formatted;
    /** The day and the time, such as "SUN 9/8 1:00 PM". */
    public final String date_time_formatted_dow;
    /** The start (DateTime), null when the feed gives none. */
    public final Date mGameDateTime;
    public final String tv;
    public final BoxScoreBoxData boxData;
    public final ArrayList<StatsSection> statsSections = new ArrayList<>();
    /** The resources by name, such as "GT_BOX" for the game screen's tabs. */
    public final HashMap<String, Resource> resources = new HashMap<>();

    /** The game id comes from the feed's GameId. */
    public BoxScoreData(Node node) {
        this(node, node.getAttributeWithName("GameId"));
    }

    public BoxScoreData(Node node, String gameId) {
        this.gameId = gameId;
        box_state = BoxState.fromString(node.getAttributeWithName("State"));
        awayTeam = new Team(node.getChildWithName("AwayTeam"));
        homeTeam = new Team(node.getChildWithName("HomeTeam"));
        date_formatted = node.getAttributeWithName("DateFormatted");
        date_formatted_dow = node.getAttributeWithName("DateFormattedDow");
        time_formatted = node.getAttributeWithName("TimeFormatted");
        date_time_formatted_dow = (date_formatted_dow + " " + time_formatted).trim();
        mGameDateTime = parseDateTime(node.getAttributeWithName("DateTime"));
        tv = node.getAttributeWithName("TV");
        Node box = node.getChildWithName("Box");
        boxData = box == null ? null : new BoxScoreBoxData(box, box_state);
        for (Node section : node.getChildrenWithName("StatsSection")) statsSections.add(new StatsSection(section));
        for (Node resource : node.getChildrenWithName("Resource")) {
            resources.put(resource.getAttributeWithName("Name").toUpperCase(Locale.US), new Resource(resource));
        }
        readLeaders(node);
        readHeadline(node);
        readScoring(node);
    }

    /** A team of the game; a missing element gives empty texts. */
    public static class Team {
        public final String name;
        public final String triCode;
        public final String record;
        public final String logoUrl;

        Team(Node node) {
            if (node == null) node = new Node();
            name = node.getAttributeWithName("Name");
            triCode = node.getAttributeWithName("TriCode");
            record = node.getAttributeWithName("Record");
            logoUrl = node.getAttributeWithName("LogoUrl");
            full_name = node.getAttributeWithName("FullName");
            score = node.getAttributeWithName("Score");
            timeouts = node.getIntAttributeWithName("Timeouts", 0);
            fouls = node.getAttributeWithName("Fouls");
            hasPossession = node.getBooleanAttributeWithName("HasPossession");
        }

        public String full_name, score, fouls;
        public int timeouts;
        public boolean hasPossession;
    }

    /** A group of team stats, compared away against home. */
    public static class StatsSection {
        public final String title;
        public final ArrayList<BoxScoreStat> stats = new ArrayList<>();

        StatsSection(Node node) {
            title = node.getAttributeWithName("Title");
            for (Node stat : node.getChildrenWithName("Stat")) stats.add(new BoxScoreStat(stat));
        }
    }

    /** A set of buttons the feed gives a screen, in order. */
    public static class Resource {
        public final ArrayList<Button> buttons = new ArrayList<>();

        Resource(Node node) {
            for (Node button : node.getChildrenWithName("Button")) buttons.add(new Button(button));
        }

        /** A button: its title, its type (such as GT_PBP) and an optional yc:// or web URL. */
        public static class Button {
            public final String Title;
            public final String Type;
            public final String URL;

            Button(Node node) {
                Title = node.getAttributeWithName("Title");
                Type = node.getAttributeWithName("Type");
                URL = node.getAttributeWithName("URL");
            }
        }
    }

    public String game_state, quarter, clock, down, detail, detail_label, detail_value, result, arena;
    public String date_formatted_aus, away_logo_url, home_logo_url;
    /** The game's sport, such as "Football"; "" when the feed doesn't say. */
    public String sport;
    public boolean isHome;
    /** The game's featured article or video (&lt;FeaturedMedia .../&gt;, see MediaItem), or null. */
    public MediaItem featuredMediaItem;

    private void readHeadline(Node node) {
        game_state = node.getAttributeWithName("GameState");
        sport = node.getAttributeWithName("Sport");
        quarter = node.getAttributeWithName("Quarter");
        clock = node.getAttributeWithName("Clock");
        down = node.getAttributeWithName("Down");
        detail = node.getAttributeWithName("Detail");
        detail_label = node.getAttributeWithName("DetailLabel");
        detail_value = node.getAttributeWithName("DetailValue");
        result = node.getAttributeWithName("Result");
        arena = node.getAttributeWithName("Arena");
        date_formatted_aus = node.getAttributeWithName("DateFormattedAus");
        isHome = node.getBooleanAttributeWithName("IsHome");
        away_logo_url = awayTeam.logoUrl;
        home_logo_url = homeTeam.logoUrl;
        Node featured = node.getChildWithName("FeaturedMedia");
        featuredMediaItem = featured == null ? null : new MediaItem(featured);
        if (node.hasChildWithName("ScoringPeriod")) {
            scoringPeriods = new ArrayList<>();
            for (Node period : node.getChildrenWithName("ScoringPeriod")) scoringPeriods.add(new BoxScoreScoringPeriod(period));
        }
    }

    /**
     * The game's stat leaders, from the feed's Leaders element (see LeaderGraphStatValue):
     * &lt;Leaders Title="GAME LEADERS"&gt;&lt;Leader ...&gt;...&lt;/Leaders&gt;. Empty when there is none.
     */
    public final ArrayList<LeaderGraphStatValue> leaders = new ArrayList<>();
    /** The title of the leaders, such as "GAME LEADERS"; empty when the feed gives none. */
    public String leadersTitle = "";

    /** Fills leaders and leadersTitle from the box score node's Leaders element. */
    private void readLeaders(Node node) {
        Node element = node.getChildWithName("Leaders");
        if (element == null) return;
        leadersTitle = element.getAttributeWithName("Title");
        for (Node leader : element.getChildrenWithName("Leader")) leaders.add(new LeaderGraphStatValue(leader));
    }

    /** A button of a game that opens a link: {@code <Button Title="Tickets" ImageURL="..." YcUrl="yc://..."/>}. */
    public static class HeadlineButton implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        public final String title, ImageURL, ycUrl;

        public HeadlineButton(Node node) {
            title = node.getAttributeWithName("Title");
            ImageURL = node.getAttributeWithName("ImageURL");
            ycUrl = node.getAttributeWithName("YcUrl");
        }
    }

    /**
     * The scoring plays and the penalties by period, from the feed's Scoring and Penalties
     * elements (hockey box scores carry them):
     * &lt;Scoring&gt;&lt;Period ...&gt;&lt;Play .../&gt;&lt;/Period&gt;&lt;/Scoring&gt;, the same for Penalties (see
     * BoxScoreScoringPeriod). Each is empty when the feed has no such element; college and football
     * box scores give their scoring periods as ScoringPeriod elements instead (see readHeadline).
     */
    public ArrayList<BoxScoreScoringPeriod> scoringPeriods = new ArrayList<>();
    public ArrayList<BoxScoreScoringPeriod> penaltyPeriods = new ArrayList<>();

    private void readScoring(Node node) {
        if (node.hasChildWithName("Scoring")) scoringPeriods = periodsOf(node.getChildWithName("Scoring"));
        if (node.hasChildWithName("Penalties")) penaltyPeriods = periodsOf(node.getChildWithName("Penalties"));
    }

    /** An ISO 8601 time such as 2024-09-08T13:00:00-0400; null when missing or unreadable. */
    private static Date parseDateTime(String s) {
        try {
            return s.isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    private static ArrayList<BoxScoreScoringPeriod> periodsOf(Node element) {
        ArrayList<BoxScoreScoringPeriod> periods = new ArrayList<>();
        for (Node period : element.getChildrenWithName("Period")) periods.add(new BoxScoreScoringPeriod(period));
        return periods;
    }
}
