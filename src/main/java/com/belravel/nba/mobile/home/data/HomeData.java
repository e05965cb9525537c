package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.widget.HomeWidgetData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The home feed (base_url + LOADING_PATH_HOME): the state of the team's season and its games, the
 * headlines, the tabs of the home lists, alerts, key dates, the draft and the DMA (blackout)
 * check.
 * <pre>
 * &lt;Home State="PREVIEW|CURRENT|RECAP|OFFSEASON|DRAFT" IsGameday="true" GameDate="2026-09-13T13:00:00-0400"
 *       GamedayUnavailableText="" DefaultTab="MEDIA" TabType="ICON|TEXT"
 *       LeftGameId="" CurrentGameId="" RightGameId=""&gt;
 *   &lt;Headline Id="2026091301" Type="BOXSCORE|ARTICLE|VIDEO" Title="" ImageUrl="" Url="" /&gt;
 *   &lt;Tab Id="MEDIA" Type="MEDIA|SCHEDULE|SCORES|TEAM|TWITTER|HIGHLIGHTS|SUBMENU" Title="" IconUrl="" Url="" /&gt;
 *   &lt;Alert Id="" Title="" Text="" Url="" OneTime="true" /&gt;
 *   &lt;KeyDate Title="Training camp" Date="Jul 24" /&gt;
 *   &lt;Draft ...&gt; (see HomeDraftData)
 *   &lt;DMA ...&gt; (see DMANode)
 *   &lt;Widget ...&gt; (see HomeWidgetData)
 * &lt;/Home&gt;
 * </pre>
 * A missing or unknown State is PREVIEW. hasOffseasonDates is true when KeyDates are given.
 */
public class HomeData {
    public enum HomeState {
        PREVIEW, CURRENT, RECAP, OFFSEASON, DRAFT;

        static HomeState fromString(String s) {
            for (HomeState state : values()) {
                if (state.name().equalsIgnoreCase(s)) return state;
            }
            return PREVIEW;
        }
    }

    /** What a home list shows. */
    public enum ListType {
        MEDIA, SCHEDULE, SCORES, TEAM, TWITTER, HIGHLIGHTS, SUBMENU;

        /** The id of the list of this type in the home lists. */
        public static String getId(ListType type) {
            return type.name();
        }

        public static ListType fromString(String s) {
            for (ListType type : values()) {
                if (type.name().equalsIgnoreCase(s)) return type;
            }
            return SUBMENU;
        }
    }

    public final HomeState state;
    public final boolean isGameday;
    public final Date gameDate;
    public final String gamedayUnavailableText;
    public final String defaultTabId;
    public final FilterBarTabType tabType;
    public final String leftGameId, currentGameId, rightGameId;
    public final ArrayList<HeadlineItem> headlineItems = new ArrayList<>();
    public final ArrayList<FilterBarTab> tabs = new ArrayList<>();
    public final ArrayList<HomeAlert> alerts = new ArrayList<>();
    public final ArrayList<KeyDate> offseasonData = new ArrayList<>();
    public final boolean hasOffseasonDates;
    public final HomeDraftData draftData;
    public final DMANode dmaNode;
    /** What the home screen widget shows (the Widget element); null when the feed has none. */
    public final HomeWidgetData widgetData;

    public HomeData(Node node) {
        state = HomeState.fromString(node.getAttributeWithName("State"));
        isGameday = node.getBooleanAttributeWithName("IsGameday");
        gameDate = parseDate(node.getAttributeWithName("GameDate"));
        gamedayUnavailableText = node.getAttributeWithName("GamedayUnavailableText");
        defaultTabId = node.getAttributeWithName("DefaultTab");
        tabType = "TEXT".equalsIgnoreCase(node.getAttributeWithName("TabType")) ? FilterBarTabType.TEXT : FilterBarTabType.ICON;
        leftGameId = node.getAttributeWithName("LeftGameId");
        currentGameId = node.getAttributeWithName("CurrentGameId");
        rightGameId = node.getAttributeWithName("RightGameId");
        for (Node n : node.getChildrenWithName("Headline")) headlineItems.add(new HeadlineItem(n));
        for (Node n : node.getChildrenWithName("Tab")) tabs.add(new FilterBarTab(n));
        for (Node n : node.getChildrenWithName("Alert")) alerts.add(new HomeAlert(n));
        for (Node n : node.getChildrenWithName("KeyDate")) offseasonData.add(new KeyDate(n));
        hasOffseasonDates = !offseasonData.isEmpty();
        draftData = new HomeDraftData(node.hasChildWithName("Draft") ? node.getChildWithName("Draft") : new Node());
        dmaNode = new DMANode(node.hasChildWithName("DMA") ? node.getChildWithName("DMA") : new Node());
        widgetData = node.hasChildWithName("Widget") ? new HomeWidgetData(node.getChildWithName("Widget")) : null;
    }

    /** An ISO 8601 time such as 2026-09-13T13:00:00-0400; null when missing or unreadable. */
    static Date parseDate(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
        } catch (ParseException e) {
            DLog.v("HomeData", "Unreadable date " + s);
            return null;
        }
    }
}
