/*
 * Shows a game's play-by-play list, filtered to all plays or scoring plays and to one period at a
 * time. onCreate reads the game id and NCAA flag from the intent, populateViews binds the buttons
 * and header views and hides them, and the loading base class hands a parsed node to loadWithNode,
 * which builds PlaysData. populate then requests thumbnails and team logos, splits every play into
 * per-period row lists, reveals the buttons, and shows either the default tab or the tab chosen
 * before a refresh. Clicks and selectList share the selection and quarter fields, which choose the
 * list handed to the adapter.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlayByPlayActivity extends LoadingActivity
        implements View.OnClickListener, ImageCache.ImageCacheListener
{
    /**
     * Intent extra keys a caller must use to pass the game id (a String) and the NCAA flag (a
     * boolean, false when absent).
     */
    public static final String EXTRA_GAME_ID = "play by play activity game id";
    public static final String EXTRA_IS_NCAA_BASKETBALL = "play by play activity is ncaa basketball";

    private String gameId;
    private boolean is_ncaa_basketball;

    private FontButton buttonAll;
    private FontButton buttonScores;
    private FontButton button1st;
    private FontButton button2nd;
    private FontButton button3rd;
    private FontButton button4th;
    private FontButton buttonOT;
    /**
     * Set by rowsForAll from whether any play fell outside periods 1–4, and used by populate to
     * enable or disable the OT button.
     */
    private boolean has_overtime;

    private TextView awayLabel;
    private TextView homeLabel;
    private ImageView logoAway;
    private ImageView logoHome;
    private View logoBar;

    /**
     * Buttons for periods 1–4 and OT, each tagged with its Quarter so selectList can mark the
     * selected one by comparing tags.
     */
    private List<FontButton> quarterButtons;

    private ListView list;

    private PlayListAdapter listAdapter;

    private PlaysData data;

    /**
     * Both null until the first selectList call; populate treats a null selection as the first
     * load and a non-null one as a refresh to restore.
     */
    private ListSelection selection;
    private Quarter quarter;

    /**
     * Rows per Quarter for all plays and for scoring plays; after rowsForAll every one of the five
     * keys maps to a non-empty list.
     */
    private HashMap<Quarter,ArrayList<PlayRow>> allMap;
    private HashMap<Quarter,ArrayList<PlayRow>> scoresMap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The extras are read before super.onCreate so gameId and the NCAA flag are already set if
        // the base class's setup reaches getLoadingId or populateViews.
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        is_ncaa_basketball = getIntent().getBooleanExtra(EXTRA_IS_NCAA_BASKETBALL, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.play_by_play_activity);
        list = (ListView) findViewById(R.id.play_by_play_activity_list);

        listAdapter = new PlayListAdapter(this);
        list.setAdapter(listAdapter);

        buttonAll = (FontButton) findViewById(R.id.play_by_play_activity_button_all_plays);
        buttonAll.setText("ALL PLAYS");
        buttonAll.setOnClickListener(this);
        // Every filter button and the logo bar start hidden and are shown only in populate, so no
        // click can reach selectList before the row maps, selection and quarter exist.
        buttonAll.setVisibility(View.GONE);

        buttonScores = (FontButton) findViewById(R.id.play_by_play_activity_button_scoring_plays);
        buttonScores.setText("SCORING PLAYS");
        buttonScores.setOnClickListener(this);
        buttonScores.setVisibility(View.GONE);

        button1st = (FontButton) findViewById(R.id.play_by_play_activity_button_1st);
        button1st.setText("1ST");
        button1st.setTag(Quarter.Q1);
        button1st.setOnClickListener(this);
        button1st.setVisibility(View.GONE);

        button2nd = (FontButton) findViewById(R.id.play_by_play_activity_button_2nd);
        button2nd.setText("2ND");
        button2nd.setTag(Quarter.Q2);
        button2nd.setOnClickListener(this);
        button2nd.setVisibility(View.GONE);

        button3rd = (FontButton) findViewById(R.id.play_by_play_activity_button_3rd);
        button3rd.setText("3RD");
        button3rd.setTag(Quarter.Q3);
        button3rd.setOnClickListener(this);
        button3rd.setVisibility(View.GONE);

        button4th = (FontButton) findViewById(R.id.play_by_play_activity_button_4th);
        button4th.setText("4TH");
        button4th.setTag(Quarter.Q4);
        button4th.setOnClickListener(this);
        button4th.setVisibility(View.GONE);

        buttonOT = (FontButton) findViewById(R.id.play_by_play_activity_button_ot);
        buttonOT.setText("OT");
        buttonOT.setTag(Quarter.OT);
        buttonOT.setOnClickListener(this);
        buttonOT.setVisibility(View.GONE);

        quarterButtons = Arrays.asList(button1st, button2nd, button3rd, button4th, buttonOT);

        logoBar = findViewById(R.id.pbp_activity_logo_bar);
        logoBar.setVisibility(View.GONE);

        // In the NBL build the home logo and label are bound to the views with away ids and the
        // away ones to the home ids, swapping the sides on which the two teams appear; the content
        // descriptions follow the team, not the view id.
        if (Config.isNBLApp())
        {
            logoHome = (ImageView) findViewById(R.id.pbp_activity_away_logo);
            logoHome.setContentDescription(getString(R.string.acc_play_by_play_home_logo));
            logoAway = (ImageView) findViewById(R.id.pbp_activity_home_logo);
            logoAway.setContentDescription(getString(R.string.acc_play_by_play_away_logo));

            homeLabel = (TextView) findViewById(R.id.pbp_activity_away_label);
            awayLabel = (TextView) findViewById(R.id.pbp_activity_home_label);
        } else
        {
            logoAway = (ImageView) findViewById(R.id.pbp_activity_away_logo);
            logoAway.setContentDescription(getString(R.string.acc_play_by_play_away_logo));
            logoHome = (ImageView) findViewById(R.id.pbp_activity_home_logo);
            logoHome.setContentDescription(getString(R.string.acc_play_by_play_home_logo));

            awayLabel = (TextView) findViewById(R.id.pbp_activity_away_label);
            homeLabel = (TextView) findViewById(R.id.pbp_activity_home_label);
        }
    }

    @Override
    protected String getLoadingId()
    {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node)
    {
        // Replaces the data on every load, so an auto-update or refresh rebuilds from the newest
        // node through populate.
        data = new PlaysData(node);
    }

    @Override
    protected void populate()
    {
        // Each play's Play object is passed as the cache tag, so onImageRetreived receives it back
        // and can find that play's row.
        for (Plays plays : data)
        {
            for (Play play : plays)
            {
                ThumbnailCache.retreiveImage(mainHandler, play.thumb_url, null, play);
            }
        }

        setTitle(data.title);

        listAdapter.setTeams(data.homeTeam, data.awayTeam);

        listAdapter.setCacheListener(this, mainHandler);

        LogoFactory.logoForTriCode(data.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoAway), null);
        LogoFactory.logoForTriCode(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoHome), null);

        awayLabel.setText(data.awayTeam.name);
        homeLabel.setText(data.homeTeam.name);

        // Must run before the button setup below, because it computes has_overtime, which enables
        // the OT button.
        rowsForAll(data);

        buttonAll.setVisibility(View.VISIBLE);
        buttonScores.setVisibility(View.VISIBLE);
        button1st.setVisibility(View.VISIBLE);
        button2nd.setVisibility(View.VISIBLE);

        // For NCAA basketball games only the 1ST and 2ND period buttons are revealed; 3RD and 4TH
        // stay hidden, though their rows are still built.
        if(!is_ncaa_basketball)
        {
            button3rd.setVisibility(View.VISIBLE);
            button4th.setVisibility(View.VISIBLE);
        }

        buttonOT.setVisibility(View.VISIBLE);
        // OT is always visible but disabled when the game has no overtime plays.
        buttonOT.setEnabled(has_overtime);

        logoBar.setVisibility(View.VISIBLE);

        if (selection == null)
        {
            // First load opens all plays on the period named by data.defaultTab; on a later load
            // the user's filter and period are kept.
            selectList(ListSelection.ALL, Quarter.fromString(data.defaultTab));
        }
        else
        {
            selectList(selection, quarter);
        }
    }

    /**
     * Sorts every play into one of five period buckets by its period string, "1" to "4" going to
     * Q1–Q4 and any other value, such as "5" or "OT", going to OT. Neutral plays get a row without
     * a side; others get a row flagged home when their type is HOME. A scoring play's row object
     * is added to both the all list and the scoring list, so the two maps share it. For example, a
     * home scoring play in period "3" lands in all3rd and scoring3rd as the same PlayRow.
     */
    private void rowsForAll(PlaysData data)
    {
        // The maps are kept across refreshes; the puts at the end overwrite all five keys, so no
        // stale list survives a reload.
        initRows();

        ArrayList<PlayRow> all1st = new ArrayList<PlayRow>();
        ArrayList<PlayRow> all2nd = new ArrayList<PlayRow>();
        ArrayList<PlayRow> all3rd = new ArrayList<PlayRow>();
        ArrayList<PlayRow> all4th = new ArrayList<PlayRow>();
        ArrayList<PlayRow> allOT = new ArrayList<PlayRow>();

        ArrayList<PlayRow> scoring1st = new ArrayList<PlayRow>();
        ArrayList<PlayRow> scoring2nd = new ArrayList<PlayRow>();
        ArrayList<PlayRow> scoring3rd = new ArrayList<PlayRow>();
        ArrayList<PlayRow> scoring4th = new ArrayList<PlayRow>();
        ArrayList<PlayRow> scoringOT = new ArrayList<PlayRow>();

        for (Plays plays : data)
        {
            for (Play play : plays)
            {
                if (play.period.equals("1"))
                {
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        PlayRow row = new PlayRow(play);
                        all1st.add(row);

                        if (play.scoring)
                        {
                            scoring1st.add(row);
                        }
                    }
                    else
                    {
                        PlayRow row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        all1st.add(row);

                        if (play.scoring)
                        {
                            scoring1st.add(row);
                        }
                    }
                }
                else if(play.period.equals("2")){
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        PlayRow row = new PlayRow(play);
                        all2nd.add(row);

                        if (play.scoring)
                        {
                            scoring2nd.add(row);
                        }
                    }
                    else
                    {
                        PlayRow row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        all2nd.add(row);

                        if (play.scoring)
                        {
                            scoring2nd.add(row);
                        }
                    }
                }
                else if(play.period.equals("3")){
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        PlayRow row = new PlayRow(play);
                        all3rd.add(row);

                        if (play.scoring)
                        {
                            scoring3rd.add(row);
                        }
                    }
                    else
                    {
                        PlayRow row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        all3rd.add(row);

                        if (play.scoring)
                        {
                            scoring3rd.add(row);
                        }
                    }
                }
                else if(play.period.equals("4")){
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        PlayRow row = new PlayRow(play);
                        all4th.add(row);

                        if (play.scoring)
                        {
                            scoring4th.add(row);
                        }
                    }
                    else
                    {
                        PlayRow row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        all4th.add(row);

                        if (play.scoring)
                        {
                            scoring4th.add(row);
                        }
                    }
                }
                else
                {
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        PlayRow row = new PlayRow(play);
                        allOT.add(row);

                        if (play.scoring)
                        {
                            scoringOT.add(row);
                        }
                    }
                    else
                    {
                        PlayRow row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        allOT.add(row);

                        if (play.scoring)
                        {
                            scoringOT.add(row);
                        }
                    }
                }
            }
        }

        // An empty bucket gets a single NoPlay placeholder row so the adapter shows a message row
        // rather than a blank list.
        if (all1st.isEmpty())
        {
            all1st.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        if (scoring1st.isEmpty())
        {
            scoring1st.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        if (all2nd.isEmpty())
        {
            all2nd.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        if (scoring2nd.isEmpty())
        {
            scoring2nd.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        if (all3rd.isEmpty())
        {
            all3rd.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        if (scoring3rd.isEmpty())
        {
            scoring3rd.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        if (all4th.isEmpty())
        {
            all4th.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        if (scoring4th.isEmpty())
        {
            scoring4th.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        // Computed before the OT placeholders are added; moving it below them would make it always
        // true and enable OT for every game.
        has_overtime = !allOT.isEmpty() || !scoringOT.isEmpty();

        if (allOT.isEmpty())
        {
            allOT.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }
        if (scoringOT.isEmpty())
        {
            scoringOT.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        }

        allMap.put(Quarter.Q1, all1st);
        allMap.put(Quarter.Q2, all2nd);
        allMap.put(Quarter.Q3, all3rd);
        allMap.put(Quarter.Q4, all4th);
        allMap.put(Quarter.OT, allOT);

        scoresMap.put(Quarter.Q1, scoring1st);
        scoresMap.put(Quarter.Q2, scoring2nd);
        scoresMap.put(Quarter.Q3, scoring3rd);
        scoresMap.put(Quarter.Q4, scoring4th);
        scoresMap.put(Quarter.OT, scoringOT);
    }

    /**
     * Creates the two maps only once, on the first load.
     */
    private void initRows()
    {
        if (allMap == null)
        {
            allMap = new HashMap<Quarter,ArrayList<PlayRow>>();
        }
        if (scoresMap == null)
        {
            scoresMap = new HashMap<Quarter,ArrayList<PlayRow>>();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each branch ignores a tap on the option already selected, so no reload or scroll reset
        // happens; the current partner value (quarter or selection) is carried over.
        if (v.equals(buttonAll) && selection != ListSelection.ALL)
        {
            selectList(ListSelection.ALL, quarter);
        }
        else if (v.equals(buttonScores) && selection != ListSelection.SCORES)
        {
            selectList(ListSelection.SCORES, quarter);
        }
        else if (v.equals(button1st) && quarter != Quarter.Q1)
        {
            selectList(selection, Quarter.Q1);
        }
        else if (v.equals(button2nd) && quarter != Quarter.Q2)
        {
            selectList(selection, Quarter.Q2);
        }
        else if (v.equals(button3rd) && quarter != Quarter.Q3)
        {
            selectList(selection, Quarter.Q3);
        }
        else if (v.equals(button4th) && quarter != Quarter.Q4)
        {
            selectList(selection, Quarter.Q4);
        }
        else if (v.equals(buttonOT) && quarter != Quarter.OT)
        {
            selectList(selection, Quarter.OT);
        }

        // Passed on to the base class for every click, including ones handled or ignored above.
        super.onClick(v);
    }

    /**
     * Stores the filter and period, marks the matching buttons selected, then swaps the adapter's
     * items on the UI thread. The Runnable reads the quarter field when it runs, so the latest
     * call's period is the one shown. A null selection would throw in the switch, which is why
     * populate passes ALL on the first load.
     */
    private void selectList(ListSelection selection, Quarter tab)
    {
        this.selection = selection;
        this.quarter = tab;

        switch (this.selection)
        {
            case ALL:
                buttonAll.setSelected(true);
                buttonScores.setSelected(false);

                for (View v : quarterButtons)
                {
                    // Tag comparison by reference is enough because the tags are Quarter enum
                    // constants, which are single instances.
                    v.setSelected(v.getTag() == quarter);
                }

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Cancels any touch in progress on the list before its rows are replaced,
                        // so a press or fling started on the old rows does not carry over to the
                        // new ones.
                        MotionEvent cancel = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        list.dispatchTouchEvent(cancel);
                        cancel.recycle();

                        listAdapter.setItems(allMap.get(quarter));
                        listAdapter.notifyDataSetChanged();
                        list.invalidateViews();
                        // Jumps back to the first row so the newly chosen list starts at its top.
                        list.setSelection(0);
                    }
                });
                break;
            case SCORES:
                buttonAll.setSelected(false);
                buttonScores.setSelected(true);

                for (View v : quarterButtons)
                {
                    v.setSelected(v.getTag() == quarter);
                }

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MotionEvent cancel = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        list.dispatchTouchEvent(cancel);
                        cancel.recycle();

                        listAdapter.setItems(scoresMap.get(quarter));
                        listAdapter.notifyDataSetChanged();
                        list.invalidateViews();
                        list.setSelection(0);
                    }
                });
                break;
        }
    }

    /**
     * Called when a thumbnail requested in populate arrives. The row is found by the play's
     * description, used as the view tag; a row that is not currently on screen gives null, and the
     * image is dropped rather than stored, as is a null bitmap.
     */
    @Override
    public void onImageRetreived(String url, Bitmap b, Object tag)
    {
        Play play = (Play) tag;

        View view = list.findViewWithTag(play.description);
        if((view == null) || (b == null))
        {
            DLog.v("Found null in onImageRetrieved: view:" + (view==null) + " play: " + (play==null));
            return;
        }

        // HOME plays use the home headshot view id and all others the general one.
        format.formatImageView(
                view,
                play.type == Play.PlayType.HOME ? R.id.pbp_home_list_item_headshot_thumb
                        : R.id.pbp_list_item_headshot_thumb, b, true);
    }

    @Override
    public String getAnalyticsMinorString()
    {
        // The game id is also the analytics minor string, the same value used as the loading id.
        return gameId;
    }

    private enum ListSelection
    {
        ALL,
        SCORES
    }

    public enum Quarter
    {
        Q1,
        Q2,
        Q3,
        Q4,
        OT;

        /**
         * Maps a period string to a Quarter: "1"–"4" and "OT" match exactly, and anything else,
         * including "5" or "", falls back to Q1. A null argument throws, since equals is called on
         * it.
         */
        public static Quarter fromString(String s)
        {
            if (s.equals("1"))
            {
                return Q1;
            } else if (s.equals("2"))
            {
                return Q2;
            } else if (s.equals("3"))
            {
                return Q3;
            } else if (s.equals("4"))
            {
                return Q4;
            } else if (s.equals("OT"))
            {
                return OT;
            } else
            {
                return Q1;
            }
        }
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_gt_pbp;
    }

    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_GAMESTATS_PLAYS;
    }

    @Override
    public boolean shouldAutoupdate()
    {
        // Both on, so loads can repeat; each repeat reruns populate, which keeps the current
        // filter and period.
        return true;
    }

    @Override
    protected boolean usesRefreshButton()
    {
        return true;
    }
}
