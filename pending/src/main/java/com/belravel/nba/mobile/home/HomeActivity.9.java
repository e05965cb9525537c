package com.belravel.nba.mobile.home;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.Tokenizer;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.VersionData;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.social.hub.SocialHubItem;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.SubMenuEntry;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.BlockingWebActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen activity.
 */

public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

    private boolean tos_showing;
    private String alerts;
    public static String HOME_LOGIN_CALLBACK;
    public static String HOME_LOGIN_URL;
    private ArrayList<String> previous_alerts;

    /**
     * Rows for each tab, keyed by the HomeData.ListType id; selectType shows the entry for the
     * chosen tab.
     */
    private HashMap<String, ArrayList<HomeRow>> listDataMap;

    private HomeData homeData;
    private ListView list;

    // current tab id
    private String currentTabId;

    private VersionData versionData;
    private DataLoader versionLoader;
    private DataLoader.LoadFunctionWrapper versionWrapper;

    // Replay specific changes
    private HighlightData highlightData;
    private ArrayList<HomeRow> highlightRows;

    // Handle to the tickets button that appears on the in-venue home screen
    private View ticketsButton;
    // Handle to the upgrades button that appears on the in-venue home screen
    private View upgradeButton;
    private ScheduleData schedData;

    boolean scrolledRight = false;

    protected String rightGameId;

    boolean TICKET_UPGRADE_ALWAYS_SHOW = false;
    boolean TICKET_PURCHASE_ALWAYS_SHOW = false;
    boolean TICKET_PURCHASE_LAUNCH_NATIVE = false;

    /**
     * Sets both in-venue buttons from the home state, the scroll position and the ticket flags.
     * Both views must already be bound, since every branch dereferences them; with no home data
     * both are hidden.
     */
    private class TicketUpgradeButtonUpdate implements Runnable{
        @Override
        public void run() {
            if ( homeData == null ){
                DLog.v("Home data was null!");
                ticketsButton.setVisibility(View.GONE);
                upgradeButton.setVisibility(View.GONE);
                return;
            }

            // Stays false when there is no schedule or rightGameId matches no game, so the
            // scrolled-right branch then never shows the upgrade button.
            boolean homeOnLeft = false;
            if ( schedData != null ){
                ScheduleGame rightGame = schedData.gameForId(rightGameId);
                if ( rightGame != null ){
                    homeOnLeft = rightGame.home;
                }
            }

            // Left (unscrolled) view, not forced: the upgrade button shows only while the state is
            // CURRENT, and tickets are always hidden here.
            if (!TICKET_UPGRADE_ALWAYS_SHOW && !scrolledRight) {
                if (homeData.state == HomeData.HomeState.CURRENT) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                } else {
                    ticketsButton.setVisibility(View.GONE);
                    upgradeButton.setVisibility(View.GONE);
                }

            } else {
                // Scrolled right or forced: the upgrade button takes priority over tickets only
                // for a CURRENT state whose right-hand game is a home game.
                if (homeData.state == HomeData.HomeState.CURRENT && homeOnLeft) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                } else {
                    if (TICKET_PURCHASE_ALWAYS_SHOW) {
                        // Native purchase shows the tickets button without consulting hasTickets;
                        // the other paths show it only when the game has tickets.
                        if (TICKET_PURCHASE_LAUNCH_NATIVE) {
                            ticketsButton.setVisibility(View.VISIBLE);
                            upgradeButton.setVisibility(View.GONE);
                        } else {
                            boolean hasTicket = hasTickets(rightGameId, schedData);
                            if (hasTicket) {
                                ticketsButton.setVisibility(View.VISIBLE);
                            } else {
                                ticketsButton.setVisibility(View.GONE);
                            }
                            upgradeButton.setVisibility(View.GONE);

                        }
                    } else {
                        boolean hasTicket = hasTickets(rightGameId, schedData);
                        if (hasTicket) {
                            ticketsButton.setVisibility(View.VISIBLE);
                        } else {
                            ticketsButton.setVisibility(View.GONE);
                        }
                        upgradeButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Touches only the tickets button; the upgrade button keeps whatever visibility it already
     * has.
     */
    private class TicketPurchaseButtonUpdate implements Runnable{
        @Override
        public void run() {
            boolean hasTicket = hasTickets(rightGameId, schedData);

            if ( TICKET_PURCHASE_ALWAYS_SHOW || scrolledRight ){
                if ( hasTicket ){
                    ticketsButton.setVisibility(View.VISIBLE);
                }
                else {
                    ticketsButton.setVisibility(View.GONE);
                }
            }
            else {
                ticketsButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Object getAnalyticsExtraDataObject() {
        return getAnalyticsMajorString();
    }


    /**
     * Only VIDEO has a resource id; every other type returns null.
     */
    private String getResourceId(MediaItem.Type type) {
        switch (type) {
            case VIDEO:
                return getResources().getString(R.string.analytics_res_major_video_vod);

        }
        return null;
    }

    // Puts a loaded image into the list row (or image view) that the tag object belongs to
    @Override
    public void onImageRetreived(String url, Bitmap bitmap, Object tag) {
        // A bare ImageView tag is filled and made visible without the null-bitmap check the row
        // branches use.
        if (tag instanceof ImageView) {
            ImageView imageView = (ImageView) tag;
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            return;
        }

        if (tag instanceof MediaItem) {
            MediaItem item = (MediaItem) tag;
            // Rows are found by the tag holding the item id. If the row has scrolled away or been
            // rebound, it is not found and the image is dropped.
            View row = list.findViewWithTag(item.id);
            if (row != null && bitmap != null) {
                format.formatImageView(row, R.id.media_item_image, bitmap, true);
            }
        } else if (tag instanceof SocialHubItem) {
            SocialHubItem item = (SocialHubItem) tag;
            View row = list.findViewWithTag(item.id);
            if (row != null && bitmap != null) {
                format.formatImageView(row, R.id.social_item_thumb, bitmap);
            }
        } else if (tag instanceof SubMenuEntry) {
            SubMenuEntry entry = (SubMenuEntry) tag;
            View row = list.findViewWithTag(entry.title);
            if (row != null && bitmap != null) {
                format.formatImageView(row, R.id.submenu_item_image, bitmap);
            }
        } else if (tag instanceof ScoresGame) {
            ScoresGame game = (ScoresGame) tag;
            View row = list.findViewWithTag(game.game_id);
            if (row != null && bitmap != null) {
                // the away team's logo goes on the left
                String awayLogoUrl = Config.isBigEastApp() ? game.away_team.logoUrl
                        : LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);
                // The away URL is rebuilt the same way as when it was requested; any URL that does
                // not match it is taken to be the home logo and goes on the right.
                int logoId = url.equals(awayLogoUrl) ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;
                format.formatImageView(row, logoId, bitmap);
                format.setViewVisibility(row, logoId, View.VISIBLE);
            }
        } else if (tag instanceof ScheduleGame) {
            ScheduleGame game = (ScheduleGame) tag;
            View row = list.findViewWithTag(game.id);
            // NCAA rows place only the opponent logo; any other URL for the row is ignored.
            if (row != null && bitmap != null && Config.isNCAAApp()) {
                if (url.equals(game.opponentLogoUrl)) {
                    format.formatImageView(row, R.id.ncaa_schedule_item_logo, bitmap);
                    format.setViewVisibility(row, R.id.ncaa_schedule_item_logo, View.VISIBLE);
                }
            } else if (row != null && bitmap != null) {
                // The opponent logo sits opposite the home side. For a home game,
                // isOpponentLogo=true gives onRight=false (left), and the team's own logo gives
                // onRight=true (right).
                boolean isOpponentLogo = url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT));
                boolean onRight = isOpponentLogo ? !game.home : game.home;
                int logoId = onRight ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;
                format.formatImageView(row, logoId, bitmap);
                format.setViewVisibility(row, logoId, View.VISIBLE);
            }
        }
    }

    /**
     * Blocks with a forced popup until acceptance is stored. "View Agreement" shows the full text,
     * and its Done button re-runs this check so the forced popup returns. "Disagree" finishes the
     * activity.
     */
    private void checkAcceptanceStatus() {
        // The preferences file name and keys are shared with the alert, login and setLoggedIn
        // code. Renaming them would lose stored acceptance, alert history and login state. Mode 0
        // is MODE_PRIVATE.
        final SharedPreferences pref = super.getSharedPreferences("Home activity shared preferences", 0);
        final boolean hasAccepted = pref.getBoolean("Home activity preference accept verizon terms of use", false);

        if (!hasAccepted) {
            // Read once, before the popup, and captured for the "View Agreement" action.
            final String terms = loadVerizonTermsText() + getResources().getString(R.string.VZW_NBA_COPYRIGHT);

            final Activity activity = this;

            Popup.forcedPopup(this, getResources().getString(R.string.VZW_SHORT_TERMS_TITLE), getResources().getString(R.string.VZW_TERMS_AGREE),
                    new Runnable() {
                        @Override
                        public void run() {
                            final SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("Home activity preference accept verizon terms of use", true);
                            editor.commit();

                            tos_showing = false;
                        }

                    }, "Agree",
                    new Runnable() {
                        @Override
                        public void run() {
                            Popup.actionPopup(activity, getResources().getString(R.string.VZW_LONG_TERMS_TITLE), terms,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            checkAcceptanceStatus();
                                        }

                                    }, "Done");

                        }
                    }, "View Agreement",
                    new Runnable() {
                        @Override
                        public void run() {
                            tos_showing = false;
                            finish();
                        }

                    }, "Disagree");
        }

    }

    /**
     * Copies the raw resource in 4096-byte chunks and decodes it with the platform default
     * charset. On an IOException it returns a fixed message instead of throwing.
     */
    private String loadVerizonTermsText() {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final InputStream in = getResources().openRawResource(R.raw.verizon_terms);

            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            return new String(out.toByteArray());
        } catch (IOException e) {
            DLog.e("Error loading license agreement", e);
        }
        return "Error loading license agreement.";
    }

    /**
     * This is both a query and a record: an unseen id is stored at once, so a second call with the
     * same id returns true.
     */
    private boolean alertHasBeenShown(String id) {
        loadAlertIds();

        boolean alreadyShown = previous_alerts.contains(id);

        if (!alreadyShown) {
            addAlertId(id);
        }

        return alreadyShown;
    }

    /**
     * Reloads from preferences on every call; addAlertId appends to the alerts field this sets, so
     * this must run first.
     */
    private void loadAlertIds() {
        final SharedPreferences pref = super.getSharedPreferences("Home activity shared preferences", 0);
        alerts = pref.getString("Home activity preference previous alert ids", "");

        previous_alerts = Tokenizer.tokenizeString(alerts);

    }

    /**
     * Ids are kept as one comma-separated string, e.g. "" then "a" then "a,b". The comma is added
     * only when something is already stored.
     */
    private void addAlertId(String id) {
        final SharedPreferences.Editor editor = super.getSharedPreferences("Home activity shared preferences", 0).edit();
        if (alerts.length() > 0) {
            alerts += ",";
        }

        alerts += id;
        editor.putString("Home activity preference previous alert ids", alerts);
        editor.commit();

    }


    protected Intent getIntentForWebActivity() {
        return new Intent(this, WebActivity.class);
    }

    protected String getIntentExtraUrlKeyForWebActivity() {
        return "Web activity extra url";
    }

    protected String getIntentExtraTitleKeyForWebActivity() {
        return "Web activity extra title";
    }

    protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return "Web activity extra analytics major res";
    }

    protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return "Web activity extra analytics minor res";
    }

    /**
     * Asks once: both buttons store the acknowledgement and set the static flag, so the popup is
     * not shown again. It is skipped entirely when onboarding is enabled.
     */
    private void initNotifications() {
        final SharedPreferences.Editor edit = getSharedPreferences("C2DM Preferences File Name", 0).edit();
        if (!BetterC2DMManager.HAS_ACKED && !ONBOARDING_ENABLED) {

            final Context context = this;

            Popup.actionPopup(this, "Push Notifications", getResources().getString(R.string.push_app_name) +
                            " would like to send you push notifications.  Would you like to enable now?",
                    new Runnable() {

                        @Override
                        public void run() {
                            edit.putBoolean("Pref Has Acked", true);
                            BetterC2DMManager.HAS_ACKED = true;
                            edit.commit();
                            Intent local = new Intent(context, ApplicationSettingsActivity.class);
                            local.putExtra("Notifications enabled from popup", true);
                            context.startActivity(local);

                        }
                    }, "Enable",
                    new Runnable() {

                        @Override
                        public void run() {
                            edit.putBoolean("Pref Has Acked", true);
                            BetterC2DMManager.HAS_ACKED = true;
                            edit.commit();

                          }
                    }, "Cancel");
        }
    }



    /**
     * Never returns null. A failed response or unparsable bytes yield data built from an empty
     * Node.
     */
    private HeadlinePhotoData loadConfigSync(String url) {
        DLog.v("HEADLINE", "In loadConfigSync");
        final String path = url;
        final Connection conn = ConnectionFactory.getConnectionNoParameters(path);
        if (conn.successfulResponse()) {
            Node local = NodeFactory.nodeFromBytes(conn.data);
            if (local == null) {
                local = new Node();
            }

            final HeadlinePhotoData p = new HeadlinePhotoData(local);
            return p;
        } else {
            return new HeadlinePhotoData(new Node());
        }
    }


    /**
     * Until the flag is stored, it opens the blocking login page with no transition animation.
     * setLoggedIn writes the same key.
     */
    private void checkLoginStatus() {
        SharedPreferences pref = super.getSharedPreferences("Home activity shared preferences", 0);
        boolean loggedIn = pref.getBoolean("Home activity preference forced log in has logged in", false);

        if ( loggedIn == false ) {
            Intent local = new Intent( this, BlockingWebActivity.class );
            local.putExtra("Blocking Web activity extra url", HOME_LOGIN_URL);
            local.putExtra("Blocking Web activity extra callback url", HOME_LOGIN_CALLBACK);
            local.putExtra("Blocking Web activity extra analytics major res", "LOGIN");
            local.putExtra("Blocking Web activity extra analytics minor res", "");
            startActivity(local);
            overridePendingTransition(0, 0);
        }
    }


    /**
     * Writes the flag that checkLoginStatus reads, using the same preferences file.
     */
    public static void setLoggedIn(BlockingWebActivity activity, boolean loggedIn) {
        SharedPreferences pref = activity.getSharedPreferences("Home activity shared preferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("Home activity preference forced log in has logged in", true);
        editor.commit();
        DLog.v("Committed the logged in boolean in Prefs");
    }



    @Override
    protected boolean usesRefreshButton() {
        return true;
    }


    @Override
    public boolean shouldAutoupdate() {
        return true;
    }


    /**
     * Loads version info from a path resource, not a URL or id. Canned data is used only when
     * getCannedLoadingId is non-zero.
     */
    private void appVersionCheck() {
        DLog.v("Calling appVersionCheck() in HomeActivity");
        versionLoader = new DataLoader(0, HomeActivity.this) {
            @Override
            protected String getLoadingUrl() {
                return null;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }

            @Override
            protected boolean cannedEnabled() {
                return getCannedLoadingId() != 0;
            }

            @Override
            protected String getLoadingId() {
                return null;
            }

            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_HOME_VERSION;
            }
        };

        versionWrapper = new DataLoader.LoadFunctionWrapper() {
            @Override
            public void populateCallback() {
                // Dereferences versionData, so it relies on loadCallback having already run for
                // this load.
                if (versionData.updateAvailable) {
                    if (versionData.updateRequired) {
                        // A required update leaves no way to stay: both buttons finish the
                        // activity, and the third button slot is empty.
                        Popup.forcedPopup(HomeActivity.this, "Update Required", versionData.message, new Runnable() {
                            public void run() {
                                // The market URI opens this package's store listing.
                                // FLAG_ACTIVITY_NEW_TASK is needed because it is started from the
                                // application context rather than an activity.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                finish();
                            }
                        }, "Update App", new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, "Not Now", null, null);
                    } else {
                        // For an optional update, "Not Now" does nothing and leaves the home
                        // screen open.
                        Popup.actionPopup(HomeActivity.this, "Update Available", versionData.message, new Runnable() {
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                finish();
                            }
                        }, "Update App", new Runnable() {
                            public void run() {
                            }
                        }, "Not Now", null, null);
                    }
                }
            }

            @Override
            public void loadCallback(Node node) {
                versionData = new VersionData(node);
            }

            @Override
            public void loadJSONCallback(String json) {
                // no-op
            }
        };

        versionLoader.dispatchLoad(versionWrapper, false);

    }


    /**
     * Rebuilds highlight rows from scratch. It needs highlightData and currentTabId to be
     * non-null, and it redraws the list only when the highlights tab is showing.
     */
    private void populateHighlights() {
        highlightRows = new ArrayList<HomeRow>();
        HighlightActivity.showRewindListItem(Config.APP_ID);

        // When there are no sections, the list gets an optional drives row and then a placeholder
        // row with the server's unavailable text and image.
        if (highlightData.size() == 0){

            if (HighlightActivity.alwaysShowDrivesItem(Config.APP_ID)) {
                HomeRow drives = new HomeRow(HomeRow.Type.DRIVES);
                highlightRows.add(drives);
            }

            HomeRow row = new HomeRow(HomeRow.Type.NO_HIGLIGHTS,
                    highlightData.unavailable_text,
                    highlightData.unavailableImageUrl);
            highlightRows.add(row);
        }

        // Each section header is followed by its highlights; e.g. sections of 3 and 1 highlights
        // give 6 rows.
        for (HighlightSection sec : highlightData) {
            // section header
            HomeRow sectionRow = new HomeRow(sec);

            highlightRows.add(sectionRow);
            for (Highlight h : sec) {
                HomeRow hliRow = new HomeRow(h);
                highlightRows.add(hliRow);
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS), highlightRows);
        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS));
        }
    }


    /**
     * Inside the venue the overlay is hidden. Outside, the rows become a single unavailable row,
     * using the server text when data has loaded and a fixed message otherwise.
     */
    private void handleHighlightsInVenueStatus() {
        if (userIsInVenue()) {
            overlayView.setVisibility(View.GONE);
        } else {
            highlightRows = new ArrayList<HomeRow>();
            if (highlightData != null) {
                highlightRows.add(new HomeRow(HomeRow.Type.REPLAYS_UNAVAILABLE, highlightData.unavailable_text));
            } else {
                highlightRows.add(new HomeRow(HomeRow.Type.REPLAYS_UNAVAILABLE, "This feature is only available inside the venue."));
            }


        }
    }


    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_home;
    }

    @Override
    protected int getCannedLoadingId() {
        return R.raw.home_current;
    }

    private int getCannedListLoadingId() {
        return R.raw.twitter;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_HOME;
    }

    private boolean isLaunchFromBeacon() {
        return false;
    }
}
