/*
 * Shows one team's draft analysis. The team id comes from the launching intent or a restored
 * bundle, and getLoadingId hands that id to the inherited loading flow, which is needed only while
 * data is null. loadWithNode wraps the returned node in DraftTeamData, and populate fills the
 * needs text, the content text and the title from it. A sponsor banner, switched on by the
 * draft_config node, is decoded from a URI and scaled to the display width. The team data and id
 * are saved across recreation, so a restored activity can skip loading.
 */
package com.belravel.nba.mobile.draft.analysis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nfl.bills.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class TeamAnalysisActivity extends LandscapeEligibleLoadingActivity implements View.OnClickListener {
	
	public static final String EXTRA_ID = "team analysis article extra team id";
	public static final int DEFAULT_ARTICLE_TEXT_SIZE = 14;
	/**
	 * Static, so every instance shares it. -1 means unset, and populate replaces any negative
	 * value with DEFAULT_ARTICLE_TEXT_SIZE, so -1 becomes 14.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;
	
	public static final String SAVE_INSTANCE_ARTICLE_ID = "Draft Team Activity team id";
	public static final String SAVE_INSTANCE_NEWS_DATA = "Draft Team Activity team data";
    public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application settings preference article text size";

	public static final String CONFIG_CHANGE_NEWS_IMAGE = "Draft Team Activity news image bitmap";
	
	private DraftTeamData data;
	
	private String teamId;
	
	private View shareButton;
	private boolean sponsor;
	private String sponsor_image;
	private ImageView sponsorView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//set the team id
		Intent intent = getIntent();
		teamId = intent.getStringExtra(EXTRA_ID);
		
		// Sponsor settings are read before super.onCreate so they are set for any hook it
		// triggers; setDraftSponsor reads both.
		Node draftConfigNode = ConfigLoader.retrieveConfig("draft_config");
		
		sponsor = draftConfigNode.getBooleanChildWithName("Sponsor");
		sponsor_image = draftConfigNode.getTextForChild("SponsorImage");
		
		//retrieve the team data if we have an instance state
		if (savedInstanceState != null) {
			// A restored bundle overrides the intent: the saved id replaces the extra, and
			// restored data makes loadRequired return false.
			data = (DraftTeamData)savedInstanceState.getSerializable(SAVE_INSTANCE_NEWS_DATA);
			teamId = savedInstanceState.getString(SAVE_INSTANCE_ARTICLE_ID);
		}
		
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Save the necessary information to put up the team analysis again.
	 * If we have the team data, save that; the id is always saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		DLog.v("Calling Saving intances state for NewsActivity");
		// Data is written only once a load has produced it; the id is always written so a restored
		// activity can still load by id.
		if (data != null)
			outState.putSerializable(SAVE_INSTANCE_NEWS_DATA, data);
		outState.putString(SAVE_INSTANCE_ARTICLE_ID, teamId);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
	}
	
	@Override
	protected String getLoadingId() {
		return teamId;
	}

	@Override
	protected void loadWithNode(Node top) {
		data = new DraftTeamData(top);
	}
	
	@Override
	protected boolean loadRequired() {
		DLog.v((data == null) ? "Data is null" : "Data NOT null: articleId: " + teamId);
		// A load is required exactly when no team data is held, whether that data would come from
		// loadWithNode or from a restored bundle.
		return data == null;
	}
	
	@Override
	protected void populateViews() {
		this.setContentView(R.layout.draft_team_analysis_activity);	
		
		sponsorView = (ImageView)findViewById(R.id.draft_sponsor_image);
		
		setDraftSponsor();
		
	}
	
	@Override
	protected void populate() {
		if (ARTICLE_TEXT_SIZE < 0)
			ARTICLE_TEXT_SIZE = DEFAULT_ARTICLE_TEXT_SIZE;
		TextView needsView = format.formatTextView(this, R.id.draft_team_needs, data.description);
		// Sizes are in density-independent units, so the same ARTICLE_TEXT_SIZE gives the same
		// physical size on screens of any density.
		needsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ARTICLE_TEXT_SIZE);
		TextView contentView = format.formatTextView(this, R.id.draft_team_content, data.text);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ARTICLE_TEXT_SIZE);
		// The title is set only when a title bar exists; Locale.US keeps the upper-casing
		// independent of the device locale.
		if (titlebar != null)
			setTitle(data.title.toUpperCase(Locale.US));
		
	}
	
	/**
	 * Loads the sponsor image, scales it to the display width and shows it.
	 */
	private void setDraftSponsor(){
		
		InputStream inputStream = null;
		if (sponsor) {
			try {

				inputStream = getContentResolver().openInputStream(Uri.parse(sponsor_image));
				Bitmap bmp = BitmapFactory.decodeStream(inputStream);
				
				if (bmp != null) {
					// Height is scaled by the same factor as width to keep the aspect ratio, using
					// integer math: a 600x100 image on a 720-wide display becomes 720x120.
					bmp = Bitmap.createScaledBitmap(bmp, BaseConfig.DISPLAY_WIDTH, BaseConfig.DISPLAY_WIDTH * bmp.getHeight() / bmp.getWidth(), true);
					if (bmp != null) {
						
						sponsorView.setImageBitmap(bmp);
						sponsorView.setVisibility(View.VISIBLE);
						
					}
				}
			} catch (FileNotFoundException e) {
				// A missing sponsor file is only logged, and the sponsor view keeps whatever
				// visibility the layout gave it.
				e.printStackTrace();
			} finally {
				// The stream is closed whether or not decoding succeeded.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
	}
	
	@Override
	public String getAnalyticsMinorString(){
		return teamId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_draft_team;
	}

	@Override
	protected boolean hideTitlebarInLandscape() {
		return true;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_DRAFT_ANALYSIS;
	}
	
}
