/*
 * Connects TeamPlayViewHolder's view fields to the views found by id in the row layout, and clears
 * them again on unbind. Every field except the headshot image is required, so a layout missing any
 * of those ids fails as soon as this binding is constructed. A missing headshot view only leaves
 * mHeadShotView null.
 */
package com.belravel.nba.mobile.gamestats.plays.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.bills.R;

@SuppressWarnings("unchecked")
public class TeamPlayViewHolder_ViewBinding implements Unbinder {
  private TeamPlayViewHolder target;

  public TeamPlayViewHolder_ViewBinding(TeamPlayViewHolder target, View source) {
    this.target = target;

    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.pbp_list_item_time, "field 'mPlayTime'", TextView.class);
    target.mPlayDescription = Utils.findRequiredViewAsType(source, R.id.pbp_list_item_play_description, "field 'mPlayDescription'", TextView.class);
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.pbp_list_item_logo_thumb, "field 'mLogoView'", ImageView.class);
    // This is the only optional lookup, which is why the holder checks mHeadShotView for null
    // before loading or clearing it.
    target.mHeadShotView = Utils.findOptionalViewAsType(source, R.id.pbp_list_item_headshot_thumb, "field 'mHeadShotView'", ImageView.class);
    target.mTeamScore = Utils.findRequiredViewAsType(source, R.id.pbp_list_item_team_score, "field 'mTeamScore'", TextView.class);
    target.mOpponentScore = Utils.findRequiredViewAsType(source, R.id.pbp_list_item_opp_score, "field 'mOpponentScore'", TextView.class);
    target.mLogoGroup = Utils.findRequiredView(source, R.id.pbp_list_item_logo_group, "field 'mLogoGroup'");
    target.mHeadShotGroup = Utils.findRequiredView(source, R.id.pbp_list_item_headshot_group, "field 'mHeadShotGroup'");
  }

  @Override
  public void unbind() {
    TeamPlayViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayTime = null;
    target.mPlayDescription = null;
    target.mLogoView = null;
    target.mHeadShotView = null;
    target.mTeamScore = null;
    target.mOpponentScore = null;
    target.mLogoGroup = null;
    target.mHeadShotGroup = null;
  }
}
