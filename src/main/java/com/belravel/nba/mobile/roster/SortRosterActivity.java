/*
 * Shows a team roster in a RecyclerView that the user re-sorts by number, name or position through
 * tabs, with segmented buttons kept in step. loadWithNode parses the loaded node into
 * SortRosterData. populate flattens its sections into one adapter list with header entries, then
 * applies the current sort. Tab selections and button clicks both go through selectList, which
 * stores the choice in selectedList and re-sorts the adapter. In the D-League configuration a
 * second DataLoader fetches league players into teamPlayers, and that list is attached to the
 * intent when a player row opens PlayerActivity.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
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
import java.util.Comparator;

public class SortRosterActivity extends LoadingActivity implements TabLayout.OnTabSelectedListener {

    private String tabViewKey = null;

    public enum SortSelection {
        NUMBER, NAME, POSITION,
    }

    public static final String EXTRA_TEAM_ID = "sort roster activity extra team id";
    private View rootView;

    private RecyclerView.LayoutManager layoutManager;

    private RosterRecyclerViewAdapter adapter;
    private SortRosterData dataRoster;
    private View buttonName, buttonNumber, buttonPosition;
    private SortSelection selectedList;
    private String teamId;
    private DataLoader loader;
    private DataLoader.LoadFunctionWrapper wrapper;

    /**
     * The tab position is used as an index into SortSelection. NRL builds no NUMBER tab, so its
     * positions are shifted by one: NRL tab 1 becomes values()[2], POSITION.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(!Config.isNRLApp())
            selectList(SortSelection.values()[tab.getPosition()]);
        else
            selectList(SortSelection.values()[tab.getPosition()+1]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // teamId and the adapter are set before super.onCreate so they are ready for any
        // overridden hook that runs from it.
        teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        adapter = new RosterRecyclerViewAdapter(this);
		super.onCreate(savedInstanceState);
        // In the D-League configuration the roster list stays invisible until the league-player
        // load reaches populateCallback. That load also fills teamPlayers for the player screen.
        if ( Config.isNBADLeagueApp() ) {

            final RecyclerView rosterRecyclerView = (RecyclerView) findViewById( R.id.roster_frame );
            rosterRecyclerView.setVisibility( View.INVISIBLE );
            // This loader has its own loading path and is separate from the activity's main roster
            // load.
            loader = new DataLoader( 0, this ) {
                @Override
                protected int getLoadingPath() {
                    return R.string.LOADING_PATH_LEAGUE_PLAYERS;
                }
            };
            wrapper = new DataLoader.LoadFunctionWrapper() {
                @Override
                public void loadCallback( Node node ) {
                    teamPlayers = parseNode( node );
                }

                @Override
                public void loadJSONCallback( String jsonString ) {
                    //nothing
                }

                @Override
                public void populateCallback() {
                    rosterRecyclerView.setVisibility( View.VISIBLE );
                }
            };
            loader.dispatchLoad( wrapper, false );
        }
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        if(!Config.isNRLApp())
            setTitle("ROSTER");
        else
            setTitle("SQUAD");
    }

	/**
	 * Big East expects a query string, so teamId "12" gives "?teamId=12". Other apps get the bare
	 * "12", or an empty string when no team id was passed.
	 */
	@Override
	protected String getLoadingId() {
        if (Config.isBigEastApp()){
            return "?teamId=" + teamId;
        }else if (Config.isNBADLeagueApp() || Config.isNBLApp()) {
            return teamId != null ? teamId : "";
        } else {
            return teamId != null ? teamId : "";
        }
	}

    /**
     * The root view stays hidden until populate has data and a sort applied. The NUMBER tab is
     * only built outside NRL.
     */
    @Override
	protected void populateViews() {

        setContentView(R.layout.roster_activity);

		rootView = findViewById(R.id.root);
		if (rootView != null){
            rootView.setVisibility(View.INVISIBLE);
        }

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.sort_roster_activity_tab_layout);
        if(tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setOnTabSelectedListener(this);
        }

        TabLayout.Tab numberTab = null;
        if(!Config.isNRLApp()){
            numberTab = tabLayout.newTab();
            numberTab.setText("NUMBER");
        }
        TabLayout.Tab nameTab = tabLayout.newTab();
        nameTab.setText("NAME");
        TabLayout.Tab positionTab = tabLayout.newTab();
        positionTab.setText("POSITION");

        final RecyclerView rosterFrame = (RecyclerView) findViewById( R.id.roster_frame );
        if ( rosterFrame != null ) {
            rosterFrame.setAdapter( adapter );
            // Phones get a plain list. Tablets get a grid of 2 columns in portrait or 3 in
            // landscape. Section headers span the full row, and each player takes one cell.
            if ( !Config.isTABLET ) {
                layoutManager = new LinearLayoutManager( this );
                rosterFrame.setLayoutManager( layoutManager );
            } else {
                if ( isPortraitOrientation() ) {
                    layoutManager = new GridLayoutManager( this, 2 );
                    ( (GridLayoutManager) layoutManager ).setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize( int position ) {
                            return adapter.getItemViewType( position ) == R.layout.roster_section_header ? 2 : 1;
                        }
                    } );
                    rosterFrame.setLayoutManager( layoutManager );
                } else {
                    layoutManager = new GridLayoutManager( this, 3 );
                    ( (GridLayoutManager) layoutManager ).setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize( int position ) {
                            return adapter.getItemViewType( position ) == R.layout.roster_section_header ? 3 : 1;
                        }
                    } );
                    rosterFrame.setLayoutManager( layoutManager );
                }
            }
            rosterFrame.setHasFixedSize( true );
        }
		// The segmented buttons are hidden but still found and wired, because setButtons sets
		// their selected state on every sort change.
		View view = findViewById(R.id.roster_seg_buttons);
		
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		
		if (view != null) {
			buttonName = view.findViewById(R.id.button_segmented_center);
		}
		buttonName.setOnClickListener(this);

		if (view != null) {
			buttonNumber = view.findViewById(R.id.button_segmented_left);
		}
		buttonNumber.setOnClickListener(this);

		if (view != null) {
			buttonPosition = view.findViewById(R.id.button_segmented_right);
		}
		buttonPosition.setOnClickListener(this);

        // Tabs are added last on purpose. Adding the first tab selects it and reports it to this
        // listener, which runs selectList and setButtons, so the buttons must already be assigned.
        if(!Config.isNRLApp())
            tabLayout.addTab(numberTab);
        tabLayout.addTab(nameTab);
        tabLayout.addTab(positionTab);

	}

	@Override
	protected void loadWithNode(Node node) {
		dataRoster = new SortRosterData(node);
	}

	/**
	 * Builds one flat list: a header entry for each section with a non-empty heading, followed by
	 * that section's players. Each player gets its section index as sectionOrder. For example,
	 * sections "Guards" (2 players) and "" (1 player) give [Guards header, p, p, p] with
	 * sectionOrder 0, 0, 1.
	 */
	@Override
	protected void populate() {
		
		ArrayList<StatisticsPlayer> players = new ArrayList<StatisticsPlayer>();
        int index = 0;
        for (int i = 0, n = dataRoster.sections.size(); i < n; i++) {
            if ( !TextUtils.isEmpty(dataRoster.sections.get(i).heading)){
                StatisticsPlayer header = new StatisticsPlayer(dataRoster.sections.get(i).heading, i);
                players.add(header);
                header.setHeader(true);
            }

            for (StatisticsPlayer player: dataRoster.sections.get(i).players){
                player.sectionOrder = index;
                players.add(player);
                player.setHeader(false);
            }
            index++;
        }
		adapter.updatePlayers(players);

		// Every populate, including a refresh, keeps the sort of the selected tab.
		selectList(selectedList != null ? selectedList : SortSelection.NUMBER);
		adapter.notifyDataSetChanged();
		// The root view is revealed only after the list is filled and sorted.
		rootView.setVisibility(View.VISIBLE);
	}

    /**
     * The enum name, for example "NAME", is passed to registerTabChange. Then the adapter re-sorts
     * and redraws, and the buttons are updated to match.
     */
    private void selectList(SortSelection sortSelection) {
		registerTabChange(sortSelection.name());
		selectedList = sortSelection;
        adapter.updateSort(selectedList);

        adapter.notifyDataSetChanged();
		setButtons(selectedList);
	}

	private void setButtons(SortSelection sortSelection) {
		buttonName.setSelected(sortSelection == SortSelection.NAME);
		buttonNumber.setSelected(sortSelection == SortSelection.NUMBER);
		buttonPosition.setSelected(sortSelection == SortSelection.POSITION);
	}

	/**
	 * Clicking a button that is already selected does nothing. A row whose tag is a
	 * StatisticsPlayer opens the player screen, except in Big East. The thumbnail is shared into
	 * the transition under the name "playerImage". super.onClick runs for every click.
	 */
	@Override
	public void onClick(View view) {
		if (view.equals(buttonName)) {
			if (selectedList != SortSelection.NAME) {
				setButtons(SortSelection.NAME);
				selectList(SortSelection.NAME);
			}
		}else if (view.equals(buttonNumber)) {
			if (selectedList != SortSelection.NUMBER) {
				setButtons(SortSelection.NUMBER);
				selectList(SortSelection.NUMBER);
			}
		}else if (view.equals(buttonPosition)) {
			if (selectedList != SortSelection.POSITION){
				setButtons(SortSelection.POSITION);
				selectList(SortSelection.POSITION);
			}
		} else if (view.getTag() instanceof StatisticsPlayer){
            if ( !Config.isBigEastApp() ){
                StatisticsPlayer player = (StatisticsPlayer) view.getTag();

                Intent intent = PlayerActivity.getIntent(this,player.id);

                View shared = view.findViewById(R.id.roster_player_thumb);

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, shared, "playerImage");

                // Only D-League sends the league player list along with the intent.
                if ( Config.isNBADLeagueApp() ) {
                    intent.putExtra( "Player activity extra player list", teamPlayers );
                }

                intent.putExtra(TabletPlayerActivity.IMAGE_URL, player.imageUrl);

                startActivity(intent,options.toBundle());
            }
        }
        super.onClick(view);
	}

	/**
	 * Asks for a load even when dataRoster is already set, so every refresh reloads.
	 * TableRosterActivity, by contrast, loads only while its data is null.
	 */
	@Override
	protected boolean loadRequired() {
		return true;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_player_cards;
	}
	@Override
	public String getAnalyticsMinorString () {
		// D-League reports the team id as the analytics minor string. Other apps defer to the base
		// class.
		if ( Config.isNBADLeagueApp() ) {
			return teamId;
		}
		return super.getAnalyticsMinorString();
	}
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_SORT_ROSTER;
	}

    /**
     * Null until the league-player load's loadCallback assigns it.
     */
    ArrayList<FavoritePlayer> teamPlayers;

    /**
     * Builds one FavoritePlayer per "Player" child, sorts them by sortField, then inserts a letter
     * header (id "-1", lastName set to the letter) wherever the first letter of lastName changes.
     * If the sorted last names are Adams, Allen and Brown, the result is [A, Adams, Allen, B,
     * Brown]. No players gives an empty list.
     */
    private ArrayList<FavoritePlayer> parseNode(Node node) {
        ArrayList<FavoritePlayer> roster = new ArrayList<>();

        for ( Node playerNode : node.getChildrenWithName( "Player" ) ) {
            roster.add( new FavoritePlayer(
                    playerNode.getAttributeWithName( "Id" ),
                    playerNode.getAttributeWithName( "ExternalId" ),
                    playerNode.getAttributeWithName( "FirstName" ),
                    playerNode.getAttributeWithName( "LastName" ),
                    playerNode.getAttributeWithName( "NameRank" )
            ) );
        }

        Collections.sort( roster, new Comparator<FavoritePlayer>() {
            @Override
            public int compare( FavoritePlayer tplayerLhs, FavoritePlayer playerRhs ) {
                // The same reference, including two nulls, compares equal. Otherwise a null entry
                // sorts before any player.
                if ( tplayerLhs == playerRhs ) {
                    return 0;
                }
                // Handle null elements
                if ( tplayerLhs == null ) {
                    return -1;
                } else if ( playerRhs == null ) {
                    return 1;
                }
                return tplayerLhs.sortField.compareTo( playerRhs.sortField );
            }
        } );

        // Insert a letter header player whenever the first letter of the last name changes
        ArrayList<FavoritePlayer> listing = new ArrayList<>();
        for ( int i = 0; i < roster.size(); i++ ) {
            // The first player always gets a header, since there is no previous letter to compare
            // against.
            if ( i == 0 ) {
                listing.add( new FavoritePlayer( "-1", null, null, roster.get( 0 ).lastName.substring( 0, 1 ), null ) );
            } else {
                if ( !roster.get( i ).lastName.substring( 0, 1 ).equals( roster.get( i - 1 ).lastName.substring( 0, 1 ) ) ) {
                    listing.add( new FavoritePlayer( "-1", null, null, roster.get( i ).lastName.substring( 0, 1 ), null ) );
                }
            }
            listing.add( roster.get( i ) );
        }

        return listing;
    }

	/**
	 * A refresh goes through populate, which keeps the selected sort.
	 */
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

}
