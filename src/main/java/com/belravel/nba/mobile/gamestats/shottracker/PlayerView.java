/*
 * Shows one player's details in an inflated layout: photo, name, number, position, size, years pro
 * and college. Call setData to fill the text fields and setPlayerImage to set the photo.
 */
package com.belravel.nba.mobile.gamestats.shottracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerPlayer;
import com.belravel.nfl.bills.R;

public class PlayerView extends RelativeLayout {

	private ShotTrackerPlayer data;
	
	private ViewFormatter format;
	
	public PlayerView(Context context) {
		this(context, null);
	}
	
	public PlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// The layout is inflated with no parent and then added as this view's only child, so the
		// formatter finds its fields by id under this view.
		super.addView(inflate(getContext(), R.layout.shot_tracker_player_view, null));
		
		format = new ViewFormatter();
		
		// Data is still null here, so a new view keeps the layout's default text until setData is
		// called.
		populate();
	}
	
	public void setData(ShotTrackerPlayer data) {
		this.data = data;
		populate();
	}
	
	public void setPlayerImage(Bitmap bmp) {
		format.formatImageView(this, R.id.tracker_player_view_thumb, bmp);
	}
	
	private void populate() {
		// Nothing is written until data has been set.
		if (data == null)
			return;
		
		format.formatTextView(this, R.id.tracker_player_view_name, data.name);
		// A number of 23 is shown as "#23".
		format.formatTextView(this, R.id.tracker_player_view_number, "#" + data.number);
		format.formatTextView(this, R.id.tracker_player_view_position, data.position);
		format.formatTextView(this, R.id.tracker_player_view_height, data.height);
		format.formatTextView(this, R.id.tracker_player_view_weight, data.weight);
		format.formatTextView(this, R.id.tracker_player_view_years_pro, data.experience);
		format.formatTextView(this, R.id.tracker_player_view_college, data.college);
		
		// Requests a redraw so the new text is drawn.
		this.invalidate();
	}
}
