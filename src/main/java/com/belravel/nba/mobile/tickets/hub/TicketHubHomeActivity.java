/*
 * Shows a list of ticket hub rows loaded from the XML at HUB_CONFIG_URL, each drawn in the layout
 * that Type.fromNode picks from the node's STHType attribute. onStart builds an adapter over
 * ticketHubNodes and starts HubDataFetcher. In the background the fetcher loads the hub items and
 * also looks up the current or next game from the home and game list feeds, storing it in homeRow.
 * On the main thread it then filters the items, fills planImageMap from the WELCOME_PLAN headers
 * and refreshes the list. Welcome plan rows also load profile data through an RxJava observable on
 * the IO scheduler, then color and fill the name and plan text on the main thread.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.HomeRow;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.veritix.VeritixManager;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketHubHomeActivity extends YinzMenuActivity implements AdapterView.OnItemClickListener {
    /**
     * Static and set from outside this class; while it is null, onStart builds no adapter and
     * fetches nothing, so the list stays empty.
     */
    public static String HUB_CONFIG_URL;
    public static final String EXTRA_TITLE = "Ticket hub home activity title";
    public static final String EXTRA_SERVICE = "Ticket hub home activity extra service";
    private String title;
    /**
     * Replaced as a whole by onPostExecute; the adapter reads this field on every call, so it sees
     * the new list once notifyDataSetChanged runs.
     */
    private ArrayList<Node> ticketHubNodes;
    private ListView listView;
    private BaseAdapter ticketHubAdapter;
    /**
     * Created in onStart and handed to ThumbnailCache.retreiveImage for the icon and logo
     * callbacks.
     */
    private Handler handler;
    /**
     * Written by HubDataFetcher in the background and read by onItemClick to open game stats.
     */
    private String gameId;
    /**
     * Stays null when neither a current nor a next game is found, or when no schedule entry has
     * that id; GAME_DETAIL rows are dropped in that case.
     */
    private HomeRow homeRow;
    /**
     * Keyed by each Header node's Type attribute and looked up with the profile's plan name; null
     * until a WELCOME_PLAN node with headers has been processed.
     */
    private HashMap<String, PlanDetails> planImageMap;
    /**
     * Chooses which manager getUserEmail asks for the address shown in the WELCOME row.
     */
    private boolean isVeritix;

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Indexes the same list the adapter shows, so positions stay in step after filtering.
        Node item = ticketHubNodes.get(position);
        Type type = Type.fromNode(item);
        YCUrl url = new YCUrl(item.getTextForChild("URL"));
        // The link check runs before the type check, so a GAME_DETAIL node whose URL is a YC link
        // is resolved rather than opening game stats; any other row without a YC link does
        // nothing.
        if(url.isYCLink()) {
            YCUrlResolver.get().resolveUrl(url, this, URLResolver.LaunchType.PUSH_TOP);
        } else {
            if(type.equals(Type.GAME_DETAIL)) {
                Intent i = new Intent(this, GameStatsTabActivity.class);
                i.putExtra("Game stats tab activity extra game id", gameId);
                startActivity(i);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        title = i.getStringExtra(EXTRA_TITLE);
        // The service name is upper-cased before comparing, so "veritix" or "Veritix" also sets
        // the flag; any other value leaves it false.
        if(i.hasExtra(EXTRA_SERVICE) && i.getStringExtra(EXTRA_SERVICE).toUpperCase().equals("VERITIX")) {
            isVeritix = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Created before super.onStart and before any row is bound, because image callbacks are
        // posted through it.
        handler = new Handler();
        super.onStart();
        if(HUB_CONFIG_URL != null) {
            ticketHubNodes = new ArrayList<>();
            // Each row kind is inflated from its own layout, and every call builds a new view
            // rather than reusing convertView.
            ticketHubAdapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return ticketHubNodes.size();
                }

                @Override
                public Object getItem(int position) {
                    return ticketHubNodes.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // Every row reports id 0; onItemClick relies on the position alone.
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    Node item = (Node) getItem(position);
                    Type type = Type.fromNode(item);
                    switch (type) {
                        case WELCOME: {
                            view = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_welcome_row, null);
                            TextView customerName = (TextView) view.findViewById(R.id.sth_hub_welcome_customer_name);
                            customerName.setText(getUserEmail());
                            break;
                        }
                        case YC_URL: {
                            view = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_row, null);
                            TextView title = (TextView) view.findViewById(R.id.exclusive_category_title);
                            ImageView iconImage = (ImageView) view.findViewById(R.id.exclusive_category_icon);
                            title.setText(item.getTextForChild("Title"));
                            String url = item.getTextForChild("IconURL");

                            // A cached icon is applied at once; otherwise it is fetched through
                            // the handler and applied in the callback to the ImageView passed in
                            // as holder.
                            if (!ThumbnailCache.containsImageForUrl(url)) {
                                ThumbnailCache.retreiveImage(handler, url, new ImageCache.ImageCacheListener() {
                                    @Override
                                    public void onImageRetreived(String url, Bitmap image, Object holder) {
                                        // Checks that holder is the ImageView that was handed to
                                        // retreiveImage before casting it.
                                        if (holder instanceof ImageView) {
                                            ImageView holderView = (ImageView) holder;
                                            format.formatImageView(holderView, image);
                                        }
                                    }

                                }, iconImage);
                            } else {
                                format.formatImageView(iconImage, ThumbnailCache.cachedImageForUrl(url));
                            }
                            break;
                        }
                        case WELCOME_PLAN: {
                            view = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_welcome_plan_row, null);
                            // Starts a profile request each time this row is bound; the name, plan
                            // text and header image are filled in when that request answers.
                            setPlanImage(view);
                            ImageView headerImage = (ImageView) view.findViewById(R.id.sth_hub_welcome_plan_header_image);
                            // Shows a header at once from the stored profile's plan; the profile
                            // request in setPlanImage may load a header into the same view again
                            // later.
                            if(!TextUtils.isEmpty(getUserPlanImage())) {
                                Picasso.get().load(getUserPlanImage()).into(headerImage);
                            }
                            break;
                        }
                        case GAME_DETAIL: {
                            // homeRow is non-null here, because onPostExecute removes GAME_DETAIL
                            // nodes whenever it is null.
                            view = getGameView(convertView, homeRow);
                            break;
                        }
                    }

                    return view;
                }

                @Override
                public boolean areAllItemsEnabled() {
                    return false;
                }

                @Override
                public boolean isEnabled(int position) {
                    // WELCOME rows are disabled, so tapping them never reaches onItemClick; all
                    // other kinds stay clickable.
                    return !Type.fromNode(ticketHubNodes.get(position)).equals(Type.WELCOME);
                }

                @Override
                public boolean isEmpty() {
                    return ticketHubNodes.size() == 0;
                }
            };
            listView.setAdapter(ticketHubAdapter);
            listView.setOnItemClickListener(TicketHubHomeActivity.this);
            // Runs on every onStart, so the hub data is loaded again each time the activity comes
            // back to the front.
            new HubDataFetcher().execute();
        }
    }

    /**
     * Emits a single ProfileData from the blocking ProfileSegmentMethod call and never signals
     * completion; the call runs on whichever scheduler the subscriber picks.
     */
    private Observable<ProfileData> getProfileDataObservable(){
        return Observable.create(new Observable.OnSubscribe<ProfileData>() {
            @Override
            public void call(Subscriber<? super ProfileData> subscriber) {
                subscriber.onNext( new ProfileSegmentMethod("SIXTHMAN-NBA_PHX").execute().getResource());
            }
        });
    }

    private void setPlanImage(final View welcomeView) {

        // The work runs on the IO scheduler and onNext runs on the main thread, so the views in
        // welcomeView are touched only from the UI thread.
        subscriptions.add(
            getProfileDataObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ProfileData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    DLog.v("Error loading plan info");
                }

                @Override
                public void onNext(ProfileData profileData) {
                    String planId = profileData.getSthPlanName();
                    String fullPlanName = profileData.getSthPlanNameLong();
                    String name = profileData.getName();

                    DLog.v("Name = "+profileData.getName());
                    DLog.v("fullPlanName = "+profileData.getSthPlanNameLong());

                    PlanDetails planDetails = null;
                    // Nothing changes if the profile has no plan name or planImageMap has not been
                    // built yet.
                    if (!TextUtils.isEmpty(planId) && planImageMap != null) {
                        planDetails = planImageMap.get(planId);
                    }
                    if (planDetails != null) {
                        final ImageView headerImage = (ImageView) welcomeView.findViewById(R.id.sth_hub_welcome_plan_header_image);
                        if (headerImage != null && !TextUtils.isEmpty(planDetails.imageUrl)) {
                            Picasso.get().load(planDetails.imageUrl).into(headerImage);
                        }
                        TextView nameTextView = (TextView) welcomeView.findViewById(R.id.sth_hub_welcome_plan_user_name);
                        TextView planTypeTextView = (TextView) welcomeView.findViewById(R.id.sth_hub_welcome_plan_plan_name);
                        if (nameTextView != null) {
                            // The colors come from the Header's PrimaryColor and SecondaryColor
                            // attributes in a form Color.parseColor accepts, such as "#RRGGBB".
                            nameTextView.setTextColor(Color.parseColor(planDetails.nameColor));
                            nameTextView.setText(name);
                        }
                        if (planTypeTextView != null) {
                            planTypeTextView.setTextColor(Color.parseColor(planDetails.planColor));
                            planTypeTextView.setText(fullPlanName);
                        }
                    }
                }
        }));
    }

    /**
     * Returns the address from VeritixManager when isVeritix is set, and from TicketmasterManager
     * otherwise.
     */
    private String getUserEmail(){
        if (isVeritix)
            return VeritixManager.getUserEmail();
        return TicketmasterManager.getUserEmail();
    }

    /**
     * Returns "" when the map is missing or has no entry for the stored plan name, so the caller's
     * isEmpty check skips the Picasso load.
     */
    private String getUserPlanImage(){
        String url = "";
        if(planImageMap != null) {
            PlanDetails sthPlanDetails = planImageMap.get(BelravelAccountManager.getStoredUserProfile().getSthPlanName());
            url = sthPlanDetails != null ? sthPlanDetails.imageUrl : "";
        }
        return url;
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // A missing or empty EXTRA_TITLE leaves the title bar blank.
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("");
        }
        // The edit button opens settings and finishes this activity, so going back from settings
        // does not return to this screen.
        titlebar.setRightIconButton(R.drawable.icon_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TicketHubHomeActivity.this, ApplicationSettingsActivity.class);
                startActivity(intent);
                finish();
            }
        }, Config.RESOURCE_VERSION).findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_edit));
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.ticket_hub_home_activity);
        // onStart calls setAdapter on this view, so it must be set before onStart runs.
        listView = (ListView) findViewById(R.id.ticket_home_list_view);
    }

    private class HubDataFetcher extends AsyncTask<Void, Void, ArrayList<Node>> {
        /**
         * Stays null if the config request fails or its root has no Items child.
         */
        ArrayList<Node> nodes;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showSpinner();
        }

        @Override
        protected ArrayList<Node> doInBackground(Void... params) {
            // GET of the hub config; its Items child holds the Item nodes that become the rows.
            Connection conn = ConnectionFactory.getConnection(HUB_CONFIG_URL, ConnectionFactory.RequestMethod.GET,
                    null, null, null, true, true, false);
            if(conn.successfulResponse()) {
                Node rootNode = NodeFactory.nodeFromBytes(conn.data);
                if(rootNode.hasChildWithName("Items")) {
                    nodes = rootNode.getChildWithName("Items").getChildrenWithName("Item");
                }
            }

            // The home feed supplies the id of the game to feature under Games.
            Connection homeConn = ConnectionFactory.getConnection(BaseConfig.getBaseUrl(getOverrideLeagueString()) + getResources().getString(R.string.LOADING_PATH_HOME), ConnectionFactory.RequestMethod.GET,
                    null, null, null, true, true, false);
            if(homeConn.successfulResponse()) {
                Node homeNode = NodeFactory.nodeFromBytes(homeConn.data);
                if(homeNode.hasChildWithName("Games")) {
                    Node gameNode = homeNode.getChildWithName("Games");
                    // A Current game is used in preference to a Next one.
                    if(gameNode.hasChildWithName("Current")) {
                        gameId = gameNode.getTextForChild("Current");
                    } else if(gameNode.hasChildWithName("Next")) {
                        gameId = gameNode.getTextForChild("Next");
                    } else {
                        // With neither child there is no game to look up, so the game list request
                        // is skipped and homeRow is cleared.
                        homeRow = null;
                        return nodes != null && nodes.size() > 0 ? nodes : null;
                    }
                    Connection gamesConn = ConnectionFactory.getConnection(BaseConfig.getBaseUrl() + getResources().getString(R.string.LOADING_PATH_GAME_HOME_LIST), ConnectionFactory.RequestMethod.GET,
                            null, null, null, true, true, false);
                    if(gamesConn.successfulResponse()) {
                        Node gamesRootNode = NodeFactory.nodeFromBytes(gamesConn.data);
                        ScheduleData games = new ScheduleData(gamesRootNode);
                        // The labeled break leaves both loops at the first game whose id matches
                        // gameId; if none matches, homeRow keeps its earlier value.
                        sections:
                        for(GameSection gameSection : games) {
                            for(ScheduleGame game : gameSection) {
                                if(game != null && game.id != null && game.id.equals(gameId)) {
                                    homeRow = new HomeRow(game, games.client);
                                    break sections;
                                }
                            }
                        }
                    }
                }
            }
            // An empty item list becomes null, so onPostExecute returns early and leaves the
            // current rows in place.
            return nodes != null && nodes.size() > 0 ? nodes : null;
        }

        @Override
        protected void onPostExecute(ArrayList<Node> result) {
            super.onPostExecute(result);
            hideSpinner();
            // On a null result only the spinner is hidden and the list is left as it was.
            if(result == null || ticketHubNodes == null || ticketHubAdapter == null) {
                return;
            }
            // Starts as a copy of every result and has rejected nodes taken out, so once the loop
            // ends it holds the nodes to show.
            ArrayList<Node> nodesToRemove = new ArrayList<>(result);
            for(Node node : result) {
                // Drops game rows when no game was found; if the checks below remove the same node
                // again, that second remove finds nothing and changes nothing.
                if(Type.fromNode(node).equals(Type.GAME_DETAIL) && homeRow == null) {
                    nodesToRemove.remove(node);
                }
                // Platforms is upper-cased first, so "a" or "A" keeps the node and "i" drops it;
                // FormFactors is checked only when Platforms is absent or matches, and its compare
                // is case-sensitive, so "m" keeps the node while "M" or "t" drops it.
                if(node.hasAttributeWithName("Platforms") && !node.getAttributeWithName("Platforms").toUpperCase(Locale.ENGLISH).equals("A")) {
                    nodesToRemove.remove(node);
                } else if(node.hasAttributeWithName("FormFactors") && !node.getAttributeWithName("FormFactors").equals("m")) {
                    nodesToRemove.remove(node);
                } else {
                    // The plan map is built only from a WELCOME_PLAN node that passed the filters;
                    // if several do, the last one's headers win.
                    if (Type.fromNode(node).equals(Type.WELCOME_PLAN) && node.hasChildWithName("Header")) {
                        planImageMap = new HashMap<>(node.countChildrenWithName("Header"));
                        for (Node n : node.getChildrenWithName("Header")) {
                            planImageMap.put(n.getAttributeWithName("Type"), new PlanDetails(n));
                        }
                    }
                }
            }
            // Swapped in before notifyDataSetChanged so the adapter's getCount and getItem read
            // the filtered list.
            ticketHubNodes = nodesToRemove;
            ticketHubAdapter.notifyDataSetChanged();
        }
    }

    private enum Type {
        WELCOME,
        WELCOME_PLAN,
        GAME_DETAIL,
        YC_URL;

        /**
         * Maps the STHType attribute to a row kind with case-sensitive matching; a missing
         * attribute or any other value, such as "game_detail", falls back to YC_URL.
         */
        public static Type fromNode(Node node) {
            if(node.hasAttributeWithName("STHType")) {
                String rawType = node.getAttributeWithName("STHType");
                if(rawType.equals("GAME_DETAIL")) {
                    return GAME_DETAIL;
                } else if(rawType.equals("WELCOME")) {
                    return WELCOME;
                } else if(rawType.equals("WELCOME_PLAN")) {
                    return WELCOME_PLAN;
                }

            }
            return YC_URL;
        }
    }

    /**
     * homeRow.team is the club shown on this screen, held in the locals named away*. When
     * game.home is true the club goes on the right and the opponent on the left, for example right
     * shows team.name and left shows game.opponent; when false the sides swap. The right score is
     * always homeScore and the left score awayScore.
     */
    private View getGameView(View view, HomeRow homeRow) {

        view = inflate.inflate(R.layout.schedule_item_view, null);
        view.setTag(homeRow.game.id);

        String awayTeam = homeRow.team.name;
        String awayRecord = homeRow.team.record;
        String teamLogo = LogoFactory.logoUrl(homeRow.team.triCode, LogoFactory.BackgroundType.LIGHT);
        String opponentLogo = LogoFactory.logoUrl(homeRow.game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
        String rightLogo;
        String leftLogo;

        String rightTeam;
        String leftTeam;
        String rightRecord;
        String leftRecord;

        rightTeam = homeRow.game.home ? awayTeam : homeRow.game.opponent;
        leftTeam = homeRow.game.home ? homeRow.game.opponent : awayTeam;

        rightRecord = homeRow.game.home ? awayRecord : homeRow.game.opponentRecord;
        leftRecord = homeRow.game.home ? homeRow.game.opponentRecord : awayRecord;

        rightLogo = homeRow.game.home ? teamLogo : opponentLogo;
        leftLogo = homeRow.game.home ? opponentLogo : teamLogo;

        //right icon
        if(! ThumbnailCache.containsImageForUrl(rightLogo)) {
            // Missing logos are fetched through the handler and applied to the ImageView passed in
            // as holder when they arrive; cached logos are applied at once.
            ThumbnailCache.retreiveImage(handler, rightLogo, new ImageCache.ImageCacheListener() {
                @Override
                public void onImageRetreived(String url, Bitmap image, Object holder) {
                    format.formatImageView(((ImageView)holder), image);
            }}, view.findViewById(R.id.schedule_item_logo_right));
        }
        else {
            format.formatImageView(view,R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(rightLogo));
        }

        //left icon
        if(! ThumbnailCache.containsImageForUrl(leftLogo)) {
            ThumbnailCache.retreiveImage(handler, leftLogo, new ImageCache.ImageCacheListener() {

                @Override
                public void onImageRetreived(String url, Bitmap image, Object holder) {
                    format.formatImageView(((ImageView)holder), image);
            }}, view.findViewById(R.id.schedule_item_logo_left));
        }
        else {
            format.formatImageView(view, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(leftLogo));
        }
        format.formatTextView(view, R.id.schedule_item_right_team, rightTeam);
        format.formatTextView(view, R.id.schedule_item_left_team, leftTeam);
        format.formatTextView(view, R.id.schedule_item_left_time, homeRow.game.date_formatted);
        format.formatTextView(view, R.id.schedule_item_right_time, homeRow.game.time_formatted);
        format.formatTextView(view, R.id.schedule_item_right_team_score, homeRow.game.homeScore);
        format.formatTextView(view, R.id.schedule_item_left_team_score, homeRow.game.awayScore);
        format.formatTextView(view, R.id.schedule_item_right_team_record, rightRecord);
        format.formatTextView(view, R.id.schedule_item_left_team_record, leftRecord);

        // Scheduled games hide both scores and show both team records; every other game type shows
        // the scores and hides the records.
        format.setViewVisibility(view, R.id.schedule_item_right_team_score, homeRow.game.type == ScheduleGame.Type.SCHEDULED ? TextView.GONE : TextView.VISIBLE);
        format.setViewVisibility(view, R.id.schedule_item_left_team_score, homeRow.game.type == ScheduleGame.Type.SCHEDULED ? TextView.GONE : TextView.VISIBLE);
        format.setViewVisibility(view, R.id.schedule_item_right_team_record, homeRow.game.type == ScheduleGame.Type.SCHEDULED ? TextView.VISIBLE : TextView.GONE);
        format.setViewVisibility(view, R.id.schedule_item_left_team_record, homeRow.game.type == ScheduleGame.Type.SCHEDULED ? TextView.VISIBLE : TextView.GONE);

        return view;
    }

    protected boolean usesRefreshButton() {
        return false;
    }
    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_exclusive_content;
    }

    /**
     * Holds the header image URL and the name and plan text colors read from one Header node's
     * attributes.
     */
    private static class PlanDetails {
        public final String imageUrl;
        public final String nameColor;
        public final String planColor;

        private PlanDetails(Node node) {
            imageUrl = node.getAttributeWithName("AndroidImageURL");
            nameColor = node.getAttributeWithName("PrimaryColor");
            planColor = node.getAttributeWithName("SecondaryColor");
        }
    }
}
