/*
 * Lists every Team node from the teams_d config with its name and logo, and opens
 * TeamNotificationActivity for the team the user taps. onCreate copies the nodes before
 * super.onCreate; populateViews inflates one row per team and tags each row with its Node, so
 * onClick can pass that Node on as the EXTRA_TEAM extra. Logos are set at once when ThumbnailCache
 * has them and are otherwise fetched and set in onImageRetreived.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class TeamPickerActivity extends YinzMenuActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
	/**
	 * Filled in onCreate and read by populateViews, one row per entry in config order.
	 */
	public ArrayList<Node> teams;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// get the team data from the config loader
		ArrayList<Node> configTeams = ConfigLoader.retrieveConfig("teams_d").getChildrenWithName("Team");
		this.teams = new ArrayList<Node>();
		for(Node team : configTeams)
		{
			DLog.v("Notifications", "Adding team: " + team.getAttributeWithName("FullName"));
			this.teams.add(team);
		}

		super.onCreate(savedInstanceState);

		super.setTitle("SELECT A TEAM");
	}

	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.league_settings_activity);
		ViewGroup listFrame = (ViewGroup) this.findViewById(R.id.table_list_frame);


		for(Node team : teams)
		{
			View teamView = inflate.inflate(R.layout.team_row_item_view, null);
			format.formatTextView(teamView, R.id.team_name, team.getAttributeWithName("FullName"));
			ImageView img = (ImageView) teamView.findViewById(R.id.team_logo);
			String img_url = LogoFactory.logoUrl(team.getAttributeWithName("TriCode"), LogoFactory.BackgroundType.LIGHT);
			if(ThumbnailCache.containsImageForUrl(img_url))
			{
				img.setImageBitmap(ThumbnailCache.cachedImageForUrl(img_url));
			}
			else
			{
				img.setImageBitmap(null);
				// The ImageView is the request tag, so the callback knows which row's logo to fill
				// in; the image stays empty until then.
				ThumbnailCache.retreiveImage(mainHandler, img_url, this, img);
			}
			teamView.setOnClickListener(this);
			teamView.setTag(team);

			listFrame.addView(teamView);
		}
	}

	@Override
	public void onImageRetreived(String url, Bitmap img, Object tag)
	{
		// Only requests tagged with an ImageView are handled; any other tag is ignored.
		if(tag instanceof ImageView)
		{
			ImageView img_view = (ImageView)tag;
			if(img_view != null)
			{
				img_view.setImageBitmap(img);
				img_view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Team rows carry their Node as the view tag; clicks on any other view go to the base
		// activity.
		if(v.getTag() instanceof Node)
		{
			Intent intent = new Intent(this, TeamNotificationActivity.class);
			intent.putExtra(TeamNotificationActivity.EXTRA_TEAM, (Node)v.getTag());
			startActivity(intent);
		}
		else
		{
			super.onClick(v);
		}
	}

	public int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_push_settings_team_select;
	}
}
