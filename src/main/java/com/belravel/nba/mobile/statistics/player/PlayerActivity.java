/*
 * Shows one player's stats page: the loading base class fetches a node tree keyed by playerId,
 * loadWithNode turns it into PlayerData, and populateViews and then populate build the screen from
 * it. populate fills the title bar, the player card, the bio, the summary grid, the season and
 * career bar graphs, and one table per recent-games group and stat section. Clicks all pass
 * through onClick, which switches the notes or stats segment, swaps the graphs, opens the bio
 * dialog or news, or starts sharing. The Shareable callbacks build Facebook, Twitter, email and
 * SMS shares from data.social.
 */
package com.belravel.nba.mobile.statistics.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.statistics.StatsTable;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;
import com.belravel.nba.mobile.statistics.player.data.PlayerStatSection;
import com.belravel.nba.mobile.statistics.player.data.RecentGameStats;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

// Shows a player's card, bio, bar graphs and stats tables, with sharing options.
public class PlayerActivity extends LoadingActivity implements View.OnClickListener, Shareable, AdobeManager.LoadingAdobeTracker {

    // ARTICLE_TEXT_SIZE is used by NCAA version to show the NCAA's (weird webview looking) bio text;
    // it sets the font size for that text.
    // BIO_SEG_ENABLED, if set, will turn on a segmented control to switch between notes / stats views
    public static int ARTICLE_TEXT_SIZE;
    public static boolean BIO_SEG_ENABLED;
    public static boolean CANNED_PLAYERS = true;

    // Intent extra key for the player id
    public static final String EXTRA_ID = "Player activity extra player id";

    // States of the segmented control
    private enum State {
        Stats,
        Notes
    }
    /**
     * The selected segment. It is set to Stats in onCreate and only changes when the notes and
     * stats title-bar buttons exist, which happens only when BIO_SEG_ENABLED is set.
     */
    private State state;

    // Composer Request code for tweet
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

    // Player id passed in via the intent
    private String playerId;

    /**
     * Stays null until loadWithNode runs. populateTitlebar and the share click check for null, but
     * most other methods that read it assume loading has finished.
     */
    private PlayerData data;

    /**
     * These two buttons are assigned only in the segmented title-bar branch. Otherwise they stay
     * null, and onClick's equals checks never match them.
     */
    private View buttonNotes;
    private View buttonStats;
    private View statsView;
    private LinearLayout statsFrame;

    /**
     * Segment buttons above the bar graphs. The left one shows the season graph and the right one
     * shows the career graph.
     */
    private TextView segLeft;
    private TextView segRight;
    private View graphFrame;

    private View bioButton;
    private View shareButton;

    private View newsButton;

    /**
     * Only one graph is visible at a time. The other is INVISIBLE rather than GONE, so it keeps
     * its layout space and switching does not resize the frame.
     */
    private VerticalBarStatView careerBarGraph;
    private VerticalBarStatView seasonBarGraph;

    /**
     * Plain bio text, chosen in populate. htmlBio with its tags stripped comes first, then
     * long_bio, then bio. It stays empty when all three are empty, and it feeds both the notes
     * view and the bio dialog.
     */
    private String bioText = "";
    /**
     * Assigned only under Config.isNCAAApp() when an HTML bio exists. The delayed reload runnable
     * uses it.
     */
    private WebView webView;

    /**
     * Built only in the non-segmented branch of populateTitlebar. It is also the bio dialog's
     * heading, so with BIO_SEG_ENABLED that heading stays empty.
     */
    private String title = "";

    View gridView;

    private View notesView;

    /**
     * Looked up with the same id as statsView, so hiding or showing rootView hides or shows the
     * stats view too.
     */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extract the player id passed in the intent
        Intent i = getIntent();
        // playerId is null if the launching intent carried no EXTRA_ID. It is also used as the
        // loading id, the analytics minor string and the news path suffix.
        playerId = i.getStringExtra(EXTRA_ID);
        DLog.v("Player", "Player ID passed: " + playerId);

        state = State.Stats; // Set for segmented control

        // playerId and state are set before super.onCreate runs. Any override called during the
        // superclass's creation, such as getLoadingId, therefore sees them rather than null.
        super.onCreate(savedInstanceState);
    }

    public static Intent getIntent(Context context, String id) {
        return YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/PLAYER?id=" + id), context, URLResolver.LaunchType.DO_NOT_LAUNCH);
    }

    @Override
    protected String getLoadingId() {
        return playerId;
    }

    @Override
    protected void loadWithNode(Node root) {
        // The whole parsed tree goes into PlayerData. Every later read of player fields goes
        // through data.
        data = new PlayerData(root);
    }

    // Should only set title bar information here.
    // Make sure to call super.populateTitlebar() in overriding function
    protected void populateTitlebar(){
        super.populateTitlebar();
        View segmentedView = null;
        // The segmented control replaces the plain title. The default title display is turned off
        // and the control becomes the title bar's centre view.
        if (BIO_SEG_ENABLED) {
            // Load the segmented control
            segmentedView = inflate.inflate(R.layout.player_activity_titlebar_segmented, null);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titlebar.setCenterView(segmentedView);
            buttonNotes = segmentedView.findViewById(R.id.player_activity_titlebar_segmented_notes);
            buttonNotes.setOnClickListener(this);
            buttonStats = segmentedView.findViewById(R.id.player_activity_titlebar_segmented_stats);
            buttonStats.setOnClickListener(this);

            // This syncs the buttons and the notes and stats views with state. It needs notesView
            // and statsView from populateViews.
            setSegmentedState();
        } else {
            // populateTitlebar may run before data loads, and populate calls it again afterwards.
            // With data still null, no title is set here.
            if(data!=null) {
                // A number that is null, empty or "*" is left off. For example, number "7" with
                // name "A B" gives "#7 A B", and number "*" gives just "A B".
                if (data.player_card.number != null && !"".equals(data.player_card.number) && !"*".equals(data.player_card.number)) {
                    title = "#" + data.player_card.number + " " + data.player_card.name;
                } else {
                    title = data.player_card.name;
                }

                titlebar.setTitle(title);
            }
        }



            // The share button is added in both branches. Its clicks only act once data is loaded.
            shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, this, Config.RESOURCE_VERSION);
            shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));

    }

    // Sets up the views.
    protected void populateViews(){
        setContentView(R.layout.player_activity);
        rootView = findViewById(R.id.player_stats);
        // The stats content stays hidden while empty. populate makes it visible only after every
        // field, table and graph has been filled.
        rootView.setVisibility(View.INVISIBLE);
        statsView = findViewById(R.id.player_stats);
        notesView = findViewById(R.id.player_notes);
        statsFrame = (LinearLayout) findViewById(R.id.player_stats_frame);
        gridView = findViewById(R.id.stats_grid_view);

        bioButton = findViewById(R.id.bio_button);
        ((TextView) bioButton.findViewById(R.id.button_item_box_text)).setText("PLAYER BIO");
        bioButton.findViewById(R.id.button_item_box_icon).setContentDescription(getString(R.string.acc_button_item_box_player_bio));
        ((ImageView) bioButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_players);
        bioButton.setOnClickListener(this);
        // The bio and news buttons start hidden. populate shows them only when the loaded data has
        // a bio or player media.
        bioButton.setVisibility(View.GONE);

        newsButton = findViewById(R.id.player_news_button);
        ((TextView) newsButton.findViewById(R.id.button_item_box_text)).setText("PLAYER NEWS");
        newsButton.findViewById(R.id.button_item_box_icon).setContentDescription(getString(R.string.acc_button_item_box_player_news));
        ((ImageView) newsButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_news);
        newsButton.setOnClickListener(this);
        newsButton.setVisibility(View.GONE);

        seasonBarGraph = (VerticalBarStatView) findViewById(R.id.season_bar_stat_view);
        careerBarGraph = (VerticalBarStatView) findViewById(R.id.career_bar_stat_view);

        // The season graph is shown first, which matches segLeft starting as selected.
        careerBarGraph.setVisibility(View.INVISIBLE);

        View segs = findViewById(R.id.bar_stat_view_segs);
        segLeft = (TextView) segs.findViewById(R.id.button_seg_left);
        segLeft.setOnClickListener(this);
        segLeft.setSelected(true);
        segRight = (TextView) segs.findViewById(R.id.button_seg_right);
        segRight.setOnClickListener(this);
        graphFrame = findViewById(R.id.bar_stats_frame);

        // For Config.isNHLApp() or Config.isAHLApp(), the graph frame, both graphs and the segment
        // buttons are removed from the layout.
        if ( Config.isNHLApp() || Config.isAHLApp() ) {
            segLeft.setVisibility(View.GONE);
            segRight.setVisibility(View.GONE);
            graphFrame.setVisibility(View.GONE);
            seasonBarGraph.setVisibility(View.GONE);
            careerBarGraph.setVisibility(View.GONE);
            segs.setVisibility(View.GONE);
        }
    }

    // Populates the view with data and loads images asynchronously.
    protected void populate() {

        // This runs again now that data is loaded, so the numbered title is set.
        populateTitlebar();
        View player_view = statsView.findViewById(R.id.player_view);
        View ncaa_player_view = statsView.findViewById(R.id.ncaa_player_view);
        // Config.isNCAAApp() uses a separate card layout. The other card is hidden, and
        // player_view is pointed at the chosen card so all later card fields land there.
        if(Config.isNCAAApp()) {
            player_view.setVisibility(View.GONE);
            player_view = ncaa_player_view;
        }
        else {
            ncaa_player_view.setVisibility(View.GONE);
        }
        try{
            // A null name becomes "", which splits to [""], so nameSplit[0] exists. A name made
            // only of spaces splits to an empty array, though. Then nameSplit[0] throws, and the
            // catch leaves the name view unset.
            String[] nameSplit = (data.player_card.name == null ? "" : data.player_card.name).split(" ");
            int length = nameSplit.length;
            String firstName = nameSplit[0];
            // Names are split on single spaces. With "X Y" the first name is X and the last name
            // is Y. With "X Y Z" the last name is "Y Z". Any words past the third are dropped. A
            // one-word name has an empty last name, and a null name is treated as empty.
            String lastName = length > 2 ? nameSplit[1] + " " + nameSplit[2] : (length > 1 ? nameSplit[1] : "");
            format.formatTextView(player_view, R.id.roster_player_name, firstName.toUpperCase() + "\n" + lastName.toUpperCase());

        } catch(Exception e) {
            e.printStackTrace();
        }

        // Player card fields
        format.formatTextView(player_view, R.id.height,       data.player_card.height, false);

        // Weight is shown when present. If it is missing, Config.isNCAAApp() hides the weight
        // label, other apps hide the weight view, and Config.isNBLApp() leaves the view unchanged.
        if( data.player_card.weight != null && !"".equals(data.player_card.weight)) {
            format.formatTextView(player_view, R.id.weight,       data.player_card.weight, false);
        } else if(Config.isNCAAApp()) {
            format.setViewVisibility(player_view, R.id.ncaa_player_weight_label, View.GONE);
        } else if(!Config.isNBLApp()) {
            View weight = player_view.findViewById(R.id.weight);
            weight.setVisibility(View.GONE);
        }

        // Outside NCAA, the college value and label are shown only together and only when college
        // is non-empty. The NCAA card shows the hometown in the college slot instead.
        if( !Config.isNCAAApp() ) {
            if( TextUtils.isEmpty(data.player_card.college)) {
                // setViewVisibility is given the activity, so these ids are found anywhere on
                // screen. Text, by contrast, is written only into player_view.
                format.setViewVisibility(this, R.id.college,       View.GONE);
                format.setViewVisibility(this, R.id.college_label,       View.GONE);
            }
            else{
                format.setViewVisibility(this, R.id.college,       View.VISIBLE);
                format.setViewVisibility(this, R.id.college_label,       View.VISIBLE);
                format.formatTextView(player_view, R.id.college,       data.player_card.college, true);
            }
        }
        else{
            format.formatTextView(player_view, R.id.college,       data.player_card.hometown, false);
        }

        if( TextUtils.isEmpty(data.player_card.draft)) {
            format.setViewVisibility(this, R.id.draft,       View.GONE);
            format.setViewVisibility(this, R.id.draft_label,       View.GONE);
        }
        else {
            format.setViewVisibility(this, R.id.draft,       View.VISIBLE);
            format.setViewVisibility(this, R.id.draft_label,       View.VISIBLE);
            format.formatTextView(player_view, R.id.draft,       data.player_card.draft, true);
        }
        format.formatTextView(player_view, R.id.position, data.player_card.position, false);
        // Birth date and age are filled only outside NCAA. On the NCAA card those views keep their
        // layout defaults.
        if( !Config.isNCAAApp() ) {
            format.formatTextView(player_view, R.id.dob,      data.player_card.birth, false);
            format.formatTextView(player_view, R.id.age,      data.player_card.age,         false);
        }
        if(TextUtils.isEmpty(data.player_card.exp)){
            format.setViewVisibility(this, R.id.experience,       View.GONE);
            format.setViewVisibility(this, R.id.experience_label,       View.GONE);
        }
        else{
            format.setViewVisibility(this, R.id.experience,       View.VISIBLE);
            format.setViewVisibility(this, R.id.experience_label,       View.VISIBLE);
            format.formatTextView(player_view, R.id.experience,       data.player_card.exp,     false);
        }
        // Visibility depends only on the name. Both the label text and the value come from the
        // data, so the row's caption is whatever name the feed supplies.
        if(TextUtils.isEmpty(data.player_card.shootsOrCatches.name)){
            format.setViewVisibility(this, R.id.shoots,       View.GONE);
            format.setViewVisibility(this, R.id.shoots_label,       View.GONE);
        }
        else{
            format.setViewVisibility(this, R.id.shoots,       View.VISIBLE);
            format.setViewVisibility(this, R.id.shoots_label,       View.VISIBLE);
            format.formatTextView(player_view, R.id.shoots,       data.player_card.shootsOrCatches.value,     false);
            format.formatTextView(player_view, R.id.shoots_label,       data.player_card.shootsOrCatches.name,     false);
        }

        populateSummaryStats();

        // handle the bio
        if (!data.player_card.htmlBio.isEmpty()) {
            // Html.fromHtml then toString drops the markup, so the dialog and notes view get plain
            // text.
            bioText = Html.fromHtml(data.player_card.htmlBio).toString();
            if( !Config.isNCAAApp() ) {
                bioButton.setVisibility(View.VISIBLE);
            } else {
                TextView bioTextView = (TextView) rootView.findViewById(R.id.ncaa_bio_text);
                bioTextView.setVisibility(View.GONE);

                // On NCAA, the HTML bio is rendered in the WebView with JavaScript on and font
                // size ARTICLE_TEXT_SIZE. The plain TextView is hidden. htmlBaseUrl is the base
                // for relative links.
                webView = ((WebView) rootView.findViewById(R.id.ncaa_bio_html));
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDefaultFontSize(ARTICLE_TEXT_SIZE);
                webView.loadDataWithBaseURL(data.player_card.htmlBaseUrl, data.player_card.htmlBio, "text/html", "utf-8", null);
                webView.setVisibility(View.VISIBLE);
                // Load the bio again shortly after
                Runnable reloadBio = new Runnable() {
                    @Override
                    public void run() {
                        webView.loadDataWithBaseURL(data.player_card.htmlBaseUrl, data.player_card.htmlBio, "text/html", "utf-8", null);
                        webView.setVisibility(View.VISIBLE);
                    }
                };
                // The same load runs again on mainHandler 500 ms after this call. The runnable
                // reads data and webView when it runs.
                mainHandler.postDelayed(reloadBio, 500);



            }
        } else if( data.player_card.long_bio.length() > 0 ) {
            bioText = data.player_card.long_bio;
            if( !Config.isNCAAApp() ) {
                bioButton.setVisibility(View.VISIBLE);
            } else {
                format.formatTextView(rootView, R.id.ncaa_bio_text, data.player_card.long_bio, true);
            }
        } else if( data.player_card.bio.length() > 0 ) {
            bioText= data.player_card.bio;
            if( !Config.isNCAAApp() ) {
                bioButton.setVisibility(View.VISIBLE);
            } else {
                format.formatTextView(rootView, R.id.ncaa_bio_text, data.player_card.bio, true);
            }
        } else {
            bioButton.setVisibility(View.GONE);
        }
        // The notes view always gets bioText, even when it is empty.
        format.formatTextView(notesView, R.id.player_notes_text, bioText);

        if (data.hasPlayerMedia) {
            newsButton.setVisibility(View.VISIBLE);
        } else {
            newsButton.setVisibility(View.GONE);
        }

        // Each segment button shows its graph's heading, so the headings and graphs are set
        // together from the same data.
        if (data.hasGraphs) {
            //Populate the bar graph information

            segLeft.setText(data.seasonBarGraphData.heading);
            seasonBarGraph.setData(data.seasonBarGraphData, VerticalBarStatView.Type.PLAYER_SEASON);

            segRight.setText(data.careerBarGraphData.heading);
            careerBarGraph.setData(data.careerBarGraphData, VerticalBarStatView.Type.PLAYER_CAREER);

        }

        graphFrame.setVisibility((data.hasGraphs) ? View.VISIBLE : View.GONE);

        // Groups are added in list order, and empty groups are skipped. Each group gets a "RECENT
        // GAMES - heading" header, then a table filled from its first entry and its games.
        // statsFrame is only appended to, so each call adds another full set.
        for (RecentGameStats recentGameStats : data.recent_game_stats) {
            if (recentGameStats.size() > 0) {
                View recentGames = inflate.inflate(R.layout.header_in_page_trans, null);
                ((TextView) recentGames.findViewById(R.id.header_in_page_text)).setText("RECENT GAMES - "+recentGameStats.heading);
                ViewGroup table = (ViewGroup) inflate.inflate(R.layout.player_stats_table, null);


                statsFrame.addView(recentGames);
                statsFrame.addView(table);
                new StatsTable<>(this, table).populateData(recentGameStats.get(0), recentGameStats.games);
            }
        }

        for (PlayerStatSection stat_section : data.stat_sections) {
            // A section with no seasons gets neither a header nor a table.
            if (stat_section.seasons.size() == 0) continue;
            View separator = inflate.inflate(R.layout.header_in_page_trans, null);
            ((TextView) separator.findViewById(R.id.header_in_page_text)).setText(stat_section.heading);
            StatsGroupView statsGroupView = new StatsGroupView(this);
            statsGroupView.setData(StatsGroupStatRow.StatType.SEASON, stat_section, stat_section.seasons, false, false);

            statsFrame.addView(separator);
            statsFrame.addView(statsGroupView);
        }
        // A header view with no text set is always added after the last table.
        View footerView = inflate.inflate(R.layout.header_in_page_trans, null);
        statsFrame.addView(footerView);


        // Start image loading
        ImageCache.retreiveImage(mainHandler, data.player_card.image_url, new ImageCacheSetter((ImageView) player_view.findViewById(R.id.roster_player_thumb)), null);

        // The screen is revealed only now that every section is filled.
        rootView.setVisibility(View.VISIBLE);

        if (AdobeManager.ADOBE_ENABLED) {
            loadedAdobeExtraVarsReady();
        }
    }

    private boolean seasonRowsAreClickable(){
        return false;
    }

    private boolean gameRowsAreClickable(){
        return true;
    }

    /**
     * The grid has four fixed slots, each showing a value with its short name. With 3 stats the
     * grid is hidden. With 6 stats only the first four are shown.
     */
    private void populateSummaryStats() {

        // The summary grid needs at least 4 stats; otherwise it is hidden.
        if (data.grid_stats.size() < 4) {
            gridView.setVisibility(View.GONE);
            return;
        }

        View view1 = gridView.findViewById(R.id.summary_stat_view_1);
        ((FontTextView)view1.findViewById(R.id.summary_stat_view_stat)).setText(data.grid_stats.get(0).value);
        ((FontTextView)view1.findViewById(R.id.summary_stat_view_label)).setText(data.grid_stats.get(0).shortName);
        View view2 = gridView.findViewById(R.id.summary_stat_view_2);
        ((FontTextView)view2.findViewById(R.id.summary_stat_view_stat)).setText(data.grid_stats.get(1).value);
        ((FontTextView)view2.findViewById(R.id.summary_stat_view_label)).setText(data.grid_stats.get(1).shortName);
        View view3 = gridView.findViewById(R.id.summary_stat_view_3);
        ((FontTextView)view3.findViewById(R.id.summary_stat_view_stat)).setText(data.grid_stats.get(2).value);
        ((FontTextView)view3.findViewById(R.id.summary_stat_view_label)).setText(data.grid_stats.get(2).shortName);
        View view4 = gridView.findViewById(R.id.summary_stat_view_4);
        ((FontTextView)view4.findViewById(R.id.summary_stat_view_stat)).setText(data.grid_stats.get(3).value);
        ((FontTextView)view4.findViewById(R.id.summary_stat_view_label)).setText(data.grid_stats.get(3).shortName);
        gridView.setVisibility(View.VISIBLE);
    }


    /**
     * Exactly one of the notes and stats views is visible, and its button is the selected one.
     * Both buttons must exist, so this is only valid when BIO_SEG_ENABLED is set.
     */
    private void setSegmentedState() {
        if (state == State.Notes) {
            buttonNotes.setSelected(true);
            notesView.setVisibility(View.VISIBLE);
            buttonStats.setSelected(false);
            statsView.setVisibility(View.GONE);
        } else {
            buttonNotes.setSelected(false);
            notesView.setVisibility(View.GONE);
            buttonStats.setSelected(true);
            statsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The click is compared against each known view, and fields still null never match.
     * super.onClick always runs afterwards, so the base class also sees every click, including
     * those handled here.
     */
    public void onClick(View view) {
        if (view.equals(buttonNotes)) {
            state = State.Notes;
            setSegmentedState();
        } else if (view.equals(buttonStats)) {
            state = State.Stats;
            setSegmentedState();
        } else if (view.equals(shareButton)) {
            if (data != null) {
                // The share callbacks read data.social and data.player_card, so the popup opens
                // only after loading.
                Popup.sharePopup(this, this); // pass this activity in as the shareable
            }
        } else if (view.equals(bioButton)) {
            showBioDialog(bioText);
        } else if (view.equals(newsButton)) {
            Intent i = new Intent(this, MediaActivity.class);
            // The news screen gets the player news loading path followed directly by playerId.
            i.putExtra("Media Activity extra path", getString(R.string.LOADING_PATH_PLAYER_NEWS) + playerId);
            startActivity(i);
        } else if (view.equals(segLeft)) {
            // Selection and visibility change together, so the selected button always matches the
            // visible graph.
            segLeft.setSelected(true);
            segRight.setSelected(false);
            careerBarGraph.setVisibility(View.INVISIBLE);
            seasonBarGraph.setVisibility(View.VISIBLE);
        } else if (view.equals(segRight)) {
            segLeft.setSelected(false);
            segRight.setSelected(true);
            careerBarGraph.setVisibility(View.VISIBLE);
            seasonBarGraph.setVisibility(View.INVISIBLE);
        }
        super.onClick(view);
    }

    /**
     * Shows a title-less dialog that fills the screen. Its text is the already-chosen bioText and
     * its heading is title.
     */
    private void showBioDialog(String bio_content) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.player_bio_dialog);
        ((TextView)dialog.findViewById(R.id.bio_content)).setText(bio_content);
        ((TextView)dialog.findViewById(R.id.bio_title)).setText(title);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only width and height change when
        // they are applied after show().
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(wmlp);
    }

    /**
     * The tweet-submit event is logged in onActivityResult when the result is RESULT_OK.
     */
    public void shareOnTwitter() {
        // The tweet text comes from data.social.twitter. If data.social.url does not parse as a
        // URL, the tweet goes out without a link.
        TweetComposer.Builder builder = new TweetComposer.Builder(this)
                .text(data.social.twitter);
        try {
            builder.url(new URL(data.social.url));
        } catch (MalformedURLException e) {
            // share without a link
        }
        Intent intent = builder.createIntent();
        // The request code lets onActivityResult tell this composer's result apart from other
        // results.
        startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);

    }

    /**
     * Inside this method, data is the result Intent, which hides the PlayerData field. Only a
     * tweet-composer result with RESULT_OK counts. It logs the analytics event and reports both a
     * TWEET and a SHARE_CONTENT loyalty action.
     */
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        if(requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            String analyticsEvent = this.getResources().getString(R.string.analytics_event_minor_tweet_submit);
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsEvent);
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
        }
    }

    @Override
    public void shareOnFacebook() {
        // When Config.CANNED is set, this shows a thank-you popup and returns, with no analytics
        // and no real share.
        if(Config.CANNED){
            Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");
            return;
        }
        // Log an analytic event
        String analyticsEvent = this.getResources().getString(R.string.analytics_event_minor_facebook_submit);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsEvent);

        // share on Facebook
        String pictureUrl = data.player_card.image_url;
        if ( pictureUrl == null || pictureUrl.length() == 0 ) {
            pictureUrl = getResources().getString(R.string.facebook_url_default_image);
        }
        // The analytics event is already logged above. If ShareDialog cannot show link content,
        // nothing is shown after it.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(data.player_card.name)
                    .setContentDescription(data.social.facebook)
                    .setImageUrl(Uri.parse(pictureUrl))
                    .setContentUrl(Uri.parse(data.social.url))
                    .build();
            // The link content has the player's name as its title and data.social.facebook as its
            // description. Its link is data.social.url.
            shareDialog.show(linkContent);
        }

    }

    /**
     * The email subject comes from a string resource. The body is data.social.text, a space, then
     * data.social.url, and the user picks the app from a chooser.
     */
    public void shareInEmail() {
        // Log an analytic event
        String analyticsEvent = this.getResources().getString(R.string.analytics_event_minor_email_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsEvent);

        // email link
        Intent Email = new Intent(android.content.Intent.ACTION_SEND);
        Email.setType("text/plain");
        Email.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        Email.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.player_email_share_subject));
        Email.putExtra(android.content.Intent.EXTRA_TEXT, data.social.text + " " + data.social.url);
        startActivity(Intent.createChooser(Email, "Send email via"));
    }

    /**
     * The message body has the same format as the email body. The address is empty, and the MIME
     * type targets SMS apps.
     */
    public void shareInTextMessage() {
        // Log an analytic event
        String analyticsEvent = this.getResources().getString(R.string.analytics_event_minor_sms_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsEvent);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra( "address", "" ); // you can put a phone number here
        sendIntent.putExtra("sms_body", data.social.text + " " + data.social.url);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }

    /**
     * Analytics events on this screen are keyed by playerId.
     */
    public String getAnalyticsMinorString() {
        return playerId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_player;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_PLAYER;
    }

    /**
     * This reads data, so it is valid only after loading.
     */
    @Override
    protected String getAdobePageDetail() {
        return data.player_card.name;
    }

    /**
     * No extra tracking variables are sent. Each call returns a new empty map.
     */
    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        return new HashMap<String, String>();
    }


}
