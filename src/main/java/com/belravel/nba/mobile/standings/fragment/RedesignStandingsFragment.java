/*
 * Shows standings on one screen with a two-button switch between division and conference tables.
 * The loading base class fetches the standings path and hands the result to onDataAvailable. That
 * method clears both containers, fills them with one stats table per division or conference, shows
 * the list named by the data's default category, and then wires the buttons. Each switch goes
 * through updateSelectorBackground, which restyles both buttons so that exactly one looks
 * selected. Views and the inflater must already be set in onCreateView, and the activity in
 * onAttach, before data arrives; onDataAvailable only checks the activity.
 */
package com.belravel.nba.mobile.standings.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;
import com.belravel.nfl.bills.R;

import java.util.concurrent.Callable;

import rx.Observable;

public class RedesignStandingsFragment extends RxLoadingFragment<StandingsData> {
    /**
     * Holds one inflated stats table per conference; shown or hidden as a whole by the toggle.
     */
    private LinearLayout conferenceContainer;
    /**
     * Holds one inflated stats table per division; always in the opposite visibility state to the
     * conference container.
     */
    private LinearLayout divisionContainer;
    /**
     * Left-hand toggle button; styled as selected when the division list is visible.
     */
    private TextView divisionButton;
    private TextView conferenceButton;
    /**
     * Set in onAttach; while it is null, onDataAvailable ignores incoming data.
     */
    private Activity activity;
    /**
     * Kept from onCreateView so onDataAvailable can inflate the per-group tables later.
     */
    private LayoutInflater inflater;

    /**
     * Takes no arguments; all content comes from the loader.
     */
    public static RedesignStandingsFragment newInstance(){
        RedesignStandingsFragment instance = new RedesignStandingsFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the XML layout for the fragment

        View view = inflater.inflate(R.layout.redesign_standings_tab_fragment, container, false);

        // onDataAvailable and the click handlers use these views without null checks, so these IDs
        // must exist in the layout.
        conferenceContainer = view.findViewById(R.id.standings_tab_fragment_conferences_container);
        divisionContainer = view.findViewById(R.id.standings_tab_fragment_divisions_container);
        divisionButton = view.findViewById(R.id.standings_fragment_divison_button);
        conferenceButton = view.findViewById(R.id.standings_fragment_conference_button);

        this.inflater = inflater;
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    protected void onDataAvailable(StandingsData data) {
        // With no data or no activity, the previously built tables stay on screen unchanged.
        if (data == null || activity == null) return;

        // Clearing first matters because auto-update can deliver data again; without it every
        // refresh would append a second set of tables.
        divisionContainer.removeAllViews();
        divisionContainer.setBackgroundColor(Color.WHITE);

        conferenceContainer.removeAllViews();
        conferenceContainer.setBackgroundColor(Color.WHITE);

        for (final Division division : data.divisions) {
            // Inflated without attaching, so it gets the container's layout params but is added
            // explicitly below.
            ViewGroup teamStandingsViewGroup = (ViewGroup) inflater.inflate(R.layout.team_standings, divisionContainer, false);
            StandingsStatsTable perTeamStandings = new StandingsStatsTable(activity, teamStandingsViewGroup);
            // The divider index applies only when the app customization enables it; otherwise -1
            // is passed. The cast requires the host activity to be a YinzActivity.
            perTeamStandings.setDividerIndex(((com.belravel.common.android.activity.YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? division.dividerIndex : -1);
            // Passes element 0 of the division together with its team list.
            perTeamStandings.populateData(division.get(0), division.teams);

            divisionContainer.addView(teamStandingsViewGroup);
        }

        for (final Conference conference : data.conferences) {
            ViewGroup teamStandingsViewGroup = (ViewGroup) inflater.inflate(R.layout.team_standings, conferenceContainer, false);
            StandingsStatsTable perTeamStandings = new StandingsStatsTable(activity, teamStandingsViewGroup);
            perTeamStandings.setDividerIndex(((com.belravel.common.android.activity.YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? conference.dividerIndex : -1);
            perTeamStandings.populateData(conference.get(0), conference.conf_teams);

            conferenceContainer.addView(teamStandingsViewGroup);
        }

        /* Show and select default standings item */
        showDefaultItemStandings(Type.getTypeFromString(data.defaultCategory));
        // Runs on every delivery; the new listeners replace the old ones, so the buttons are not
        // double-wired.
        handleSelection();
    }

    private void handleSelection(){
        divisionButton.setOnClickListener(view -> {
            divisionContainer.setVisibility(View.VISIBLE);
            conferenceContainer.setVisibility(View.GONE);
            updateSelectorBackground(true);
        });

        conferenceButton.setOnClickListener(v -> {
            divisionContainer.setVisibility(View.GONE);
            conferenceContainer.setVisibility(View.VISIBLE);
            updateSelectorBackground(false);
        });
    }

    private void showDefaultItemStandings(Type type){
        // Only CONFERENCE opens the conference list; DIVISION, PLAYOFFS, LEAGUE and COMPETITIONS
        // all fall to the division list. For example, code "P" maps to PLAYOFFS and shows
        // divisions, while an unknown code "X" maps to CONFERENCE.
        switch (type){
            case CONFERENCE:
                divisionContainer.setVisibility(View.GONE);
                conferenceContainer.setVisibility(View.VISIBLE);
                updateSelectorBackground(false);
                break;
            default:
                divisionContainer.setVisibility(View.VISIBLE);
                conferenceContainer.setVisibility(View.GONE);
                updateSelectorBackground(true);
        }
    }

    /**
     * Used to toggle our button background, and text color depending on the state
     * of the button.
     * @param isDivision true to highlight the division button, false for the conference button
     */
    private void updateSelectorBackground(boolean isDivision){
        // Skipped when detached, since colours are resolved through the activity.
        if(getActivity() != null){
            GradientDrawable gradientDrawableLeft = new GradientDrawable();
            GradientDrawable gradientDrawableRight = new GradientDrawable();
            // 20dp is applied to all eight radius values (an x and y pair for each corner), so
            // both buttons are fully rounded pills.
            float cornerRadius = UiUtils.dpToPixels(20);

            gradientDrawableLeft.setShape(GradientDrawable.RECTANGLE);
            gradientDrawableRight.setShape(GradientDrawable.RECTANGLE);
            gradientDrawableLeft.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius});
            gradientDrawableRight.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius});

            // The selected button is filled with team_primary and has white text; the other is
            // white with a team_primary border and text. Both get a 2dp border, so their sizes
            // match.
            if(isDivision){
                gradientDrawableLeft.setColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
                gradientDrawableLeft.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));

                divisionButton.setBackground(gradientDrawableLeft);
                divisionButton.setTextColor(Color.WHITE);

                gradientDrawableRight.setColor(Color.WHITE);
                gradientDrawableRight.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));

                conferenceButton.setBackground(gradientDrawableRight);
                conferenceButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
            }else{
                gradientDrawableRight.setColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
                gradientDrawableRight.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));

                conferenceButton.setBackground(gradientDrawableRight);
                conferenceButton.setTextColor(Color.WHITE);

                gradientDrawableLeft.setColor(Color.WHITE);
                gradientDrawableLeft.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));

                divisionButton.setBackground(gradientDrawableLeft);
                divisionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
            }
        }
    }


    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // The path is constant but wrapped in an Observable because the base class expects one.
        return Observable.fromCallable(new Callable<String>(){
            @Override
            public String call() throws Exception {
                return "/Stats/Standings";
            }
        });
    }

    @Override
    public boolean shouldAutoUpdate() {
        // Enables repeated loads; each one rebuilds both containers through onDataAvailable.
        return true;
    }

    public int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_standings;
    }

    /**
     * A separate enum from StandingsTabFragment.Type. COMPETITIONS has no code in
     * getTypeFromString and is never returned by it.
     */
    public enum Type{
        DIVISION, CONFERENCE, PLAYOFFS, LEAGUE, COMPETITIONS;
        static Type getTypeFromString(String type){
            if(type.equals("C")) return CONFERENCE;
            else if(type.equals("D")) return DIVISION;
            else if(type.equals("P")) return PLAYOFFS;
            else if(type.equals("L")) return LEAGUE;
            else return CONFERENCE; //Assumes Conference as default
        }
    }

}
