/*
 * Shows one draft pick's analysis and lets the user share it or give it a one-to-five star rating.
 * The pick id arrives as an intent extra; a base-class loading flow then asks for loading when
 * data is null, builds PickDetailData in loadWithNode, and fills the screen through populateViews
 * and populate. Picks already rated are kept as an XML string in private preferences; they are
 * read in onCreate and extended after a successful submit. The rate button acts as a small state
 * machine over rated, is_rating and sending, and submits on a background thread whose result comes
 * back on the UI thread. Sharing goes out through the tweet composer, the Facebook share dialog,
 * an email chooser or an SMS intent.
 */
package com.belravel.nba.mobile.draft.analysis;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AdobeManager.LoadingAdobeTracker;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.ConnectionFactory.RequestMethod;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageCache.ImageCacheListener;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.draft.results.data.Rating.Stars;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.rewards.LoyaltyManager.UserAction;
import com.belravel.nba.mobile.rewards.LoyaltyManager.UserActionType;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PickAnalysisActivity extends LoadingActivity implements OnClickListener, Shareable, LoadingAdobeTracker
{
	
	/**
	 * Comes from the EXTRA_ID intent extra, but saved instance state replaces it. It serves as
	 * both the loading id and the analytics minor string.
	 */
	private String pickId;
	
	/**
	 * Static, so one value is shared by every instance. A negative value means unset, and populate
	 * replaces it with DEFAULT_ARTICLE_TEXT_SIZE, in dip, the first time it runs.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;
	
    public static final int DEFAULT_ARTICLE_TEXT_SIZE = 14;
    
    /**
     * Both values are read in onCreate from the draft_config node. sponsor_image is parsed as a
     * Uri and opened through the content resolver.
     */
    private boolean sponsor;
    private String sponsor_image;		
	
	/**
	 * The persisted XML text, a RatedPicks root holding Pick children. addRatedPick inserts new
	 * entries straight after the opening tag.
	 */
	private String rated_id_string;
	/**
	 * Parsed once in onCreate, and addRatedPick never updates it. Within a session the rated flag
	 * records a new rating instead.
	 */
	private ArrayList<Node> ratedIds;
	
    public static final String EXTRA_ID = "pick analysis article extra pick id";
    
    public static final String CONFIG_CHANGE_NEWS_IMAGE = "Draft Pick Activity pick image bitmap";
    
    public static final String SAVE_INSTANCE_NEWS_DATA = "Draft Pick Activity pick data";
    public static final String SAVE_INSTANCE_ARTICLE_ID = "Draft Pick Activity pick id";
    
    public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application settings preference article text size";
    
    public static final String PREFS_FILE_NAME = "pick analysis activity preferences";
    public static final String PREF_RATED_IDS = "pickanalysis activity preference draft pick ids";
    
    private PickDetailData data;
    
    private View rootView;
    private ImageView logoView;
    private ImageView sponsorView;
    
    private View playerInfo;
    private LinearLayout ratingView;
    
    private View shareButton;
    
    private View rateWidget;
    private View rate1;
    private View rate2;
    private View rate3;
    private View rate4;
    private View rate5;
    private View rateButton;
    
    /**
     * The user's current star choice. hasBeenRated overwrites it with the stored value, and
     * sendAsync sends it.
     */
    private Stars rating = Stars.STARS_0_0;
    /**
     * True once this pick has a stored or newly accepted rating. It stops star listeners from
     * being attached and hides the rate button.
     */
    private boolean rated = false;
    /**
     * Set when rating mode starts or any star is tapped. While it is set, the next rate-button tap
     * submits.
     */
    private boolean is_rating = false;
    
    /**
     * Blocks a second submit while the request thread runs. endSend clears it on the UI thread.
     */
    private boolean sending = false;
    
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		pickId = getIntent().getStringExtra(EXTRA_ID);
        
        Node node = ConfigLoader.retrieveConfig("draft_config");
        sponsor = node.getBooleanChildWithName("Sponsor");
        sponsor_image = node.getTextForChild("SponsorImage");
		
        // Restored state replaces the intent id and supplies data. loadRequired then returns
        // false, so the pick is not fetched again after a configuration change.
        if(savedInstanceState != null)
        {
        	data = (PickDetailData)savedInstanceState.getSerializable(SAVE_INSTANCE_NEWS_DATA);
        	pickId= savedInstanceState.getString(SAVE_INSTANCE_ARTICLE_ID);
        }
        
        // These run before super.onCreate because populateViews reads rated and rating. Both must
        // hold their values before any base-class step builds the views.
        loadRatedPicks();
        rated = hasBeenRated(ratedIds, pickId);
        
		super.onCreate(savedInstanceState);
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	DLog.v("Calling Saving intances state for NewsActivity");
    	// data is still null if the state is saved before loading finishes. In that case only the
    	// id is kept, and the pick loads again.
    	if(data != null)
            outState.putSerializable(SAVE_INSTANCE_NEWS_DATA, data);
    	outState.putString(SAVE_INSTANCE_ARTICLE_ID, pickId);
    }
    
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
        // This activity is the listener, so onClick handles share taps by comparing the view
        // against shareButton.
        shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
        shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
	}
	
	@Override
	protected String getLoadingId()
	{
		return pickId;
	}
	
	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_DRAFT_PICK;
	}
	
	@Override
	protected void loadWithNode(Node node)
	{
		// The node handed in by the loading flow becomes the single data object that populate and
		// every share method read.
		data = new PickDetailData(node);
	}
	
	@Override
	protected boolean loadRequired()
	{
		DLog.v(data == null ? "Data is null" : "Data NOT null: articleId: " + pickId);
		// Returns true only when data is null, that is, on a fresh start or when no data was
		// saved.
		return data == null;
	}
	
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.draft_pick_analysis_activity);
		rootView = findViewById(R.id.root);
		// The root stays invisible until populate has filled every field, so an empty layout is
		// never shown.
		rootView.setVisibility(View.INVISIBLE);
		
		sponsorView = (ImageView) findViewById(R.id.draft_sponsor_image);
		logoView = (ImageView) rootView.findViewById(R.id.draft_player_team_logo);
		playerInfo = findViewById(R.id.draft_player_info);
		ratingView = (LinearLayout) findViewById(R.id.draft_pick_rating);
		// Kept hidden until populate decides from data.rating.show.
		ratingView.setVisibility(View.INVISIBLE);
		
		rateWidget = findViewById(R.id.draft_pick_rating_widget);
		rate1 = rateWidget.findViewById(R.id.draft_player_row_dot_user_1);
		rate2 = rateWidget.findViewById(R.id.draft_player_row_dot_user_2);
		rate3 = rateWidget.findViewById(R.id.draft_player_row_dot_user_3);
		rate4 = rateWidget.findViewById(R.id.draft_player_row_dot_user_4);
		rate5 = rateWidget.findViewById(R.id.draft_player_row_dot_user_5);
		rateButton = rateWidget.findViewById(R.id.draft_player_rate_button);
		
		// The button listener is attached even for rated picks, so a tap in that state reaches the
		// "Already Rated" branch of onClick.
		rateButton.setOnClickListener(this);
		rateWidget.setVisibility(View.GONE);
		// Star listeners are attached only when the pick is not yet rated. Taps on the stars of a
		// rated pick therefore do nothing.
		if(!rated)
		{
			rate1.setOnClickListener(this);
			rate2.setOnClickListener(this);
			rate3.setOnClickListener(this);
			rate4.setOnClickListener(this);
			rate5.setOnClickListener(this);
			
			
		}
		enableRating(!rated);
		// For a rated pick, rating already holds the stored value that hasBeenRated read, so the
		// user's stars show that earlier choice.
		if(rated)
			setUserStars(rating);
		setDraftSponsor();
		
	}
	
	private void setDraftSponsor(){
		
		// Nothing happens unless the draft config turns sponsorship on. The image view then keeps
		// whatever state the layout gives it.
		if (sponsor) {
			
			try {
				final InputStream logoStream = getContentResolver().openInputStream(Uri.parse(sponsor_image));
				final Bitmap logo_bitmap;
				// The stream is closed in finally, so it is released even when decoding throws. A
				// null bitmap means the data could not be decoded.
				try {
					logo_bitmap = BitmapFactory.decodeStream(logoStream);
				} finally {
					if (logoStream != null) {
						try {
							logoStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				if (logo_bitmap != null) {
					// scale to the display width, keeping the aspect ratio
					final int imageWidth = BaseConfig.DISPLAY_WIDTH;
					// Multiplying before dividing keeps the integer maths precise. For a 600x200
					// logo on a 1080-wide display, the height is 200*1080/600 = 360, whereas
					// 200/600 done first would truncate to 0.
					final int imageHeight = logo_bitmap.getHeight() * imageWidth / logo_bitmap.getWidth();
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(logo_bitmap, imageWidth, imageHeight, true);
					if (scaledBitmap != null) {
						sponsorView.setImageBitmap(scaledBitmap);
						sponsorView.setVisibility(View.VISIBLE);
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}
	
	}
	
	@Override
	protected void populate()
	{
		if (ARTICLE_TEXT_SIZE < 0)
			ARTICLE_TEXT_SIZE = DEFAULT_ARTICLE_TEXT_SIZE;
		// Upper-casing with Locale.US keeps the result the same on every device locale; a Turkish
		// locale, for example, would map "i" to a dotted capital.
		format.formatTextView(this, R.id.draft_player_name, data.name.toUpperCase(Locale.US)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		format.formatTextView(this, R.id.draft_player_description, data.description.toUpperCase(Locale.US)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		format.formatTextView(this, R.id.draft_player_analysis, data.analysis, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		// The analysis header is hidden when the analysis text is null or empty, so no header
		// appears without a body.
		if(data.analysis == null || "".equals(data.analysis))
			findViewById(R.id.draft_player_analysis_header).setVisibility(View.GONE);
		
		format.formatTextView(playerInfo, R.id.college, data.college);
		format.formatTextView(playerInfo, R.id.height, data.height);
		format.formatTextView(playerInfo, R.id.weight, data.weight);
		
		// The logo URL is built from the team tricode for a light background.
		final String logo_url = LogoFactory.logoUrl(data.team.tricode, LogoFactory.BackgroundType.LIGHT);
		
		// A cache hit sets the logo at once. On a miss the image is fetched through mainHandler,
		// and the listener sets it once it arrives.
		if(ImageCache.containsImageForUrl(logo_url))
			logoView.setImageBitmap(ImageCache.cachedImageForUrl(logo_url));
		else
			ImageCache.retreiveImage(mainHandler, logo_url, new ImageCacheListener(){

				@Override
				public void onImageRetreived(String url, Bitmap image, Object tag) {
					logoView.setImageBitmap(image);
					
				}}, null);
		
		if(titlebar != null)
			setTitle(data.title.toUpperCase(Locale.US));
		
		format.formatTextView(ratingView, R.id.draft_pick_rating_votes, data.rating.votes);
		
		// The average uses half-star steps, drawn in the small star set inside ratingView.
		setAverageStars(ratingView, data.rating.stars);
		
		// For an already-rated pick, setRated hides the rate button once the content is in place.
		if(rated)
			setRated();
		
		
		// Both the average display and the user's rating widget follow the same show flag, so they
		// appear or disappear together.
		ratingView.setVisibility(data.rating.show ? View.VISIBLE : View.GONE);
		rateWidget.setVisibility(data.rating.show ? View.VISIBLE : View.GONE);
		
		rootView.setVisibility(View.VISIBLE);
		// This call waits until data is loaded because getAdobePageDetail reads data.name.
		if(AdobeManager.ADOBE_ENABLED)
			super.loadedAdobeExtraVarsReady();
		
	}
	
	/**
	 * Only the five stars change here. The rate button's enabled state is set separately, by
	 * setRated.
	 */
	private void enableRating(boolean enabled)
	{
		rate1.setEnabled(enabled);
		rate2.setEnabled(enabled);
		rate3.setEnabled(enabled);
		rate4.setEnabled(enabled);
		rate5.setEnabled(enabled);
	}
	
	@Override
	public void onClick(View v)
	{
		// Sharing is offered only after data has loaded, since every share method reads
		// data.social.
		if(v.equals(shareButton) && data != null)
		{
			Popup.sharePopup(this, this);
		}
		else if(v.equals(rateButton))
		{
			// The rate button has three states. If the pick is rated, it shows a notice. If rating
			// mode is on, it submits unless a send is already running. Otherwise it starts rating
			// mode with 3 stars preselected and relabels itself SUBMIT.
			if(rated)
				Popup.popup(this, "Already Rated", "You have already rated this draft pick.");
			else if(is_rating)
			{
				if(!sending)
				{
					// is_rating is cleared before the send. After a failure, the next tap
					// therefore goes to the else branch and resets the choice to 3 stars.
					is_rating = false;
					sendRating();
				}
			}
			else
			{
				enableRating(true);
				is_rating = true;
				rating=Stars.STARS_3_0;
				setUserStars(rating);
				((Button)rateButton).setText("SUBMIT");
				Popup.popup(this, "Rate the Pick", "Rate the pick by tapping 1-5 stars below.");
			}
		}
		else if(v.equals(rate1))
		{
			// Tapping a star also turns rating mode on. For example, tapping the fourth star sets
			// rating to 4 stars, and the next button tap sends 4 stars without the 3-star preset.
			is_rating = true;
			// Redraws only when the choice actually changes.
			if(rating != Stars.STARS_1_0)
			{
				rating = Stars.STARS_1_0;
				setUserStars(Stars.STARS_1_0);
			}
		}
		else if(v.equals(rate2))
		{
			is_rating = true;
			if(rating != Stars.STARS_2_0)
			{
				rating = Stars.STARS_2_0;
				setUserStars(Stars.STARS_2_0);
			}
		}
		else if(v.equals(rate3))
		{
			is_rating = true;
			if(rating != Stars.STARS_3_0)
			{
				rating = Stars.STARS_3_0;
				setUserStars(Stars.STARS_3_0);
			}
		}
		else if(v.equals(rate4))
		{
			is_rating = true;
			if(rating != Stars.STARS_4_0)
			{
				rating = Stars.STARS_4_0;
				setUserStars(Stars.STARS_4_0);
			}
		}
		else if(v.equals(rate5))
		{
			is_rating = true;
			if(rating != Stars.STARS_5_0)
			{
				rating = Stars.STARS_5_0;
				setUserStars(Stars.STARS_5_0);
			}
		}
		// Every click is also passed to the base class, including views none of the branches above
		// match.
		super.onClick(v);
	}

	
	@Override
	public void shareOnTwitter()
	{
		TweetComposer.Builder builder = new TweetComposer.Builder(this)
		        .text(data.social.twitter);		
		try {
			// A malformed URL is ignored, and the composer opens with the text alone.
			builder.url(new URL(data.social.url));
		} catch (MalformedURLException e){
			// url is optional
		}
		// The result comes back in onActivityResult under this request code, where a successful
		// tweet records the analytics event and reports loyalty actions.
		startActivityForResult(builder.createIntent(), TWEET_COMPOSER_REQUEST_CODE /* request code */);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only a RESULT_OK from the composer counts. A cancelled tweet records nothing. One
	    // completed tweet reports two loyalty actions, TWEET and SHARE_CONTENT.
	    if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
	        if (resultCode == Activity.RESULT_OK) {
	        	AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));		
	        	LoyaltyManager.reportAction(this, new UserAction(UserActionType.TWEET));
	        	LoyaltyManager.reportAction(this, new UserAction(UserActionType.SHARE_CONTENT));
	        }
	    }
	}
	
	@Override
	public void shareOnFacebook() {
		// With Config.CANNED set, the method only shows a confirmation popup. It registers no
		// analytics and opens no dialog.
		if(Config.CANNED)
			Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");
		else
		{
			final String event_name = getResources().getString(R.string.analytics_event_minor_facebook_submit);
			
			// The analytics event is registered before the dialog opens, whether or not the dialog
			// can be shown or the user finishes the post.
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), event_name);			
			
			final String image_path = getResources().getString(R.string.facebook_url_default_image);
			
			final Bundle parameters = new Bundle();
			parameters.putString("link", data.social.url);
			parameters.putString("name", data.name);
			parameters.putString("description", data.social.facebook);
			parameters.putString("picture", image_path);	
			
			// If the dialog cannot show link content, nothing is displayed, but the event above
			// has already been counted.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent linkContent = new ShareLinkContent.Builder()
						.setContentTitle(data.name)
						.setContentDescription(data.social.facebook)
						.setImageUrl(Uri.parse(image_path))
						.setContentUrl(Uri.parse(data.social.url))
						.build();
				shareDialog.show(linkContent);
			}
		}	
		
    }
	
	@Override
	public void shareInEmail()
	{
		final String event_name = getResources().getString(R.string.analytics_event_minor_email_share);
		// The event is counted when the chooser opens, not when an email is actually sent.
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), event_name);		
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	   	emailIntent.setType("text/plain");
	   	
    	emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.news_email_share_subject));
    	// The body is the share text, a space, and the share URL. The SMS path uses the same body.
    	emailIntent.putExtra(Intent.EXTRA_TEXT, data.social.text + " " + data.social.url);
    	startActivity(Intent.createChooser(emailIntent, "Send email via"));
	}
    
    @Override
    public void shareInTextMessage()
    {
    	final String event_name = getResources().getString(R.string.analytics_event_minor_sms_share);
    	// As with email, the event is counted when the messaging intent starts, not when a message
    	// is sent.
    	AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), event_name);		
    	Intent smsIntent = new Intent(Intent.ACTION_VIEW);
    	smsIntent.putExtra("address", "");
    	smsIntent.putExtra("sms_body",data.social.text + " " + data.social.url);
    	smsIntent.setType("vnd.android-dir/mms-sms");    
    	startActivity(smsIntent);
    }
    
    
    
    private void loadRatedPicks()
    {
    	SharedPreferences settings = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
    	rated_id_string = settings.getString(PREF_RATED_IDS, "");
    	DLog.v("Rated string: " + rated_id_string);
    	// An empty stored string is replaced with an empty root element, so the parser receives a
    	// document and ratedIds comes back as an empty list.
    	if(rated_id_string.length() == 0)
    		rated_id_string = "<RatedPicks></RatedPicks>";
    	Node ratedNode = NodeFactory.nodeFromBytes(rated_id_string.getBytes());
    	ratedIds = ratedNode.getChildrenWithName("Pick");
    }
    
    private void addRatedPick(String id)
    {
    	SharedPreferences settings = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        // The caller passes a whole Pick element. For example, a stored value of
        // <RatedPicks><Pick>12:x</Pick></RatedPicks> plus a new element for pick 7 becomes
        // <RatedPicks><Pick>7:…</Pick><Pick>12:x</Pick></RatedPicks>.
        rated_id_string = rated_id_string.replace("<RatedPicks>", "<RatedPicks>" + id);
    	
        editor.putString(PREF_RATED_IDS, rated_id_string);
        // commit writes synchronously on the UI thread. The entry is on disk before the next
        // onCreate calls loadRatedPicks.
        editor.commit();
    }
    
    // Entries are stored as "<pick id>:<rating>"
    private boolean hasBeenRated(ArrayList<Node> nodes, String pick_id)
    {
    	// Each entry's text is split at ':' into an id and a rating string, as in "12:x". On the
    	// first id that equals pick_id, the rating field is set through Stars.fromString as a side
    	// effect and the method returns true. An empty list returns false.
    	for(Node n : nodes)
    	{
    		DLog.v("Node text found: " + n.text);
    		String split[] = n.text.split(":");
    		String id = split[0];
    		String rating_string = split[1];
    		DLog.v("Pick id: " + id + " rating: " + rating_string);
    		if(pick_id.equals(id))
    		{
    			rating = Stars.fromString(rating_string);
    			return true;
    		}
    	}
    	return false;
    }
    
    private void sendRating()
    {
    	// sending is set and the spinner shown before the thread starts, so a fast second tap
    	// already finds sending true.
    	sending = true;
    	postShowSpinner();
    	final Thread t = new Thread()
	     {
	    	@Override
	    	public void run()
	    	{
	    		sendAsync();
	    	}
	    };
	    t.start();
    }
    
    private void sendAsync()
    {
    	// The URL is the configured rate path followed directly by the pick id and a rating query
    	// parameter in its network form.
    	String url = BaseConfig.urlWithPath(getResources().getString(R.string.LOADING_PATH_DRAFT_PICK_RATE)) + data.id + "?rating=" + rating.toNetworkString();
    	DLog.v("Sending rating to: " + url);
    	Connection c = ConnectionFactory.getConnection(url, RequestMethod.POST, null, null, null, true, false, true);

    	
    	// Only HTTP 200 counts as success; every other code takes the failure path. Both outcomes
    	// go back to the UI thread, because they show popups and change views.
    	if(c.code == 200)
    	{
    		runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onSendSuccess();
				}
    			
    		});
    	}
    	else
    	{
    		int cur_code = c.code;
    		runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onSendFailure();
				}

    			
    		});
    		
    	}
    }
    
    /**
     * The sequence shows the thanks popup, clears the sending state, stores
     * "<Pick>id:rating</Pick>" in preferences, locks the stars and hides the button, then asks the
     * base class to refresh.
     */
    private void onSendSuccess()
    {
    	Popup.popup(this, "Rating Sent", "Thank you for rating this draft pick!");
    	endSend();
		addRatedPick("<Pick>" + data.id + ":" + rating.toNetworkString() + "</Pick>");
		enableRating(false);
		rated = true;
		setRated();
		super.refresh(false);
    }
    
    private void onSendFailure()
    {
    	// The failure path shows the server-error popup and clears the sending state. The pick
    	// stays unrated, so the user can try again.
    	Popup.serverError(this);
    	endSend();
    }
    
    private void endSend()
    {
    	// Hides the spinner and clears sending. It runs on both outcomes, so a finished request
    	// always lets the button submit again.
    	postHideSpinner();
    	sending = false;
    }
    
    private void setRated()
    {
    	((Button)rateButton).setText("RATED");
    	rateButton.setEnabled(false);
    	rateButton.setVisibility(View.GONE);
    }
    
    private void setAverageStars(View parent, Stars stars)
    {
    	// Picks full, half and empty small stars in half steps. For example, STARS_3_5 gives three
    	// full stars, a half fourth star and an empty fifth.
    	switch(stars)
    	{
    	case STARS_0_0:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_0_5:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_half);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_1_0:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_1_5:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_half);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_2_0:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_2_5:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_half);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_3_0:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_3_5:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_half);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_4_0:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
    			break;
    	case STARS_4_5:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_half);
    			break;
    	case STARS_5_0:
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_full);
    			format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_full);
    			break;
    	}
    }
    
	private void setUserStars(Stars stars)
	{
		// Uses the large star set and covers whole values only. Half-step values match no case and
		// leave the images unchanged.
		switch(stars)
		{
		case STARS_0_0:
			format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
    		break;
		case STARS_1_0:
			format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
    		break;
		case STARS_2_0:
			format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
    		break;
		case STARS_3_0:
			format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_empty);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
    		break;
		case STARS_4_0:
			format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
    		break;
		case STARS_5_0:
			format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_full);
    		format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_full);
    		break;
		}
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_draft_player;
	}

    @Override
    public String getAnalyticsMinorString()
    {
        // Analytics events are keyed by pick id, so each pick is counted separately.
        return pickId;
    }
	
	@Override
    protected String getAdobePageDetail()
    {
    	// Reads data.name, so it may only be called once data has loaded, which is why populate
    	// triggers the tracker at its end.
    	return data.name;
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars()
    {
    	// No extra tracking variables are sent; the map is always empty.
    	HashMap<String, String> extra = new HashMap<String, String> ();
    	
    	return extra;
    }
	
}
