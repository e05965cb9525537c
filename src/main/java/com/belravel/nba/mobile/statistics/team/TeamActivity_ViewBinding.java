/*
 * Binds TeamActivity's root view, standings container, logo, stat-row frame, leaders grid and
 * last-games layout. The constructor finds each by id under the source view and assigns it to the
 * activity's field; unbind clears them all once.
 */
package com.belravel.nba.mobile.statistics.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.bills.R;

/**
 * The view binding of TeamActivity, as ButterKnife's processor makes it: each view is required
 * and of its field's type.
 */
public class TeamActivity_ViewBinding implements Unbinder {
    private TeamActivity target;

    /**
     * For an activity, ids are looked up under the window's decor view.
     */
    public TeamActivity_ViewBinding(TeamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamActivity_ViewBinding(TeamActivity target, View source) {
        this.target = target;
        // ButterKnife's required lookups throw IllegalStateException when the id is missing, and
        // the typed ones also throw when the view is not of the given class.
        target.rootView = Utils.findRequiredView(source, R.id.team_activity_root, "field 'rootView'");
        target.teamStandings = Utils.findRequiredViewAsType(source, R.id.team_standings, "field 'teamStandings'", ViewGroup.class);
        target.logoView = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'logoView'", ImageView.class);
        target.statRowsFrame = Utils.findRequiredViewAsType(source, R.id.team_stat_row_frame, "field 'statRowsFrame'", LinearLayout.class);
        target.leadersFrame = Utils.findRequiredViewAsType(source, R.id.leaders_frame, "field 'leadersFrame'", GridLayout.class);
        target.lastGamesLayout = Utils.findRequiredViewAsType(source, R.id.team_stats_last_games_layout, "field 'lastGamesLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a second unbind throw "Bindings already cleared."
        // rather than run again.
        TeamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootView = null;
        target.teamStandings = null;
        target.logoView = null;
        target.statRowsFrame = null;
        target.leadersFrame = null;
        target.lastGamesLayout = null;
    }
}
