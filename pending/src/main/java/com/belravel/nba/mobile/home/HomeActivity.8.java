package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresData;
import com.belravel.nba.mobile.gamestats.scores.ScoresDay;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.HomeAlert;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.social.hub.SocialHubData;
import com.belravel.nba.mobile.social.hub.SocialHubItem;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.tickets.TicketsActivity;
import com.belravel.nba.mobile.twitter.TwitterActivity;
import com.belravel.nba.mobile.util.SubMenuEntry;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;

/**
 * Home screen that fills one tab list per content feed (scores, schedule, team, media, social,
 * config-driven submenus) and swaps between them from a filter bar. Every built list is stored in
 * listDataMap under its tab id. A tab is redrawn only when its data arrives while it is the
 * current tab.
 */
public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {
        
    //Configable config options
    public static int MAX_TWITTER_ITEM_COUNT;
    private static boolean TWITTER_THUMBS;
    public static int MAX_MEDIA_ITEM_COUNT;
    boolean TICKET_PURCHASE_LAUNCH_NATIVE = false;
    public static String TICKET_WEB_CONFIG_URL;
    public static String TICKET_UPGRADE_URL;

    private ScoresData scoresData;
    private ScheduleData schedData;
    private TeamData teamData;
    private SocialHubData socialData;
    private MediaData mediaData;
    private HashMap<String, ArrayList<HomeRow>> listDataMap;

    //Static Views
    private ListView list;
    private View ticketsButton;
    private View leftBox, rightBox, currentBox;
    private LinearLayout draftFrame;
    private View upgradeButton;

    //Stat view button arrays
    private ArrayList<TextView> leftStatButtons, rightStatButtons, currentStatButtons;

    //View Variables
    private AdsData.InlineAds inlineAds;
    private HomeListAdapter listAdapter;
    private String currentTabId, currentGameId;
    private ArrayList<HomeRow> scoresRows, twitterRows,
            mediaRows, gameRows, teamRows;

    //Filter Bar Sub Menus
    private ArrayList<View> listFilterButtons;

    //Dirty & Ready Flags
    private boolean scoresReadyForAds, populatedScoresAds,
            twitterReadyForAds, populatedTwitterAds,
            mediaReadyForAds, populatedMediaAds,
            scheduleReadyForAds, populatedScheduleAds,
            listIsScrolling;

    //Alerts flags
    private boolean alertDismissed, tos_showing;
    private HomeAlert current_alert;
    private View alertView;
    private View alert_close;
    private View alert_go;

    protected String rightGameId;
    private String leftGameId;
    private int lastMin, lastMax;
    int lastFirst;
    protected boolean paused;

    private void loadSubMenuConfig(final FilterBarTab tab) {
        // The fetch runs off the UI thread. A failed response is only logged, so that tab's rows
        // stay as they were.
        new Thread() {
            @Override
            public void run() {
                DLog.v("Tabs", "Loading submenu for id : " + tab.id + " at url: " + tab.url);
                String url = tab.url;
                Connection conn = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);

                if (conn.successfulResponse()) {
                    DLog.v("Tabs", "Submenu Data is valid");
                    Node dataNode = NodeFactory.nodeFromBytes(conn.data);
                    loadSubMenuWithNode(dataNode, tab);
                } else {
                    DLog.v("Tabs", "Data NOT valid: response code: " + conn.code);
                }
            }
        }.start();
    }

    /**
     * Runs on the worker thread. Headers are added only when UseHeaders reads "true" ignoring
     * case; missing or any other text means no headers.
     */
    private void loadSubMenuWithNode(Node dataNode, final FilterBarTab tab) {
        //Check if this subnenu has headers or not
        boolean useHeaders = Boolean.valueOf(dataNode.getTextForChild("UseHeaders"));

        final ArrayList<HomeRow> rows = new ArrayList<>();

        if (dataNode.hasChildWithName("Section")) {
            for (Node section : dataNode.getChildrenWithName("Section")) {
                if (useHeaders) {
                    rows.add(new HomeRow(section.getAttributeWithName("Heading")));
                }
                for (Node child : section.getChildrenWithName("Item")) {
                    SubMenuEntry entry = new SubMenuEntry(child);
                    // KEEPSAKE entries flagged high_memory are dropped on devices that are not
                    // memory-rich. Every other entry is always added.
                    if (entry.type == SubMenuEntry.SubMenuEntryType.KEEPSAKE) {
                        if (entry.high_memory) {
                            if (BaseConfig.memoryRichDevice()) {
                                rows.add(new HomeRow(entry));
                            }
                        } else {
                            rows.add(new HomeRow(entry));
                        }
                    } else {
                        rows.add(new HomeRow(entry));
                    }
                }
            }
        } else {
            for (Node child : dataNode.getChildWithName("Items").getChildrenWithName("Item")) {
                SubMenuEntry entry = new SubMenuEntry(child);
                if (entry.type == SubMenuEntry.SubMenuEntryType.KEEPSAKE) {
                    if (entry.high_memory) {
                        if (BaseConfig.memoryRichDevice()) {
                            rows.add(new HomeRow(entry));
                        }
                    } else {
                        rows.add(new HomeRow(entry));
                    }
                } else {
                    rows.add(new HomeRow(entry));
                }
            }
        }

        // The rows were built on the worker thread. listDataMap and selectType are touched only
        // here, on the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                populateSubMenu(rows, tab);
            }
        });
    }

    private void populateSubMenu(ArrayList<HomeRow> rows, FilterBarTab tab) {
        // Replaces any earlier rows for this tab id. The list is reselected only if the user is
        // still on this tab.
        listDataMap.put(tab.id, rows);

        // currentTabId must already be set before any feed finishes loading.
        if (currentTabId.equals(tab.id)) {
            selectType(tab.id);
        } else {
            DLog.v("Tabs", "Could not select type for current type: " + currentTabId);
        }
    }

    private void loadMediaWithNode(Node dataNode) {
        mediaData = new MediaData(dataNode);
    }
    
    @SuppressWarnings("ConstantConditions")
    private void populateMedia() {
        mediaRows = new ArrayList<>();
        int mediaItemCount = 0;
        for (MediaGroup group : mediaData) {
            // The cap counts media items across all groups, not per group. A group header is added
            // only while under the cap. With a cap of 5 and groups of 3, 4 and 2 items, the rows
            // are header, 3 items, header, 2 items, and the third group adds nothing.
            if (mediaItemCount < MAX_MEDIA_ITEM_COUNT)
                mediaRows.add(new HomeRow(group));
            for (MediaItem item : group) {
                if (mediaItemCount >= MAX_MEDIA_ITEM_COUNT)
                    break;
                mediaRows.add(
                        new HomeRow(item,
                                (item.thumbnailType != null) ? (item.thumbnailType == MediaItem.ThumbnailType.LARGE) : mediaData.hasLargeImages,
                                mediaData.topCropImages)
                );
                mediaItemCount++;
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.MEDIA), mediaRows);

        // Marks the rows as existing. Inline ads are inserted now only if the ad data is already
        // loaded and ads were not inserted before.
        mediaReadyForAds = true;
        if (!populatedMediaAds && inlineAds != null) {
            populateMediaInlineAds(inlineAds);
        }

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.MEDIA))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.MEDIA));
        } else {
            DLog.v("Tabs", "Could not select type for current type: " + currentTabId);
        }
    }

    private void loadScoresWithNode(Node dataNode) {
        scoresData = new ScoresData(dataNode);
    }

    private void populateScores() {
        DLog.v("CALLED POPULATE SCORES");
        scoresRows = new ArrayList<>();

        for (ScoresDay day : scoresData) {

            // Each day gives a header row followed by its games. A day with no games still leaves
            // its header.
            scoresRows.add(new HomeRow(day.name));

            for (ScoresGame game : day) {
                scoresRows.add(new HomeRow(game));
            }
        }
        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCORES), scoresRows);

        scoresReadyForAds = true;
        if (!populatedScoresAds && inlineAds != null) {
            populateScoresInlineAds(inlineAds);
        }

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.SCORES))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.SCORES));
        }
    }

    private void loadGamesWithNode(Node dataNode) {
        schedData = new ScheduleData(dataNode);
    }

    private void loadTeamWithNode(Node dataNode) {
        teamData = new TeamData(dataNode);
    }

    private void populateTeam() {
        teamRows = new ArrayList<>(1);
        teamRows.add(new HomeRow(teamData));

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.TEAM), teamRows);

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.TEAM))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.TEAM));
        }
    }

    private void populateGames() {
        DLog.v("CALLED POPULATE GAMES");
        gameRows = new ArrayList<>();

        for (GameSection section : schedData) {

            gameRows.add(new HomeRow(section.heading));

            for (ScheduleGame game : section) {
                gameRows.add(new HomeRow(game, schedData.client));
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCHEDULE), gameRows);
        scheduleReadyForAds = true;
        if (!populatedScheduleAds && inlineAds != null) {
            populateScheduleInlineAds(inlineAds);
        }

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.SCHEDULE))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.SCHEDULE));
        }
    }

    private void loadTwitterWithJSON(String dataStr) {
        try {
            // A parse failure leaves socialData null. populateTwitter then returns without
            // building rows.
            socialData = new SocialHubData(dataStr, "0", Config.APP_ID);
        } catch (JSONException e) {
            DLog.v("CAUGHT JSON EXCEPTION: message: " + e.getMessage() + " cause: " + e.getCause());
            socialData = null;
            e.printStackTrace();
        }
    }

    private void populateTwitter() {
        // Nothing is stored for the social tab until data parses.
        if (socialData == null)
            return;

        twitterRows = new ArrayList<>();

        twitterRows.add(new HomeRow("LATEST TWEETS"));


        SocialHubData.SocialStream stream = socialData.getStream(socialData.defaultStreamId);
        // By this point twitterRows already holds only the header. Returning leaves listDataMap
        // without a social entry.
        if (stream == null) {
            DLog.v("Tried to populate Twitter with null SocialStream.  Aborting.");
            return;
        }

        int itemCount = 0;
        for (SocialHubItem item : stream) {
            // At most MAX_TWITTER_ITEM_COUNT tweets are added. The header row is not counted.
            if (itemCount >= MAX_TWITTER_ITEM_COUNT)
                break;
            twitterRows.add(new HomeRow(item, TWITTER_THUMBS));
            itemCount++;
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.TWITTER), twitterRows);

        twitterReadyForAds = true;
        if (!populatedTwitterAds && inlineAds != null) {
            populateTwitterInlineAds(inlineAds);
        }

        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.TWITTER))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.TWITTER));
        }
    }

    @Override
    public void onClick(View v) {

        DLog.v("onClick");

        // Overlay taps return before the super.onClick call at the end, unlike every other view.
        if (v.equals(fullOverlayView)) {
            return;
        }
        if (v.equals(alert_close)) {
            alertView.setVisibility(View.GONE);
            alertDismissed = true;
            // Dismissing hides the alert and rebuilds the screen with alertDismissed set.
            populate();
        } else if (v.equals(alert_go)) {
            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.putExtra("Web activity extra title", current_alert.title);
            webIntent.putExtra("Web activity extra url", current_alert.url);
            webIntent.putExtra("Web activity extra analytics major res", getResources().getString(com.belravel.nfl.bills.R.string.analytics_res_major_alert_link));
            webIntent.putExtra("Web activity extra analytics minor res", current_alert.id);
            startActivity(webIntent);
        } else if (listFilterButtons.contains(v) && !listIsScrolling) {
            lastMin = -1;
            lastMax = -1;
            lastFirst = -1;
            selectType(((FilterBarTab) v.getTag()).id);
        } else if (v.equals(leftBox) || v.equals(rightBox) || v.equals(currentBox)) {
            String selectedGameId = null;
            // A box opens a game only when that side's game id is set. Otherwise the tap does
            // nothing here.
            if (v.equals(leftBox) && leftGameId != null) {
                selectedGameId = leftGameId;
            } else if (v.equals(rightBox) && rightGameId != null) {
                selectedGameId = rightGameId;
            } else if (v.equals(currentBox) && currentGameId != null) {
                selectedGameId = currentGameId;
            }
            DLog.v("onClick gameId = " + selectedGameId);
            if (selectedGameId != null) {
                Intent gameIntent;
                // NCAA and NRL builds open a box score with the gametracker extra key. All others
                // open the stats tab with their own key.
                if (Config.isNCAAApp()) {
                    gameIntent = new Intent(this, NCAABoxScoreActivity.class);
                    gameIntent.putExtra("Gametracker activity extra game id", selectedGameId);
                } else if (Config.isNRLApp()) {
                    gameIntent = new Intent(this, BoxScoreActivity.class);
                    gameIntent.putExtra("Gametracker activity extra game id", selectedGameId);
                } else {
                    gameIntent = new Intent(this, GameStatsTabActivity.class);
                    gameIntent.putExtra("Game stats tab activity extra game id", selectedGameId);
                }
                startActivity(gameIntent);
            }
        } else if (v.equals(draftFrame)) {
            startActivity(new Intent(this, DraftResultsActivity.class));
        } else if (v.equals(upgradeButton)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("Web activity extra title", "SEAT UPGRADE");
            intent.putExtra("Web activity extra url", TICKET_UPGRADE_URL);
            intent.putExtra("Web activity extra analytics major res", "UPGRADE");
            startActivity(intent);
        } else if (v.equals(ticketsButton)) {
            if (TICKET_WEB_CONFIG_URL == null) {
                DLog.v("TICKET_WEB_CONFIG_URL WAS NULL");
            }
            // The native ticket screen needs both the flag and a config URL. Otherwise tickets
            // fall back to the web link of the right-box game, if it has one.
            if (TICKET_PURCHASE_LAUNCH_NATIVE && TICKET_WEB_CONFIG_URL != null) {
                Intent ticketIntent = new Intent(this, TicketsActivity.class);
                ticketIntent.putExtra("Extra tickets config url", TICKET_WEB_CONFIG_URL);
                startActivity(ticketIntent);
            } else {
                if (hasTickets(rightGameId, schedData)) {
                    ScheduleGame game = schedData.gameForId(rightGameId);
                    if (game != null && game.has_tickets_link) {
                        Intent webIntent = new Intent(this, WebActivity.class);
                        // tickets_label must be non-null whenever has_tickets_link is true.
                        webIntent.putExtra("Web activity extra title", game.tickets_label.toUpperCase(Locale.US));
                        webIntent.putExtra("Web activity extra url", game.tickets_url);
                        webIntent.putExtra("Web activity extra analytics major res", "TKT");
                        webIntent.putExtra("Web activity extra analytics minor res", game.id);
                        startActivity(webIntent);
                    }
                }
            }
        } else if (leftStatButtons.contains(v)) {
            setHeadlineStatLeader(v, leftStatButtons, (LeaderGraphStatValue) v.getTag(), leftBox);
        } else if (currentStatButtons.contains(v)) {
            setHeadlineStatLeader(v, currentStatButtons, (LeaderGraphStatValue) v.getTag(), currentBox);
        } else if (rightStatButtons.contains(v)) {
            setHeadlineStatLeader(v, rightStatButtons, (LeaderGraphStatValue) v.getTag(), rightBox);
        }
        // Runs for every click that got past the overlay check, including ones handled above.
        super.onClick(v);
    }

    /**
     * Returns false on a null or empty id, no schedule, or an unknown game. Only then does the
     * game's own tickets flag decide.
     */
    private boolean hasTickets(String rightGameId, ScheduleData scheduleData) {
        if (rightGameId == null || rightGameId.length() == 0) {
            return false;
        }

        if (scheduleData == null) {
            return false;
        }

        ScheduleGame g = scheduleData.gameForId(rightGameId);

        if (g == null) {
            return false;
        }

        return g.has_tickets_link;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the terms screen is showing.
        if (tos_showing)
            return;
        super.onBackPressed();
    }

    @Override
    public void	onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeRow row = listAdapter.itemAtIndex(position);

        DLog.v("Tabs", "on item click");

        switch (row.type) {

            case NEWS:
            case NEWS_LG:
            case AUDIO:
            case AUDIO_LG:
            case PHOTOS:
            case PHOTOS_LG:
            case VIDEO:
            case VIDEO_LG: {

                //Check live status
                if (row.mediaItem.live_event && !row.mediaItem.live_now) {
                    if (row.mediaItem.subtype != MediaItem.Subtype.YCURL) {
                        Popup.popup(HomeActivity.this, "Not Live", "This item is not yet live.  Check back soon!");
                        return;
                    }
                }

				// With carrier exclusivity on, exclusive items play only on the configured
				// carrier; others get a popup naming it. Non-exclusive items always play.
				if(Config.EXCLUSIVE_CARRIER_ENABLED){
					if(row.mediaItem.exclusive){
						if (CarrierData.getCarrier() == Config.EXCLUSIVE_CARRIER) {
							MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
							// Set after every successful media launch.
							paused = true;
						} else {
							Popup.popup(HomeActivity.this, CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER) + " Exclusive Content", MediaActivity.getCarrierMessage(HomeActivity.this));
							return;
						}
					} else {
						MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
						paused = true;
					}
				} else {
                	MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
                	paused = true;
				}
                break;
            }
            case HIGHLIGHT: {
                HighlightActivity.openHighlight(this, row.highlight);
                break;
            }
            case CAMERAS: {
                Intent camIntent;
                if (BaseConfig.VENUE_CHECK_VERSION > 0) {
                    camIntent = new Intent(this, FencedCameraSelectionActivity.class);
                } else {
                    camIntent = new Intent(this, FencedCameraSelectionActivity.class);
                }
                // The group id is passed only in NCAA builds, and only when a loading group
                // exists.
                if (Config.isNCAAApp()) {
                    if (getLoadingGroup() != null) {
                        camIntent.putExtra("Extra string group id parameter value", getLoadingGroup());
                    }
                }
                startActivity(camIntent);
                break;
            }
            case SCHEDULE: {
                Intent gameIntent;
                if (Config.isNCAAApp()) {
                    gameIntent = new Intent(this, NCAABoxScoreActivity.class);
                    gameIntent.putExtra("Gametracker activity extra game id", row.game.id);
                } else if (Config.isNRLApp()) {
                    gameIntent = new Intent(this, BoxScoreActivity.class);
                    gameIntent.putExtra("Gametracker activity extra game id", row.game.id);
                } else {
                    gameIntent = new Intent(this, GameStatsTabActivity.class);
                    gameIntent.putExtra("Game stats tab activity extra game id", row.game.id);
                    // Opens the stats tab on its first tab, index 0.
                    gameIntent.putExtra("Game stats tab activity extra selected type", 0);
                }
                super.startActivity(gameIntent);
                break;
            }
            // Scores rows always open the stats tab, even in NCAA and NRL builds, unlike schedule
            // rows.
            case SCORES_GAME: {
                Intent gameIntent = new Intent(this, GameStatsTabActivity.class);
                gameIntent.putExtra("Game stats tab activity extra game id", row.game.id);
                gameIntent.putExtra("Game stats tab activity extra selected type", 0);
                super.startActivity(gameIntent);
                break;
            }
            case TWEET:
            case TWEET_THUMB: {
                com.belravel.nba.mobile.twitter.data.Tweet tweetObj = new com.belravel.nba.mobile.twitter.data.Tweet(row.tweet);
                // Without social data, an empty hashtag suffix is passed.
                TwitterActivity.openTweet(this, tweetObj, (socialData == null) ? "" : socialData.hashtag_append_string);
                break;
            }
            case SUBMENU_ITEM: {
                SubMenuEntry entry = row.menuEntry;
                YCUrl url = new YCUrl(entry.url);
                // Submenu rows navigate by URL through the resolver, with this activity as
                // context.
                YCUrlResolver.get().resolveUrl(url, this);
                break;
            }

            default:
                break;
        }
    }
}
