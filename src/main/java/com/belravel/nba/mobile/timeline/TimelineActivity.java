/*
 * Shows one game's scoring timeline: both team logos and names above a column of rows, one row per
 * second of the first entry in the plays data, with each scoring play drawn at its second.
 * loadWithNode parses the node into playsData, and populateViews inflates the layout and hides it.
 * populate then fills in the logos, names and rows, and makes the layout visible. Logos not yet
 * cached are fetched asynchronously, and onImageRetreived puts each one onto the ImageView passed
 * as its cookie. format, inflate, mainHandler, playsData and gameId come from GameStatsActivity.
 */
package com.belravel.nba.mobile.timeline;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

/**
 * TimelineActivity
 *
 * Activity showing a timeline of the Game Scores
 * 
 * It extends GameStatsActivity.
 *
 */
public class TimelineActivity extends GameStatsActivity implements ImageCache.ImageCacheListener {
	

	private View rootView;
	private LinearLayout timelineFrame;

	@Override
	protected void loadWithNode(Node node) {
		// The plays are parsed before the superclass handles the node; until this has run,
		// loadRequired reports that a load is still needed.
		playsData = new PlaysData(node);
		super.loadWithNode(node);
	}

	@Override
	protected GameStatsActivity.GameStatsActivityType getType() {
		return GameStatsActivity.GameStatsActivityType.PLAYS;
	}

	@Override
	protected boolean loadRequired() {
		return playsData == null;
	}
	
	//utilizes the timeline_activity view.
	@Override
	protected void populateViews() {
		setContentView(R.layout.timeline_activity);

		rootView = findViewById(R.id.timeline_root);
		timelineFrame = (LinearLayout)findViewById(R.id.timeline_frame);

		// The root stays hidden while the timeline is empty and is only shown at the end of
		// populate.
		rootView.setVisibility(View.GONE);
	}

	@Override
	protected void populate(){
		
		//populate the images first
		String homeUrl = LogoFactory.logoUrl(playsData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
		// A cached logo is set at once. Otherwise the view is cleared and the fetch is given that
		// view as its cookie, so onImageRetreived knows where to put the logo.
		if (ThumbnailCache.containsImageForUrl(homeUrl)) {
			format.formatImageView(rootView, R.id.timeline_home_logo, ThumbnailCache.cachedImageForUrl(homeUrl));
		} else {
			ImageView imView = (ImageView)rootView.findViewById(R.id.timeline_home_logo);
			imView.setImageBitmap(null);
			ThumbnailCache.retreiveImage(mainHandler, homeUrl,this,imView);
		}

		String awayUrl = LogoFactory.logoUrl(playsData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
		if (ThumbnailCache.containsImageForUrl(awayUrl)) {
			format.formatImageView(rootView, R.id.timeline_away_logo, ThumbnailCache.cachedImageForUrl(awayUrl));
		} else {
			ImageView imView = (ImageView)rootView.findViewById(R.id.timeline_away_logo);
			imView.setImageBitmap(null);
			ThumbnailCache.retreiveImage(mainHandler, awayUrl,this,imView);
		}
		
		format.formatTextView(rootView, R.id.timeline_away_team_name, playsData.awayTeam.name);
		format.formatTextView(rootView, R.id.timeline_home_team_name, playsData.homeTeam.name);
		
		//set up the timeline now
		
		timelineFrame.removeAllViews();
		
		// Only index 0 of the plays data is drawn.
		Plays quarterPlays = playsData.get(0);
		
		if(quarterPlays != null && !quarterPlays.isEmpty())
		{
			Play play = quarterPlays.get(0);
			Play.PlayType winner;
			int play_index = 0;
			// Play times are whole seconds; a time that is not a plain integer makes parseInt
			// throw NumberFormatException.
			int play_time = Integer.parseInt(play.time);
			
			//iterate through entire quarter.
			for(int k = 0; k <= quarterPlays.lastPlayTime ; k++)
			{
				//If it's time to display a scoring play
				if(k == play_time)
				{
					//show all the scoring plays that happened at this time (seconds)
					while(k == play_time)
					{
						// Each scoring play adds a blank no-play row before its own row.
						View curplayView = inflate.inflate(R.layout.timeline_no_play, null);
						timelineFrame.addView(curplayView);
						
						if(play.type == Play.PlayType.AWAY)
						{
							curplayView = inflate.inflate(R.layout.timeline_scoring_play_away, null);
							winner = play.type;
						}
						else
						{
							curplayView =inflate.inflate(R.layout.timeline_scoring_play_home, null);
							winner = play.type;
						}
						
						format.formatTextView(curplayView, R.id.timeline_scoring_play_time, play.time);
						format.formatTextView(curplayView, R.id.timeline_scoring_play_score,play.game_score);
						format.formatTextView(curplayView, R.id.timeline_scoring_play_player,play.playerName);
						format.formatTextView(curplayView, R.id.timeline_scoring_play_type, " "+play.playType+" ");
						
						// The play-type label is tinted with the primary colour of the scoring
						// team: away for AWAY, home for any other type.
						curplayView.findViewById(R.id.timeline_scoring_play_type).setBackgroundColor(
								LogoFactory.primaryColorIntForTriCode(winner == Play.PlayType.AWAY ? playsData.awayTeam.triCode : playsData.homeTeam.triCode));

						timelineFrame.addView(curplayView);

						//prepare to iterate through the next play if it exists
						play_index++;
						
						// After the last play the while loop exits with play_time still equal to
						// this k, so every later second takes the no-play branch.
						if(quarterPlays.size() <= play_index) //No more plays in this quarter.
							break;
						else
						{
							play = quarterPlays.get(play_index);
							play_time = Integer.parseInt(play.time);
						}
					}
				}
				else //Normal situation when there isn't a scoring play for that moment.
				{
					//Populate this lower space."No Play" for this moment.
					View noplayView = inflate.inflate(R.layout.timeline_no_play, null);
					timelineFrame.addView(noplayView);
				}
			}//end for
		}
		else //No play data available.
		{
			View unavailView = inflate.inflate(R.layout.timeline_plays_unavailable, null);
			format.formatTextView(unavailView, R.id.timeline_plays_unavailable_message, playsData.unavailable);
			timelineFrame.addView(unavailView);
		}
		
		timelineFrame.postInvalidate();
		enableTitlebarButtons();
		rootView.setVisibility(View.VISIBLE);
	}

	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_pbp;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_HOME_PLAYS;
	}

	@Override
	public void onImageRetreived(String url, Bitmap image, Object cookie) {
		// The cookie is the ImageView handed to retreiveImage in populate; a cookie of any other
		// type is ignored.
		if (cookie instanceof ImageView) {
			ImageView iv = (ImageView) cookie;
			if (null != iv) {
				iv.setImageBitmap(image);
				iv.setVisibility(View.VISIBLE);
			}
		}
	}
}
