/*
 * Loads a coach list from a URL built from the base URL, the coaches path resource and an optional
 * query string from the intent, then wraps it in CoachRosterData. populate builds a row for each
 * coach with name, title and thumbnail, and tags the row with its Coach. It then adds the rows to
 * the roster frame inside runOnUiThread. The root stays invisible from populateViews until
 * populate shows it. Tapping a row opens CoachActivity with that coach as an extra. loadRequired
 * is always true, so every load fetches the list again, and a refresh button is enabled.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.roster.coaches.CoachRosterData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * displays a coach roster, allows viewing of coach details by going to the coach activity
 *
 */
public class CoachRosterActivity extends LoadingActivity {
    /** key for the coach roster data */
    public static final String SAVE_DATA_COACH_ROSTER = "coach roster save coach roster data";

    /** key for extra */
    public static final String EXTRA_PARAM_STRING = "Coach Roster Activity param string";

    /** the coach roster data */
    private CoachRosterData dataRoster;

    /** the root view */
    private View rootView;

    /** the LL that holds the coach views */
    private LinearLayout rosterFrame;

    /** optional query string appended to the loading url */
    private String param_string;

    public CoachRosterActivity() { }

    protected void onCreate(Bundle savedInstanceState){
        Intent thisIntent = getIntent();
        // Read before super.onCreate, so getLoadingUrl sees the value during any base-class setup.
        param_string = thisIntent.getStringExtra(EXTRA_PARAM_STRING);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar(){
        super.populateTitlebar();
        setTitle("COACHES");
    }

    /** for a fresh view hiearchy */
    @Override
    protected void populateViews(){
        setContentView(R.layout.coaches_roster_activity);
        rootView = findViewById(R.id.root);
        // Hidden until populate has built the rows, so an empty frame is not shown before the data
        // arrives.
        rootView.setVisibility(View.INVISIBLE);
        rosterFrame = (LinearLayout) findViewById(R.id.roster_frame);
        //hide the segmented buttons of the shared layout
        findViewById(R.id.roster_seg_buttons).setVisibility(View.GONE);
    }

    @Override
    protected void loadWithNode(Node n) {
        dataRoster = new CoachRosterData(n);
    }

    @Override
    protected boolean loadRequired(){
        // Always true, so the coach list is fetched again even when dataRoster is already set.
        return true;
    }

    @Override
    protected String getLoadingUrl(){
        Resources resources = getResources();
        String urlAddition = resources.getString(R.string.LOADING_PATH_ROSTER_COACHES);

        String param = "";

        if(param_string != null){
            // For example, a param_string of "team=2" gives the coaches path followed by
            // "?team=2".
            param = "?" + param_string;
        }

        return Config.getBaseUrl(getOverrideLeagueString())+urlAddition+param;
    }

    @Override
    protected boolean usesRefreshButton() {
        // The refresh button is enabled for this screen.
        return true;
    }

    @Override
    protected void populate(){
        //first build a view for each coach
        View playerView;
        // Rows are built first and collected in this final list, so the runnable below can add
        // them all at once.
        final ArrayList<View> views = new ArrayList<View>();
        for(Coach nextCoach : dataRoster){
            playerView = inflate.inflate(R.layout.roster_coach, null);
            populateRosterCoachView(playerView, nextCoach);
            // The tag lets onClick find which coach a row belongs to.
            playerView.setTag(nextCoach);
            playerView.setOnClickListener(this);
            views.add(playerView);
        }

        //now add our views on the UI thread
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The frame is cleared before adding, so a repeat populate replaces the rows
                // instead of appending to them.
                rosterFrame.removeAllViews();
                for(View view : views){
                    rosterFrame.addView(view);
                }
            }
        });
        // Undoes the INVISIBLE set in populateViews.
        rootView.setVisibility(View.VISIBLE);
    }

    private void populateRosterCoachView(View view, Coach currentcoach){
        format.formatTextView(view, R.id.roster_coach_name, currentcoach.name);
        format.formatTextView(view, R.id.roster_coach_title, currentcoach.title, true);
        ImageView head = (ImageView) view.findViewById(R.id.roster_coach_thumb);
        // On a cache hit the bitmap is set at once; otherwise retreiveImage fetches it through
        // mainHandler, and ImageCacheSetter fills head afterwards.
        if(ImageCache.containsImageForUrl(currentcoach.imageUrl)) {
            head.setImageBitmap(ImageCache.cachedImageForUrl(currentcoach.imageUrl));
        }
        else {
            ImageCache.retreiveImage(mainHandler, currentcoach.imageUrl, new ImageCacheSetter(head), head);
        }
    }

    @Override
    public void onClick(View view){
        // Only views tagged with a Coach open the detail screen; other clicks go to super alone.
        if(view.getTag() != null && view.getTag() instanceof Coach){
            Coach currentCoach = (Coach)view.getTag();
            Intent coachActivity = new Intent(this, CoachActivity.class);
            // The coach is passed under a literal key, the same string RedesignCoachRosterFragment
            // uses.
            coachActivity.putExtra("coach activity extra coach data", currentCoach);
            startActivity(coachActivity);
        }
        super.onClick(view);
    }

    protected int getAnalyticsMajorResource() {
        // Gives the analytics resource for this coaches screen.
        return R.string.analytics_res_major_coaches;
    }
}
