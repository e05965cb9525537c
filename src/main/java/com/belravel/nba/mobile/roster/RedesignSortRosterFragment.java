/*
 * Shows a team roster that a reactive loading base class fetches, and lets the user reorder it by
 * number, name or position. Arguments packed by getInstance are read in onCreate, where the
 * adapter is also built. onCreateView then wires the list, the hidden tab bar and the three
 * segmented buttons to this fragment. When data arrives, onDataAvailable flattens the sections
 * into one header-and-player list, applies the number sort and reveals the root view. Every sort
 * change goes through selectList, which ends the previous analytics tab view before starting a new
 * one.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.depth.data.Player;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.roster.adapter.RosterRecyclerViewAdapter;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;

/**
 * Redesigned fragment version of the SortRosterActivity
 */
public class RedesignSortRosterFragment extends RxLoadingFragment<SortRosterData> implements TabLayout.OnTabSelectedListener{

    /**
     * Built in onCreate only when a context is attached. It is shared by the RecyclerView, the
     * grid span lookups and every sort change.
     */
    private RosterRecyclerViewAdapter adapter;

    /**
     * Sent as the loading id. getLoadingIdObservable substitutes an empty string when it is null.
     */
    private String teamId;
    /**
     * Defaults to an empty string when the argument is absent, and is handed straight to the
     * adapter.
     */
    private String playerCardPreset;
    /**
     * Key returned by AnalyticsManager.startTabView for the tab view currently open. It stays null
     * until the first sort, and each new sort ends it before replacing it.
     */
    private String analyticsKeyTabView;
    /**
     * Controls only whether the segmented control is made visible; the buttons get click listeners
     * either way.
     */
    private boolean showSortButtons;
    /**
     * The R.id.root child, which onDataAvailable makes visible once data has been bound.
     */
    private View rootView;

    /**
     * A LinearLayoutManager on phones; on tablets a GridLayoutManager with 2 columns in portrait
     * and 3 in landscape.
     */
    private RecyclerView.LayoutManager layoutManager;

    private FontButton buttonName;
    private FontButton buttonNumber;
    private FontButton buttonPosition;

    /**
     * Most recent data delivered by the loading base class.
     */
    private SortRosterData dataRoster;
    /**
     * Current sort order, null until the first data arrives. onClick compares against it so that
     * tapping the already selected button does nothing.
     */
    private SortRosterActivity.SortSelection selectedList;

    /**
     * These three keys are shared by getInstance when writing the arguments and by onCreate when
     * reading them back.
     */
    public static final String EXTRA_TEAM_ID = "sort roster activity extra team id";
    public static final String PLAYER_CARD_PRESET = "player card preset";
    public static final String EXTRA_SHOW_SORT_BUTTONS = "show sort buttons";

    /**
     * Packs team id, card preset and the sort-button flag into the arguments, so they are restored
     * with the fragment instead of being passed to a constructor.
     */
    public static RedesignSortRosterFragment getInstance(String teamId, String playerCardPreset, boolean showSortButtons){
        RedesignSortRosterFragment fragment = new RedesignSortRosterFragment();
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TEAM_ID, teamId);
        extras.putString(PLAYER_CARD_PRESET, playerCardPreset);
        extras.putBoolean(EXTRA_SHOW_SORT_BUTTONS, showSortButtons);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * League player list used only in D-League builds and filled by the asynchronous loader
     * started in onCreate. It is null until that load's XML callback runs, so a player opened
     * earlier receives a null extra.
     */
    ArrayList<FavoritePlayer> teamPlayers;

//----------------------------------------------------------------------------------------------------------------------------------------
//  UI Lifecycle Functions
//----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before the adapter is built because the adapter needs
        // playerCardPreset.
        if(getArguments() != null) {
            teamId = getArguments().getString(EXTRA_TEAM_ID);
            playerCardPreset = getArguments().getString(PLAYER_CARD_PRESET, "");
            showSortButtons = getArguments().getBoolean(EXTRA_SHOW_SORT_BUTTONS);
        }

        // The preset is set on the adapter right away, so rows are bound with it from the first
        // updatePlayers call.
        if(getContext() != null) {
            //Initialize the Adapter
            adapter = new RosterRecyclerViewAdapter(getContext());
            adapter.setPlayerCardPreset(playerCardPreset);
        }

        super.onCreate(savedInstanceState);

        // D-League builds also load the league player list, which is passed to PlayerActivity
        // when a player is opened.
        if (Config.isNBADLeagueApp()) {
            // An anonymous DataLoader supplies the league-players loading path. Of its callbacks,
            // only the XML one does work: it stores the parsed list that parseNode sorts and
            // letter-splits.
            new DataLoader(0, getActivity()) {
                @Override
                protected int getLoadingPath() {
                    return R.string.LOADING_PATH_LEAGUE_PLAYERS;
                }
            }.dispatchLoad(new DataLoader.LoadFunctionWrapper() {
                @Override
                public void loadCallback(Node node) {
                    // Replaces the whole list on each XML callback, with letter header entries
                    // already mixed in.
                    teamPlayers = parseNode(node);
                }

                @Override
                public void loadJSONCallback(String jsonString) {
                    //nothing
                }

                @Override
                public void populateCallback() {
                }
            }, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view starts invisible, and onDataAvailable later makes R.id.root visible,
        // so an empty list is not shown while loading.
        View view = inflater.inflate(R.layout.roster_activity, container, false);

        rootView = view.findViewById(R.id.root);
        if(view != null) {
            view.setVisibility(View.INVISIBLE);
        }

        // The tab bar is hidden but still reports selections to onTabSelected, which maps a tab
        // position to a sort order.
        TabLayout tabLayout = view.findViewById(R.id.sort_roster_activity_tab_layout);
        if(tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
            tabLayout.setOnTabSelectedListener(this);
        }

        //Set The RecyclerView and LayoutManager
        if(getContext() != null) {
            RecyclerView recyclerView = view.findViewById(R.id.roster_frame);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                // Phones get a single-column list; tablets get a grid whose width depends on
                // orientation.
                if(!Config.isTABLET) {
                    layoutManager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    if (isPortraitOrientation()) {
                        // In portrait the grid has 2 spans. A section header returns 2 and fills a
                        // whole row, while each player returns 1, so players sit two per row
                        // beneath their header.
                        layoutManager = new GridLayoutManager(getContext(), 2);
                        ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // The adapter's view type is a layout resource id, which is why it
                                // is compared with R.layout.roster_section_header.
                                int viewType = adapter.getItemViewType(position);
                                if (viewType == R.layout.roster_section_header) {
                                    return 2;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        recyclerView.setLayoutManager(layoutManager);
                    } else {
                        // In landscape the grid has 3 spans, and headers return 3 to keep a full
                        // row; players then sit three per row.
                        layoutManager = new GridLayoutManager(getContext(), 3);
                        ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                int viewType = adapter.getItemViewType(position);
                                if (viewType == R.layout.roster_section_header) {
                                    return 3;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        recyclerView.setLayoutManager(layoutManager);
                    }
                }
                // Declares that adapter changes do not alter the RecyclerView's own size, so
                // notifyDataSetChanged does not force a relayout of the list container.
                recyclerView.setHasFixedSize(true);
            }
        }

        // Shown only when the caller asked for sort buttons; otherwise the control keeps the
        // visibility set in the layout.
        View segmentedControlView = view.findViewById(R.id.roster_seg_buttons);
        if(segmentedControlView != null && showSortButtons) {
            segmentedControlView.setVisibility(View.VISIBLE);
        }

        //Initialize view fields...
        if (segmentedControlView != null) {
            // Center button sorts by name, left by number and right by position. All three use
            // this fragment as their click listener, and onClick tells them apart by identity.
            buttonName = segmentedControlView.findViewById(R.id.button_segmented_center);
        }
        buttonName.setOnClickListener(this);
        if (segmentedControlView != null) {
            buttonNumber = segmentedControlView.findViewById(R.id.button_segmented_left);
        }
        buttonNumber.setOnClickListener(this);
        if (segmentedControlView != null) {
            buttonPosition = segmentedControlView.findViewById(R.id.button_segmented_right);
        }
        buttonPosition.setOnClickListener(this);

        return view;
    }

//----------------------------------------------------------------------------------------------------------------------------------------
// Abstract RxLoadingFragment Implementations
//----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onDataAvailable(SortRosterData data) {

        // Kept so the latest roster is held beside the adapter's flattened copy.
        this.dataRoster = data;

        // Generate list of players/headers for the adapter to display.
        ArrayList<StatisticsPlayer> players = new ArrayList<>();
        int numSections = dataRoster.sections.size();
        int i = 0;
        // Flattens the sections in order. Each non-empty heading becomes a header entry, and every
        // entry gets the section index as its sectionOrder. For example, sections ("Guards", [A,
        // B]) and ("", [C]) give [Guards header 0, A 0, B 0, C 1]. The index still advances for
        // sections with no heading.
        for(SortRosterSection section : dataRoster.sections){
            if(!TextUtils.isEmpty(section.heading)) {
                StatisticsPlayer header = new StatisticsPlayer(section.heading, i);
                players.add(header);
                header.setHeader(true);
            }
            for(StatisticsPlayer player : section.players){
                player.sectionOrder = i;
                players.add(player);
                player.setHeader(false);
            }
            i++;
        }
        // Players are handed over before selectList, so the number sort below applies to the new
        // list.
        adapter.updatePlayers(players);

        // Updates the buttons in the segmented control
        selectList(SortRosterActivity.SortSelection.NUMBER);
        // Styles the number button as selected: primary_text on a team_primary background, with
        // the other two showing team_primary text on white. One white drawable instance is shared
        // by both unselected buttons.
        if(getContext() != null) {
            buttonNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
            buttonPosition.setTextColor(ContextCompat.getColor(getContext(), R.color.team_primary));
            buttonName.setTextColor(ContextCompat.getColor(getContext(), R.color.team_primary));
            GradientDrawable roundedRight = new GradientDrawable();
            roundedRight.setShape(GradientDrawable.RECTANGLE);
            roundedRight.setColor(ContextCompat.getColor(getContext(), R.color.team_primary));
            buttonNumber.setBackground(roundedRight);
            GradientDrawable noRound = new GradientDrawable();
            noRound.setShape(GradientDrawable.RECTANGLE);
            noRound.setColor(Color.WHITE);
            buttonName.setBackground(noRound);
            buttonPosition.setBackground(noRound);
        }

        // A final refresh after all updates, then the root view is revealed.
        adapter.notifyDataSetChanged();

        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Class<SortRosterData> getClazz() {
        return SortRosterData.class;
    }

//----------------------------------------------------------------------------------------------------------------------------------------
//  Business Logic
//----------------------------------------------------------------------------------------------------------------------------------------

    private void selectList(SortRosterActivity.SortSelection newSort){
        // The enum constant's name, such as "NUMBER", is recorded as the analytics tab label
        // before the sort is applied.
        registerTabChange(newSort.name());
        selectedList = newSort;
        // The adapter re-sorts its existing list, and the refresh makes the new order visible.
        adapter.updateSort(selectedList);
        adapter.notifyDataSetChanged();
        setButtons(selectedList);
    }

    /**
     * Marks a button selected exactly when its sort constant equals newSort, and clears the
     * selected state on the others.
     */
    private void setButtons(SortRosterActivity.SortSelection newSort){
        buttonName.setSelected(newSort == SortRosterActivity.SortSelection.NAME);
        buttonNumber.setSelected(newSort == SortRosterActivity.SortSelection.NUMBER);
        buttonPosition.setSelected(newSort == SortRosterActivity.SortSelection.POSITION);
    }
//----------------------------------------------------------------------------------------------------------------------------------------
//  Listeners
//----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Each button branch acts only when the clicked sort differs from selectedList. setButtons
        // runs before selectList, which calls it again, and then the selected and unselected
        // colors are applied by hand.
        if (view.equals(buttonName)) {

            if(selectedList != SortRosterActivity.SortSelection.NAME) {
                setButtons(SortRosterActivity.SortSelection.NAME);
                selectList(SortRosterActivity.SortSelection.NAME);

                if(getContext() != null) {
                    buttonName.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
                    buttonPosition.setTextColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    buttonNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    GradientDrawable roundedLeft = new GradientDrawable();
                    roundedLeft.setShape(GradientDrawable.RECTANGLE);
                    roundedLeft.setColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    buttonName.setBackground(roundedLeft);
                    GradientDrawable noRound = new GradientDrawable();
                    noRound.setShape(GradientDrawable.RECTANGLE);
                    noRound.setColor(Color.WHITE);
                    buttonNumber.setBackground(noRound);
                    buttonPosition.setBackground(noRound);
                }
            }

        } else if (view.equals(buttonNumber)) {

            // Same pattern as the name branch: the number button takes the team_primary background
            // and primary_text color, and the other two revert to white.
            if(selectedList != SortRosterActivity.SortSelection.NUMBER) {
                setButtons(SortRosterActivity.SortSelection.NUMBER);
                selectList(SortRosterActivity.SortSelection.NUMBER);

                if(getContext() != null) {
                    buttonNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
                    buttonPosition.setTextColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    buttonName.setTextColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    GradientDrawable roundedRight = new GradientDrawable();
                    roundedRight.setShape(GradientDrawable.RECTANGLE);
                    roundedRight.setColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    buttonNumber.setBackground(roundedRight);
                    GradientDrawable noRound = new GradientDrawable();
                    noRound.setShape(GradientDrawable.RECTANGLE);
                    noRound.setColor(Color.WHITE);
                    buttonName.setBackground(noRound);
                    buttonPosition.setBackground(noRound);
                }
            }

        } else if (view.equals(buttonPosition)) {

            // The position button takes the selected styling here, while name and number revert to
            // white with team_primary text.
            if(selectedList != SortRosterActivity.SortSelection.POSITION) {
                setButtons(SortRosterActivity.SortSelection.POSITION);
                selectList(SortRosterActivity.SortSelection.POSITION);

                if(getContext() != null) {
                    buttonPosition.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
                    buttonNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    buttonName.setTextColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    GradientDrawable roundedRight = new GradientDrawable();
                    roundedRight.setShape(GradientDrawable.RECTANGLE);
                    roundedRight.setColor(ContextCompat.getColor(getContext(), R.color.team_primary));
                    buttonPosition.setBackground(roundedRight);
                    GradientDrawable noRound = new GradientDrawable();
                    noRound.setShape(GradientDrawable.RECTANGLE);
                    noRound.setColor(Color.WHITE);
                    buttonName.setBackground(noRound);
                    buttonNumber.setBackground(noRound);
                }
            }

        } else {
            // If onClick comes from a player in the list, click through to the player activity
            if (view.getTag() != null && view.getTag() instanceof StatisticsPlayer && !Config.isBigEastApp()) {
                StatisticsPlayer player = (StatisticsPlayer) view.getTag();
                if(getContext() != null && getActivity() != null) {
                    // The intent carries the player id. The row's roster_player_thumb view is
                    // shared in a scene transition under the name "playerImage", so the player
                    // screen must use that same transition name to animate it.
                    Intent intent = PlayerActivity.getIntent(getContext(), player.id);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                    view.findViewById(R.id.roster_player_thumb),
                                    "playerImage");
                    if (Config.isNBADLeagueApp()) {
                        // Pass players in team to player activity
                        intent.putExtra("Player activity extra player list", teamPlayers);
                    }
                    // The image URL is passed along so the player screen can show the same
                    // picture.
                    intent.putExtra(TabletPlayerActivity.IMAGE_URL, player.imageUrl);
                    startActivity(intent, options.toBundle());
                }
            }
        }
        // The base class receives every click, including button clicks and player rows.
        super.onClick(view);
    }

    /**
     * Builds a FavoritePlayer from the Id, ExternalId, FirstName, LastName and NameRank attributes
     * of each Player child, then sorts by sortField. It then inserts a header entry (id "-1", with
     * the letter in the last-name slot) whenever the first letter of lastName changes from the
     * previous player. For example, Adams, Allen, Brown gives [A, Adams, Allen, B, Brown]. An XML
     * node with no players yields an empty list.
     */
    private ArrayList<FavoritePlayer> parseNode(Node xml) {
        ArrayList<FavoritePlayer> teamPlayers = new ArrayList<FavoritePlayer>();

        for (Node node : xml.getChildrenWithName("Player")) {
            FavoritePlayer p = new FavoritePlayer(node.getAttributeWithName("Id"),
                    node.getAttributeWithName("ExternalId"),
                    node.getAttributeWithName("FirstName"),
                    node.getAttributeWithName("LastName"),
                    node.getAttributeWithName("NameRank"));
            teamPlayers.add(p);
        }

        //Sort Players by their sort field --
        Collections.sort(teamPlayers, ((o1, o2) -> {
            // Identical references compare equal, and null entries sort before all players.
            if (o1 == o2) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return o1.sortField.compareTo(o2.sortField);
        }));

        //Add in "last name" headers --
        ArrayList<FavoritePlayer> formattedTeamPlayers = new ArrayList<>();
        for (int i = 0; i < teamPlayers.size(); i++) {
            if (i == 0) {
                //if its the first player, also add a header
                formattedTeamPlayers.add(new FavoritePlayer("-1", null, null, teamPlayers.get(0).lastName.substring(0, 1), null));
            } else {
                // The comparison is case-sensitive, and it is against the previous player only. If
                // sortField does not order players by last name, the same letter can get more than
                // one header.
                if (!teamPlayers.get(i).lastName.substring(0, 1).equals(teamPlayers.get(i - 1).lastName.substring(0, 1))) {
                    formattedTeamPlayers.add(new FavoritePlayer("-1", null, null, teamPlayers.get(i).lastName.substring(0, 1), null));
                }
            }
            formattedTeamPlayers.add(teamPlayers.get(i));
        }

        return formattedTeamPlayers;
    }

    /**
     * Inflates an NFL roster row showing number and position separated by two spaces, plus the
     * name and two stats formatted through format.formatTextView. The thumbnail loads through
     * Picasso only while an activity is attached.
     */
    private View getPlayerView(Player player, String positionName) {
        View player_view = inflate.inflate(R.layout.roster_player_nfl, null, false);
        ( (TextView) player_view.findViewById(R.id.roster_player_number) ).setText(player.number+"  "+positionName);
        ( (TextView) player_view.findViewById(R.id.roster_player_name) ).setText(player.name);
        DLog.v("stat1 = " + player.stat1);
        format.formatTextView(player_view, R.id.roster_player_stat1, player.stat1, true);
        format.formatTextView(player_view, R.id.roster_player_stat2, player.stat2, true);
        ImageView player_thumbView = (ImageView) player_view.findViewById(R.id.roster_player_thumb);
        if(getActivity() != null) {
            Picasso.get().load(player.image_url).into(player_thumbView);
        }
        return player_view;
    }

    /**
     * Builds an F2 roster card on a white background. The position text is drawn at 15% alpha
     * behind the other content, and the info line reads like "#23 6-8, 220" from number, height
     * and weight.
     */
    private View getF2PlayerView(Player player, String positionName) {
        View playerView = inflate.inflate(R.layout.card_roster_f2_player_layout, null);

        TextView textViewPosition = playerView.findViewById(R.id.card_roster_player_position);
        TextView textViewName = playerView.findViewById(R.id.card_roster_player_name);
        TextView textViewInfo = playerView.findViewById(R.id.card_roster_player_info);
        ImageView playerThumb = playerView.findViewById(R.id.card_roster_player_image);

        playerView.setBackgroundColor(Color.WHITE);

        textViewName.setText(player.name);
        textViewPosition.setText(positionName);
        textViewPosition.setAlpha(0.15f);

        textViewInfo.setText("#"+player.number+" "+player.height+", "+player.weight);

        if(getActivity() != null) {
            Picasso.get().load(player.image_url).into(playerThumb);
        }
        return playerView;
    }

    /**
     * Builds an F35 card, which differs from F2 by showing the number in its own view. The info
     * line therefore holds only height and weight, as in "6-8, 220".
     */
    private View getF35PlayerView(Player player, String positionName) {
        View playerView = inflate.inflate(R.layout.card_roster_f35_player_layout, null);

        TextView textViewPosition = playerView.findViewById(R.id.card_roster_player_position);
        TextView textViewName = playerView.findViewById(R.id.card_roster_player_name);
        TextView textViewInfo = playerView.findViewById(R.id.card_roster_player_info);
        TextView textViewNumber = playerView.findViewById(R.id.card_roster_player_number);
        ImageView playerThumb = playerView.findViewById(R.id.card_roster_player_image);

        playerView.setBackgroundColor(Color.WHITE);

        textViewName.setText(player.name);
        textViewNumber.setText(player.number);
        textViewPosition.setText(positionName);
        textViewPosition.setAlpha(0.15f);

        textViewInfo.setText(player.height+", "+player.weight);
        if(getActivity() != null) {
            Picasso.get().load(player.image_url).into(playerThumb);
        }
        return playerView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used as the sort enum's ordinal. NRL builds shift it by one, so
        // their first tab maps to the second constant.
        if(!Config.isNRLApp()) {
            selectList(SortRosterActivity.SortSelection.values()[tab.getPosition()]);
        } else {
            selectList(SortRosterActivity.SortSelection.values()[tab.getPosition() + 1]);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Loading path for the sort roster data, read from a string resource.
     */
    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getResources().getString(R.string.LOADING_PATH_SORT_ROSTER));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        // A null team id is sent as an empty string, so the observable never emits null.
        if(teamId == null){
            return Observable.just("");
        }
        return Observable.just(teamId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns false so the base class does not refresh this roster automatically.
     */
    @Override
    public boolean shouldAutoUpdate() {
        return false;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
//  Analytics Stuff
//----------------------------------------------------------------------------------------------------------------------------------------

    /**
     * This method is called everytime a tab is changed at the subview level
     * @param newTab the tab the user has just switched to
     */
    private void registerTabChange(String newTab) {
        // Ends the previous tab view before starting the next, so only one is open at a time. The
        // same change is also tracked through AdobeManager.
        if(analyticsKeyTabView != null) {
            AnalyticsManager.endTabView(analyticsKeyTabView);
        }
        analyticsKeyTabView = AnalyticsManager.startTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), newTab);
        AdobeManager.trackTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), newTab);

    }

    @Override
    public int getAnalyticsMajorResource() {
        // Files this screen's analytics under the player cards major category.
        return R.string.analytics_res_major_player_cards;
    }
}
