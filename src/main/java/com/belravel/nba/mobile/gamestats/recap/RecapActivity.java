/*
 * Shows one game's recap: a data node becomes a RecapData, and the screen then shows the story,
 * the three stars, the date and link lines, and the recap image, or an overlay when no recap
 * exists. The GameStatsActivity base drives the work: loadWithNode fills dataRecap, which
 * populate, onClick and the share methods all read, so it must be set before they run. Clicks open
 * the share popup, the video recap or the photo gallery through MediaActivity. The Shareable
 * methods send the recap's social text and link by email, SMS, Facebook or Twitter, and the tweet
 * result comes back through onActivityResult to log analytics and loyalty credit.
 */
package com.belravel.nba.mobile.gamestats.recap;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.net.MalformedURLException;
import java.net.URL;

public class RecapActivity extends GameStatsActivity implements Shareable
{
	/**
	 * Every text view in populate takes this static value as its dip size, and the headline adds
	 * 16, so a value of 14 gives 14 dip body text and a 30 dip headline.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;
	
	private View imageLayout;
	private ImageView recapImage;
	private View buttonShare;
	private Button buttonVideoRecap;
	
	/**
	 * onActivityResult checks this code to pick out the tweet composer's result from any other
	 * activity result.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
		
	@Override
    protected void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        // This calls the base implementation directly, so the share icon that the override below
        // adds is not set up by this call.
        super.populateTitlebar();
    }

	@Override
    protected void populateTitlebar()
    {
    	super.populateTitlebar();
        // The share button is kept so onClick can match the clicked view against it, and this
        // activity is its click listener.
        buttonShare = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
        View button = buttonShare.findViewById(R.id.view_button_titlebar_icon);
        // The content description goes on the inner icon view, which gives the share button an
        // accessible label.
        button.setContentDescription(getString(R.string.acc_titlebar_button_share));
    }
	
	@Override
	protected void populateViews()
	{
		super.populateViews();
		
		// Views are looked up only after the recap layout is set, because findViewById searches
		// the current content view; both clickable views route to this activity's onClick.
		this.setContentView(R.layout.recap_activity);
		
		buttonVideoRecap = (Button) findViewById(R.id.button_video_recap);
		buttonVideoRecap.setOnClickListener(this);
		
		imageLayout = findViewById(R.id.recap_image_layout);
		recapImage = (ImageView) imageLayout.findViewById(R.id.recap_image);
		recapImage.setOnClickListener(this);
	}
	
	@Override
	protected GameStatsActivityType getType()
	{
		return GameStatsActivityType.RECAP;
	}
	
	@Override
	protected void loadWithNode(Node data)
	{
		// dataRecap is inherited state, and the render and share paths below all read it.
		dataRecap = new RecapData(data, gameId);
	}
	
	@Override
	protected void populate()
	{
		super.populate();
		
		
		// The available flag picks the branch: fill the article and show the star blocks, or show
		// the overlay and hide the stars.
		if (dataRecap.available)
		{
			overlayView.setVisibility(View.GONE);
			
			format.formatTextView(this, R.id.recap_stars_label, getStarsLabel(Config.APP_ID)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			format.formatTextView(this, R.id.recap_content, dataRecap.story).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	format.formatTextView(this, R.id.recap_date, dataRecap.time).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	// The separator dot shows only when both the date and the link text are non-empty; a
	    	// time of "7:30 PM" with an empty link hides it.
	    	format.setViewVisibility(this, R.id.roster_position_dot, ((dataRecap.time.length() > 0) && (dataRecap.socialUrl.length() > 0)) ? View.VISIBLE : View.GONE);
	    	format.formatTextView(this, R.id.recap_title, dataRecap.headline).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE + 16);
	    	format.formatTextView(this, R.id.recap_link, dataRecap.socialUrl).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	// The photo count is set only when a gallery id exists, so a galleryCount of 12 reads
	    	// "12 photos".
	    	if (dataRecap.galleryId != null && dataRecap.galleryId.length() > 0)
	    	{
	    		format.formatTextView(this, R.id.recap_photo_count, dataRecap.galleryCount + " photos").setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);            
	    	}
	    	//Star info	
	    	format.formatTextView(this, R.id.recap_start_1_name, dataRecap.firstStarName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	format.formatTextView(this, R.id.recap_start_1_description, dataRecap.firstStarDescription).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	format.formatTextView(this, R.id.recap_start_2_name, dataRecap.secondStarName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	format.formatTextView(this, R.id.recap_start_2_description, dataRecap.secondStarDescription).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	format.formatTextView(this, R.id.recap_start_3_name, dataRecap.thirdStarName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	format.formatTextView(this, R.id.recap_start_3_description, dataRecap.thirdStarDescription).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	    	 
	    	// The video button and its icon share one visibility, driven by the video recap's own
	    	// available flag.
	    	buttonVideoRecap.setVisibility(dataRecap.videoRecap.available ? View.VISIBLE : View.GONE);
	    	findViewById(R.id.button_video_recap_icon).setVisibility(dataRecap.videoRecap.available ? View.VISIBLE : View.GONE);
	    	// These are made VISIBLE here, while the unavailable branch sets them INVISIBLE, which
	    	// keeps their space in the layout.
	    	findViewById(R.id.media_three_stars_layout_1).setVisibility(View.VISIBLE);
	    	findViewById(R.id.media_three_stars_layout_2).setVisibility(View.VISIBLE);
	    	findViewById(R.id.media_three_stars_layout_3).setVisibility(View.VISIBLE);
	    	
			// A cached image is shown at once; otherwise the layout stays hidden until the fetch
			// posts back on mainHandler, and the bitmap is then scaled to full width and the
			// layout shown.
			if (ImageCache.containsImageForUrl(dataRecap.imageUrl))
			{
				format.formatImageView(recapImage, ImageCache.cachedImageForUrl(dataRecap.imageUrl));
				imageLayout.setVisibility(View.VISIBLE);
			}					
			else
			{
				imageLayout.setVisibility(View.GONE);
				ImageCache.ImageCacheListener listener = new ImageCache.ImageCacheListener()
				{
					@Override
					public void onImageRetreived(String url, Bitmap image, Object obj)
					{
						ImageFormatter.setFullWidthImage(image, recapImage, RecapActivity.this);
						imageLayout.setVisibility(View.VISIBLE);
					}
				};
				ImageCache.retreiveImage(mainHandler, dataRecap.imageUrl, listener, null);
			}
		
		}
		else
		{
			overlayView.setVisibility(View.VISIBLE);
			overlayLabel.setText(R.string.text_recap_not_available);
			findViewById(R.id.media_three_stars_layout_1).setVisibility(View.INVISIBLE);
	    	findViewById(R.id.media_three_stars_layout_2).setVisibility(View.INVISIBLE);
	    	findViewById(R.id.media_three_stars_layout_3).setVisibility(View.INVISIBLE);
		}	    	
    	// Titlebar buttons are enabled in both branches, whether or not a recap is available.
    	enableTitlebarButtons();
		
	}
	private String getStarsLabel(String appId){
		// Only the app id "NHL_DET" gets a label; any other id gets an empty string.
		if(appId.equals("NHL_DET"))
		{
			return "Three Stars powered by RAM";
		}
		else
			return "";
	}
	
	@Override
	public void onClick(View v)
	{
		// The share popup opens only once recap data exists; the popup calls back into the
		// Shareable methods below.
		if (v.equals(buttonShare) && dataRecap != null)
		{
			Popup.sharePopup(this, this);
		}
		else if (v.equals(buttonVideoRecap))
		{
			MediaActivity.playMediaItem(this, new MediaItem(dataRecap.videoRecap), 
					getResources().getString(R.string.analytics_res_major_game_highlights));
		}
		else if (v.equals(recapImage) && dataRecap.galleryId != null && dataRecap.galleryId.length() > 0)
		{
			MediaItem photos = new MediaItem(dataRecap.galleryId, MediaItem.Type.PHOTOS);
			photos.social = dataRecap.social;
			MediaActivity.playMediaItem(this, photos ,getResources().getString(R.string.analytics_res_major_photo_thumbs));
		}
		// The base handler runs for every click, after any branch above.
		super.onClick(v);
	}
	
	@Override
	public void shareInEmail()
	{
		String minorStr = this.getResources().getString(R.string.analytics_event_minor_email_share);
		// Each share path first logs an event under this screen's major string, with the game id
		// as the minor string.
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorStr);
		
		Intent Email = new Intent(Intent.ACTION_SEND);
	    Email.setType("text/plain");
	    // The recipient is left empty for the user to fill in; the body is the social text, a
	    // space, then the social URL.
	    Email.putExtra(Intent.EXTRA_EMAIL, "");
	    Email.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.recap_email_share_subject));
	    Email.putExtra(Intent.EXTRA_TEXT, dataRecap.social.text + " " + dataRecap.social.url);
	    this.startActivity(Intent.createChooser(Email, "Send email via"));
	}

	@Override
	public void shareInTextMessage()
	{
		String minorStr = this.getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorStr);
		
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		// The empty address and the SMS MIME type hand the message to a messaging app with only
		// the body filled in.
		smsIntent.putExtra("address", "");
		smsIntent.putExtra("sms_body",dataRecap.social.text + " " + dataRecap.social.url);
		smsIntent.setType("vnd.android-dir/mms-sms");
		this.startActivity(smsIntent);
	}

	@Override
	public void shareOnFacebook()
	{
		String minorString = this.getResources().getString(R.string.analytics_event_minor_facebook_submit);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorString);

		Resources resources = this.getResources();
		String imageUrl = dataRecap.imageUrl;
		// A missing or empty recap image falls back to the default image in resources.
		if(imageUrl == null || imageUrl.length() == 0)
			imageUrl = resources.getString(R.string.facebook_url_default_image);
		
		// When the dialog cannot show link content, nothing is posted, though the analytics event
		// above is already logged.
		if (ShareDialog.canShow(ShareLinkContent.class)) 
		{
		    ShareLinkContent linkContent = new ShareLinkContent.Builder()
		    .setContentTitle(dataRecap.headline)
		    .setContentDescription(
		            dataRecap.social.facebook)
		    .setImageUrl(Uri.parse(imageUrl))
		    .setContentUrl(Uri.parse(dataRecap.social.url))
		    .build();
		
		    shareDialog.show(linkContent);
		}
	}

	@Override
	public void shareOnTwitter()
	{
		// A completed tweet is logged in onActivityResult.
		TweetComposer.Builder builder = new TweetComposer.Builder(this).text(dataRecap.social.twitter);
		try
		{
			builder.url(new URL(dataRecap.social.url));
		}
		catch(MalformedURLException e)
		{
			// tweet is composed without a link
		}
		// The composer result returns to onActivityResult under TWEET_COMPOSER_REQUEST_CODE.
		startActivityForResult(builder.createIntent(), TWEET_COMPOSER_REQUEST_CODE);		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Other request codes and non-OK results are ignored, and the base onActivityResult is not
		// called.
		if (requestCode == TWEET_COMPOSER_REQUEST_CODE)
		{
			if (resultCode == RESULT_OK)
			{
				// Runs only when the composer returns RESULT_OK. It logs the tweet-submit event
				// and credits both a tweet and a share to loyalty.
				AnalyticsManager.registerEvent(
						getAnalyticsMajorString(), 
						getAnalyticsMinorString(), 
						getResources().getString(R.string.analytics_event_minor_tweet_submit));
				LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
				LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
			}
		}
	}
	
	@Override
	protected boolean usesRefreshButton()
	{
		// The recap screen offers no refresh button.
		return false;
	}
	
	@Override
	protected int getLoadingPath()
	{
		// This string resource is the loading path for the recap data.
		return R.string.LOADING_PATH_GAMESTATS_RECAP;
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		// This resource is the analytics major string for every event this screen logs.
		return R.string.analytics_res_major_gt_recap;
	}
	
	@Override
	public String getAnalyticsMinorString()
	{
		// The game id serves as the minor string, so each analytics event is tied to one game.
		return gameId;
	}
}
