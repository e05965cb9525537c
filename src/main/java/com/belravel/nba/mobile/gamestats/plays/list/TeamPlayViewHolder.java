/*
 * Fills one play-by-play row for a team. Time, description and both scores are copied straight
 * from the row's play. The play's logo flag then picks either a team logo or a player headshot,
 * and the whole item view is enabled only when the play has a replay. ButterKnife injects the view
 * fields in the constructor, and the team code fixed there chooses the logo for every row this
 * holder binds.
 */
package com.belravel.nba.mobile.gamestats.plays.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

public class TeamPlayViewHolder extends Bindable<PlayRow> {
    private final View mView;
    /**
     * Every logo this holder loads uses this tri-code, because the row passed to bind carries no
     * team of its own.
     */
    private final String mTeamTriCode;
    @BindView(R.id.pbp_list_item_time) TextView mPlayTime;
    @BindView(R.id.pbp_list_item_play_description) TextView mPlayDescription;
    @BindView(R.id.pbp_list_item_logo_thumb) ImageView mLogoView;
    @BindView(R.id.pbp_list_item_headshot_thumb) ImageView mHeadShotView;
    @BindView(R.id.pbp_list_item_team_score) TextView mTeamScore;
    @BindView(R.id.pbp_list_item_opp_score) TextView mOpponentScore;
    @BindView(R.id.pbp_list_item_logo_group) View mLogoGroup;
    @BindView(R.id.pbp_list_item_headshot_group) View mHeadShotGroup;

    public TeamPlayViewHolder(View view, String teamTriCode) {
        super(view);
        // Must run before bind, which uses the injected views. mHeadShotView is looked up as
        // optional and may stay null.
        ButterKnife.bind(this, view);
        mView = view;
        mTeamTriCode = teamTriCode;
    }

    @Override
    public void bind(PlayRow row) {
        mPlayTime.setText(row.play.time);
        mPlayDescription.setText(row.play.description);
        mTeamScore.setText(row.play.team_score);
        mOpponentScore.setText(row.play.opp_score);
        // Both groups get their visibility set on every bind because a recycled holder keeps
        // whatever the previous row left.
        if(row.play.logo) {
            mLogoGroup.setVisibility(View.VISIBLE);
            mHeadShotGroup.setVisibility(View.GONE);
            final String logoUrl = LogoFactory.logoUrl(mTeamTriCode, LogoFactory.BackgroundType.LIGHT);
            if(!TextUtils.isEmpty(logoUrl)) {
                Picasso.get().load(logoUrl).into(mLogoView);
            }
        } else {
            mLogoGroup.setVisibility(View.GONE);
            mHeadShotGroup.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(row.play.thumb_url)) {
                if (mHeadShotView != null) {
                    Picasso.get().load(row.play.thumb_url).into(mHeadShotView);
                }
            } else if (mHeadShotView != null) {
                // Cancelling first stops a load still running for an earlier row from landing in
                // this recycled view after it has been cleared.
                Picasso.get().cancelRequest(mHeadShotView);
                mHeadShotView.setImageDrawable(null);
            }
        }
        mView.setEnabled(row.play.has_replay);
    }
}
