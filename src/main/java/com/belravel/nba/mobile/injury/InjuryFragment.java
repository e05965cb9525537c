/*
 * Loads an injury report and shows it as rows, either in a scrolling ListView or as plain views
 * stacked in a LinearLayout. initLoaders builds a loader whose path depends on mReportType and
 * whose id is mId. loadWithNode wraps the returned node in InjuryData, and populate then splits
 * that data into per-team row lists: a team header row, a NO_PLAYERS row when the team has no
 * players, then one row per player. populate joins these lists into rows for the adapter.
 * sortTable reorders one team's list by a column and redraws from the same shared lists, so it
 * needs populate to have run first.
 */
package com.belravel.nba.mobile.injury;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Collections;

public class InjuryFragment extends LoadingSupportFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = InjuryFragment.class.getSimpleName();

    /**
     * The key's text differs from the constant's name. createFragment stores the cardLayout flag
     * under this key and onCreate reads it back into mScrollable, so both sides must use this
     * constant.
     */
    public static final String ARG_SCROLLABLE = "ARG_CARD_VIEW";
    public static final String ARG_ID = "ARG_ID";
    public static final String ARG_REPORT_TYPE = "ARG_REPORT_TYPE";

    private boolean mScrollable;
    protected String mId;
    /**
     * Starts at 1, but onCreate overwrites it from the arguments. A Bundle without the key yields
     * 0, which initLoaders treats like any value other than 2 and so picks the team injury path.
     */
    protected int mReportType = 1;
    public ArrayList<InjuryRow> injuryPlayersList;
    public ArrayList<InjuryRow> injuryPlayersListSorted;
    public ArrayList<InjuryRow> injuryPlayersListunSorted;

    /**
     * Packs the three values into the argument Bundle that onCreate reads. cardLayout true selects
     * the ListView display and false the stacked LinearLayout. A fragment built without this
     * method and given no arguments fails in onCreate, because getArguments returns null.
     */
    public static InjuryFragment createFragment(int reportType, String reportId, boolean cardLayout) {
        Bundle args = new Bundle();
        args.putString(InjuryFragment.ARG_ID, reportId);
        args.putInt(InjuryFragment.ARG_REPORT_TYPE, reportType);
        args.putBoolean(InjuryFragment.ARG_SCROLLABLE, cardLayout);

        InjuryFragment fragment = new InjuryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Loader id given to the DataSupportLoader and checked in loadWithNode, so a node that arrives
     * under any other loader id is ignored there.
     */
    private static final int TYPE_INJURY_DATA = 1;

    protected DataSupportLoader mInjuryLoader;

    protected InjuryData mInjuryData;

    @BindView(R.id.list)
    ListView list;
    @BindView(com.belravel.nbamoji.R.id.layout)
    LinearLayout layout;
    private InjuryAdapter listAdapter;
    protected Unbinder mUnbinder;

    @Override
    protected void loadWithNode(int loaderId, Node node) {
        if (loaderId == TYPE_INJURY_DATA) {
            mInjuryData = new InjuryData(node);
        }
    }

    @Override
    protected void initLoaders() {
        super.initLoaders();
        // The anonymous loader reads mReportType and mId each time it asks for them rather than
        // copying them here, so it sees the values onCreate set.
        mInjuryLoader = new DataSupportLoader(TYPE_INJURY_DATA, this) {
            @Override
            protected int getLoadingPath() {
                // Type 2 maps to LOADING_PATH_INJURY; every other value, including the default 1
                // and a missing-key 0, maps to LOADING_PATH_TEAM_INJURY.
                return (mReportType != 2)? R.string.LOADING_PATH_TEAM_INJURY: R.string.LOADING_PATH_INJURY;
            }

            @Override
            protected String getLoadingId() {
                return mId;
            }

            @Override
            protected boolean cannedEnabled() {
                // Fixed answers to the base loader that depend on neither the report type nor the
                // id.
                return false;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }
        };
    }

    @Override
    protected void dispatchLoadersRefresh(boolean background) {
        // Every refresh goes through mInjuryLoader alone, with the background flag passed on
        // unchanged.
        mInjuryLoader.dispatchLoad(background);
    }
    /**
     * Row lists shared by populate and sortTable. populate recreates all three: homeTeamrows and
     * awayTeamrows hold each team's rows, and rows is their concatenation handed to the adapter.
     * populate appends the row built from mInjuryData.updated as the last row of awayTeamrows even
     * when the report has one team or none, so awayTeamrows is never empty afterwards.
     */
    ArrayList<InjuryRow> rows,  homeTeamrows, awayTeamrows;

    @Override
    public boolean isLoading() {
        // Loading state comes from mInjuryLoader only.
        return mInjuryLoader.isLoading();
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_injury;
    }

    @Override
    public String getAnalyticsMinorString() {
        // The minor analytics string is the report id, so it is null when the arguments lacked
        // ARG_ID.
        return mId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys that createFragment writes. If a key is missing, mScrollable becomes
        // false and mReportType 0.
        Bundle args = getArguments();
        mId = args.getString(ARG_ID);
        mScrollable = args.getBoolean(ARG_SCROLLABLE);
        mReportType = args.getInt(ARG_REPORT_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.injury_fragment;
    }

    /** The host names no page to the ad service, so the ads follow this report's page and team. */
    @Override
    protected boolean useFragmentIdsForAds() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout holds this fragment's layout with its ads.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView, which returns the view to bind. A non-null
        // mUnbinder is what tells populate that the bound views exist.
        mUnbinder = ButterKnife.bind(this, v);
        // A new adapter is made on each onCreateView and is the only source of row views for both
        // displays.
        listAdapter = new InjuryAdapter(getContext(), this);
        // Only one display is visible. When scrollable, it is the ListView with the adapter and
        // click handler. Otherwise it is the LinearLayout, which populate fills later and which
        // has no item click handling.
        if (mScrollable) {
            list.setAdapter(listAdapter);
            list.setOnItemClickListener(this);
            list.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's items, which populate and sortTable set from rows.
        InjuryRow row = listAdapter.itemAtIndex(position);
        // Only PLAYER rows open a screen; a tap on a row of any other type does nothing.
        switch (row.type) {
            case PLAYER:
                // getContext returns null once the fragment is detached, so a late click starts
                // nothing.
                if (getContext()!= null) {
                    Intent intent = PlayerActivity.getIntent(getContext(), row.player.id);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void populate(int loaderId) {

        // Skips a load that finishes before onCreateView or after onDestroyView, when the bound
        // views are gone.
        if(mUnbinder == null) {
            return;
        }

        rows = new ArrayList<>();
        homeTeamrows = new ArrayList<>();
        awayTeamrows = new ArrayList<>();

        // mInjuryData entry 0 goes to homeTeamrows and entry 1 to awayTeamrows. With one entry,
        // that team goes to homeTeamrows. Any other size adds no team rows. Example: home with 2
        // players and an empty away team gives home = header + 2 players and away = header +
        // NO_PLAYERS + updated, so rows holds 6 items.
        if (mInjuryData.size() == 2){

            InjuryTeam homeTeam = mInjuryData.get(0);
            homeTeamrows.add(new InjuryRow(homeTeam));
            // An empty team still gets its header plus one NO_PLAYERS row, so each team present
            // shows at least two rows.
            if (homeTeam.isEmpty()){
                homeTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }
            for (InjuryPlayer player : homeTeam) {
                homeTeamrows.add(new InjuryRow(player));
            }

            InjuryTeam awayTeam = mInjuryData.get(1);
            awayTeamrows.add(new InjuryRow(awayTeam));
            if (awayTeam.isEmpty()){
                awayTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }
            for (InjuryPlayer player : awayTeam) {
                awayTeamrows.add(new InjuryRow(player));
            }
        }else if(mInjuryData.size() == 1){
            InjuryTeam playerTeam = mInjuryData.get(0);
            homeTeamrows.add(new InjuryRow(playerTeam));
            if (playerTeam.isEmpty()){
                homeTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }
            for (InjuryPlayer player : playerTeam) {
                homeTeamrows.add(new InjuryRow(player));
            }
        }


        // Added after both teams, so in a freshly populated rows this row is always last, whatever
        // the team count.
        awayTeamrows.add(new InjuryRow(mInjuryData.updated));
        rows.addAll(homeTeamrows);
        rows.addAll(awayTeamrows);
        listAdapter.setItems(rows);

        // layout can be null because the binding looks it up as optional. Its old children are
        // removed first so a refresh does not stack a second copy of every row.
        if(layout != null)
        {
            layout.removeAllViews();
        }
        // In scrollable mode the ListView redraws from the adapter's new items. Otherwise the
        // adapter builds each row's view with no view to reuse, and the views are added to layout
        // in order, one child per row.
        if (mScrollable) {
            list.invalidateViews();
        } else {
            for (int i = 0; i < rows.size(); ++i) {
                View view = listAdapter.getView(i, null, layout);
                if(layout != null)
                {
                    layout.addView(view);
                }
            }
        }
    }


    /**
     * Direction flags, one per sortable column, shared by both teams. Each header tap flips the
     * flag before sorting, so the first tap on a column sorts descending and the next ascending.
     * Because the flag is shared, tapping Wed for the home team and then for the away team sorts
     * them in opposite directions.
     */
    boolean localAscWed = true;
    boolean localAscThu = true;
    boolean localAscFri = true;
    boolean localAscName = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding so that unbind, which throws on a second call, runs only once.
        // The null also makes populate return early until the next onCreateView.
        if(mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Expects populate to have filled rows, homeTeamrows and awayTeamrows, which it reorders in
     * place. view holds the arrow images and headerView's id picks the column. A case-insensitive
     * match of teamName with the first team's name sorts homeTeamrows; any other name sorts
     * awayTeamrows. A header id other than the four columns only hides the arrows.
     */
    public void sortTable(View view, View headerView, String teamName) {
        int i;
        // All eight arrows are hidden first, so after a tap only the tapped column shows an arrow,
        // pointing the current direction.
        view.findViewById(R.id.desc_image).setVisibility(View.GONE);
        view.findViewById(R.id.desc_image_thu).setVisibility(View.GONE);
        view.findViewById(R.id.desc_image_fri).setVisibility(View.GONE);
        view.findViewById(R.id.desc_image_wed).setVisibility(View.GONE);
        view.findViewById(R.id.asc_image).setVisibility(View.GONE);
        view.findViewById(R.id.asc_image_thu).setVisibility(View.GONE);
        view.findViewById(R.id.asc_image_fri).setVisibility(View.GONE);
        view.findViewById(R.id.asc_image_wed).setVisibility(View.GONE);
        if(headerView.getId() == R.id.injury_row_header_wed){
            // With no teams nothing is sorted, and the column's flag is left unflipped.
            if (mInjuryData.size() > 0) {

                InjuryTeam homeInjuryData = mInjuryData.get(0);
                localAscWed = !localAscWed;
                if (teamName.equalsIgnoreCase(homeInjuryData.name)) {
                    if (localAscWed) {
                        if (view.findViewById(R.id.asc_image_wed) != null && view.findViewById(R.id.desc_image_wed) != null) {
                            view.findViewById(R.id.asc_image_wed).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.desc_image_wed).setVisibility(View.GONE);
                        }
                        // Sorts only when the list has at least one PLAYER row, and only once. The
                        // break right after the sort leaves the for-each before its iterator steps
                        // on over the reordered list.
                        for (InjuryRow data : homeTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                WedCompareAsc wedCompareAsc = new WedCompareAsc();
                                Collections.sort(homeTeamrows, wedCompareAsc);
                                break;
                            }
                        }
                    } else {
                        if (view.findViewById(R.id.asc_image_wed) != null && view.findViewById(R.id.desc_image_wed) != null) {
                            view.findViewById(R.id.asc_image_wed).setVisibility(View.GONE);
                            view.findViewById(R.id.desc_image_wed).setVisibility(View.VISIBLE);
                        }
                        for (InjuryRow data : homeTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                WedCompareDesc wedCompareDesc = new WedCompareDesc();
                                Collections.sort(homeTeamrows, wedCompareDesc);
                                break;
                            }
                        }
                    }
                    // Rebuilds rows as home then away and redraws exactly as populate does, so the
                    // arrows and the rows change together.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (i = 0; i < rows.size(); ++i) {
                            View rowview = listAdapter.getView(i, null, layout);
                            if (layout != null) {
                                layout.addView(rowview);
                            }

                        }
                    }
                }else{
                    // Same steps on awayTeamrows. That list also holds the updated row, which
                    // takes part in the same sort.
                    if (localAscWed) {
                        view.findViewById(R.id.asc_image_wed).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_wed).setVisibility(View.GONE);
                        for (InjuryRow data : awayTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                WedCompareAsc wedCompareAsc = new WedCompareAsc();
                                Collections.sort(awayTeamrows, wedCompareAsc);
                                break;
                            }
                        }
                    } else {
                        view.findViewById(R.id.asc_image_wed).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_wed).setVisibility(View.VISIBLE);
                        for (InjuryRow data : awayTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                WedCompareDesc wedCompareDesc = new WedCompareDesc();
                                Collections.sort(awayTeamrows, wedCompareDesc);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (i = 0; i < rows.size(); ++i) {
                            View rowview = listAdapter.getView(i, null, layout);
                            layout.addView(rowview);

                        }
                    }
                }
            }

        }else if(headerView.getId() == R.id.injury_row_header_thu){
            // Same steps as the Wed column, using localAscThu, the Thu comparators and the _thu
            // arrows.
            if (mInjuryData.size() > 0) {

                InjuryTeam homeInjuryData = mInjuryData.get(0);
                localAscThu = !localAscThu;
                if (teamName.equalsIgnoreCase(homeInjuryData.name)) {
                    if (localAscThu) {
                        view.findViewById(R.id.asc_image_thu).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_thu).setVisibility(View.GONE);
                        for (InjuryRow data : homeTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                ThuCompareAsc thuCompareAsc = new ThuCompareAsc();
                                Collections.sort(homeTeamrows, thuCompareAsc);
                                break;
                            }
                        }
                    } else {
                        view.findViewById(R.id.asc_image_thu).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_thu).setVisibility(View.VISIBLE);
                        for (InjuryRow data : homeTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                ThuCompareDesc thuCompareDesc = new ThuCompareDesc();
                                Collections.sort(homeTeamrows, thuCompareDesc);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (i = 0; i < rows.size(); ++i) {
                            View rowview = listAdapter.getView(i, null, layout);
                            layout.addView(rowview);

                        }
                    }
                }else{
                    if (localAscThu) {
                        view.findViewById(R.id.asc_image_thu).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_thu).setVisibility(View.GONE);
                        for (InjuryRow data : awayTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                ThuCompareAsc thuCompareAsc = new ThuCompareAsc();
                                Collections.sort(awayTeamrows, thuCompareAsc);
                                break;
                            }
                        }
                    } else {
                        view.findViewById(R.id.asc_image_thu).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_thu).setVisibility(View.VISIBLE);
                        for (InjuryRow data : awayTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                ThuCompareDesc thuCompareDesc = new ThuCompareDesc();
                                Collections.sort(awayTeamrows, thuCompareDesc);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (i = 0; i < rows.size(); ++i) {
                            View rowview = listAdapter.getView(i, null, layout);
                            layout.addView(rowview);

                        }
                    }
                }
            }
        }else if(headerView.getId() == R.id.injury_row_header_fri){
            // Same steps as the Wed column, using localAscFri, the Fri comparators and the _fri
            // arrows.
            if (mInjuryData.size() > 0) {

                InjuryTeam homeInjuryData = mInjuryData.get(0);
                localAscFri = !localAscFri;
                if (teamName.equalsIgnoreCase(homeInjuryData.name)) {
                    if (localAscFri) {
                        view.findViewById(R.id.asc_image_fri).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_fri).setVisibility(View.GONE);
                        for (InjuryRow data : homeTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                FriCompareAsc friCompareAsc = new FriCompareAsc();
                                Collections.sort(homeTeamrows, friCompareAsc);
                                break;
                            }
                        }
                    } else {
                        view.findViewById(R.id.asc_image_fri).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_fri).setVisibility(View.VISIBLE);
                        for (InjuryRow data : homeTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                FriCompareDesc friCompareDesc = new FriCompareDesc();
                                Collections.sort(homeTeamrows, friCompareDesc);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (i = 0; i < rows.size(); ++i) {
                            View rowview = listAdapter.getView(i, null, layout);
                            layout.addView(rowview);

                        }
                    }
                }else{
                    if (localAscFri) {
                        view.findViewById(R.id.asc_image_fri).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_fri).setVisibility(View.GONE);
                        for (InjuryRow data : awayTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                FriCompareAsc friCompareAsc = new FriCompareAsc();
                                Collections.sort(awayTeamrows, friCompareAsc);
                                break;
                            }
                        }
                    } else {
                        view.findViewById(R.id.asc_image_fri).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_fri).setVisibility(View.VISIBLE);
                        for (InjuryRow data : awayTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                FriCompareDesc friCompareDesc = new FriCompareDesc();
                                Collections.sort(awayTeamrows, friCompareDesc);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (i = 0; i < rows.size(); ++i) {
                            View rowview = listAdapter.getView(i, null, layout);
                            layout.addView(rowview);

                        }
                    }
                }
            }
        }else if(headerView.getId() == R.id.injury_team){
            // Same steps as the Wed column, using localAscName, the name comparators and the
            // asc_image and desc_image arrows.
            if (mInjuryData.size() > 0) {

                InjuryTeam homeInjuryData = mInjuryData.get(0);
                localAscName = !localAscName;
                if (teamName.equalsIgnoreCase(homeInjuryData.name)) {
                    if (localAscName) {
                        view.findViewById(R.id.asc_image).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image).setVisibility(View.GONE);
                        for (InjuryRow data : homeTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                NameCompareAsc nameCompareAsc = new NameCompareAsc();
                                Collections.sort(homeTeamrows, nameCompareAsc);
                                break;
                            }
                        }
                    } else {
                        view.findViewById(R.id.asc_image).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image).setVisibility(View.VISIBLE);
                        for (InjuryRow data : homeTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                NameCompareDesc nameCompareDesc = new NameCompareDesc();
                                Collections.sort(homeTeamrows, nameCompareDesc);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (i = 0; i < rows.size(); ++i) {
                            View rowview = listAdapter.getView(i, null, layout);
                            layout.addView(rowview);

                        }
                    }
                }else{
                    if (localAscName) {
                        view.findViewById(R.id.asc_image).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image).setVisibility(View.GONE);
                        for (InjuryRow data : awayTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                NameCompareAsc nameCompareAsc = new NameCompareAsc();
                                Collections.sort(awayTeamrows, nameCompareAsc);
                                break;
                            }
                        }
                    } else {
                        view.findViewById(R.id.asc_image).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image).setVisibility(View.VISIBLE);
                        for (InjuryRow data : awayTeamrows) {
                            if (data.type == InjuryRow.Type.PLAYER) {
                                NameCompareDesc nameCompareDesc = new NameCompareDesc();
                                Collections.sort(awayTeamrows, nameCompareDesc);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (i = 0; i < rows.size(); ++i) {
                            View rowview = listAdapter.getView(i, null, layout);
                            layout.addView(rowview);

                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return true;
    }
}
