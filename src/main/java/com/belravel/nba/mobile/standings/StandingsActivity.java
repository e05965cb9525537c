/*
 * Hosts StandingsFragment and builds the title bar controls that switch its view. populateViews
 * sets the layout and looks up the fragment. populateTitlebar then either sets a plain title for
 * NRL, WNBA and MLS builds or inflates a three-segment control and passes its buttons to the
 * fragment. The fragment's load callbacks drive this activity's spinner.
 */
package com.belravel.nba.mobile.standings;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.fragment.support.SupportLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

/**
 * An activity that displays the StandingsFragment
 * 
 * Additionally, it handles populating the titlebar to include the division/conference buttons
 */
public class StandingsActivity extends YinzMenuActivity implements View.OnClickListener, SupportLoadingFragment.LoadListener
{
    private StandingsFragment standingsFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();

        // These builds return early with a plain title, so the fragment never receives buttons;
        // StandingsFragment skips selectType for them, and selectType would otherwise touch null
        // buttons.
        if(Config.isNRLApp()){
            setTitle(R.string.ladder);
            return;
        }
        if (Config.isWNBAApp() || Config.isMLSApp()) {
            setTitle(R.string.standings);
            return;
        }
        // Relies on populateViews having already assigned standingsFragment; if it is null, the
        // setter calls below throw.
        View titlebar_segmented = inflate.inflate(R.layout.standings_segmented_l_c_r, titlebar, false);
        if(getSupportActionBar() != null)
        {
            // Hides the action bar's own title so it does not compete with the segmented control
            // placed in the center.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        titlebar.setCenterView(titlebar_segmented);
        
        View divisionbutton = titlebar_segmented.findViewById(R.id.standings_segmented_left);
        View conferencebutton = titlebar_segmented.findViewById(R.id.standings_segmented_center);
        View playoffsButton = titlebar_segmented.findViewById(R.id.standings_segmented_right);
        standingsFragment.setDivisionButton(divisionbutton);
        standingsFragment.setConferenceButton(conferencebutton);
        standingsFragment.setPlayoffsButton(playoffsButton);

    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.standings_activity);
        // This fragment instance is the one that later receives the title bar buttons.
        standingsFragment = (StandingsFragment) getFragmentManager().findFragmentById(R.id.standings_fragment);
    }

    @Override
    public void onLoadBegin()
    {
        // LoadListener callback; the spinner stays up until onLoadComplete.
        postShowSpinner();
    }

    @Override
    public void onLoadComplete()
    {
        postHideSpinner();
    }
    
    @Override
    protected int getAnalyticsMajorResource(){ return R.string.analytics_res_major_standings; }
}
