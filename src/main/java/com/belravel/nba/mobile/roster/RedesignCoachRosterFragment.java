/*
 * A fragment form of the coach roster. RxLoadingFragment loads CoachRosterData from the path that
 * getLoadingPathObservable emits. When the data arrives, onDataAvailable rebuilds one row for each
 * coach. The optional query string comes from the fragment arguments set by getInstance.
 * Thumbnails are loaded with Picasso, and each row's click lambda opens CoachActivity with that
 * row's coach. shouldAutoUpdate returns true.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.roster.coaches.CoachRosterData;
import com.belravel.nfl.bills.R;

import rx.Observable;

public class RedesignCoachRosterFragment extends RxLoadingFragment<CoachRosterData> {

    /** key for extra */
    public static final String EXTRA_PARAM_STRING = "Coach Roster Activity param string";

    /** optional query string appended to the loading path */
    private String paramString;

    private LinearLayout rosterFrame;

    /**
     * The param is stored in the arguments bundle, which the framework keeps when it recreates the
     * fragment. A null param means no query string.
     */
    public static RedesignCoachRosterFragment getInstance(String paramString){
        RedesignCoachRosterFragment coachRosterFragment = new RedesignCoachRosterFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PARAM_STRING, paramString);
        coachRosterFragment.setArguments(args);
        return coachRosterFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Arguments are null when the fragment is built without getInstance, and then paramString
        // stays null.
        if(getArguments() != null) {
            paramString = getArguments().getString(EXTRA_PARAM_STRING);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the view returned from onCreateView is
        // attached by the fragment framework.
        final View parentView = inflater.inflate(R.layout.coaches_roster_activity, container, false);

        rosterFrame = (LinearLayout) parentView.findViewById(R.id.roster_frame);

        return parentView;
    }

    @Override
    protected void onDataAvailable(final CoachRosterData data) {
        // Cleared first, so a repeat or automatic update replaces the rows instead of appending.
        rosterFrame.removeAllViews();
        View playerView;
        for(Coach nextCoach : data){
            // Passing rosterFrame as parent without attaching gives the row layout params for a
            // LinearLayout; it is added below.
            playerView = inflate.inflate(R.layout.roster_coach, rosterFrame, false);
            populateRosterCoachView(playerView, nextCoach);
            playerView.setTag(nextCoach);
            // The lambda captures nextCoach from this loop pass, so each row opens its own coach.
            // The null check skips the tap once the fragment is detached.
            playerView.setOnClickListener(v -> {
                if (getActivity()!= null) {
                    Intent coachActivity = new Intent(getActivity(), CoachActivity.class);
                    coachActivity.putExtra("coach activity extra coach data", nextCoach);
                    startActivity(coachActivity);
                }
            });

            rosterFrame.addView(playerView);
        }
    }

    private void populateRosterCoachView(View view, Coach currentcoach){
        format.formatTextView(view, R.id.roster_coach_name, currentcoach.name);
        format.formatTextView(view, R.id.roster_coach_title, currentcoach.title, true);
        ImageView head = (ImageView) view.findViewById(R.id.roster_coach_thumb);
        // The image load is skipped when the fragment has no context, for example after it is
        // detached.
        if(getContext() != null) {
            Picasso.get()
                    .load(currentcoach.imageUrl)
                    .into(head);
        }
    }

    @Override
    protected Class<CoachRosterData> getClazz() {
        // Gives the base class the type that the loaded data is turned into.
        return CoachRosterData.class;
    }

    @Override
    public void onDestroyView() {
        // Only calls super.
        super.onDestroyView();
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        Resources resources = getResources();
        String urlAddition = resources.getString(R.string.LOADING_PATH_ROSTER_COACHES);

        String param = "";
        if(paramString != null) {
            param = "?" + paramString;
        }

        // Emits one relative path with no base URL, for example the coaches path followed by
        // "?team=2" when paramString is "team=2".
        return Observable.just(urlAddition + param);
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_coaches;
    }

    @Override
    public boolean shouldAutoUpdate() {
        // Returns true, so the base class may update the data automatically, and each update
        // passes through onDataAvailable again.
        return true;
    }
}
