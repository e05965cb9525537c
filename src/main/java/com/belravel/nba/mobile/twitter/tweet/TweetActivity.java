/*
 * Shows one tweet's detail, with reply and retweet buttons that open the TweetComposer with
 * prefilled text. onCreate takes the TweetData and hashtags from the intent extras written by
 * TwitterActivity.openTweet, and populateViews and populateTitlebar then read them. The thumbnail
 * is fetched through ThumbnailCache into its ImageView. A completed compose is logged to analytics
 * and reported as a loyalty TWEET action.
 */
package com.belravel.nba.mobile.twitter.tweet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nfl.bills.R;

public class TweetActivity extends YinzMenuActivity implements View.OnClickListener
{
	/**
	 * Intent extra keys; callers must use these constants for their values to be found in
	 * onCreate.
	 */
	public static final String EXTRA_TWEET = "Tweet activity extra tweet";
	public static final String EXTRA_HASHTAGS = "Tweet activity extra hashtags";
	/**
	 * Checked again in onActivityResult, so only composes started by the two buttons are counted.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	
	private View buttonReply;
	private View buttonRetweet;
	
	private TweetData tweet;
	private String hashtags;
	private Bitmap image;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The extras are read before super.onCreate. populateViews and populateTitlebar read
		// tweet's fields, so the tweet extra must be present.
		Intent i = super.getIntent();
		
		if (i.hasExtra(EXTRA_TWEET)) {
			tweet = (TweetData) i.getSerializableExtra(EXTRA_TWEET);
		}
		if (i.hasExtra(EXTRA_HASHTAGS)) {
			hashtags = i.getStringExtra(EXTRA_HASHTAGS);
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.tweet_activity);
		
		View detailContent = findViewById(R.id.tweet_detail_view);
		
		format.formatTextView(detailContent, R.id.twitter_item_date, tweet.time);
		format.formatTextView(detailContent, R.id.twitter_item_name, "@"+tweet.user);
		format.formatTextView(detailContent, R.id.twitter_item_text, tweet.content);
		
	    ImageView thumbImageView = (ImageView)detailContent.findViewById(R.id.social_item_thumb); 

	    // The thumbnail is always requested through ThumbnailCache, with an ImageCacheSetter bound
	    // to the thumb view, which is also passed as the cookie.
	    ThumbnailCache.retreiveImage(mainHandler, tweet.imageUrl,new ImageCacheSetter(thumbImageView), thumbImageView);
				
		buttonReply = detailContent.findViewById(R.id.button_reply);
		TextView replyTextView = (TextView) buttonReply.findViewById(R.id.button_reply_text);
		replyTextView.setText("REPLY");
		buttonReply.setOnClickListener(this);
		
		buttonRetweet = detailContent.findViewById(R.id.button_retweet);
		TextView retweetTextView = (TextView) buttonRetweet.findViewById(R.id.button_retweet_text);
		retweetTextView.setText("RETWEET");
		buttonRetweet.setOnClickListener(this);
	}
	
	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();
		
		setTitle(tweet.user);
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.equals(buttonReply)) {
			// Reply text is the handle plus hashtags: user fan1 with hashtags #Go gives "@fan1
			// #Go", and null hashtags leave "@fan1 ".
			Intent composerIntent = new TweetComposer.Builder(this).text("@"+tweet.user+" "+(hashtags == null ? "" : hashtags)).createIntent();
			startActivityForResult(composerIntent, TWEET_COMPOSER_REQUEST_CODE);
		} else if (v.equals(buttonRetweet)) {
			// Retweet text quotes the content: content hello gives "RT @fan1 hello #Go".
			Intent composerIntent = new TweetComposer.Builder(this).text("RT @"+tweet.user+" "+tweet.content+" "+(hashtags == null ? "" : hashtags)).createIntent();
			startActivityForResult(composerIntent, TWEET_COMPOSER_REQUEST_CODE);
		}
		// Both buttons and any other click still reach the superclass handler.
		super.onClick(v);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK) {
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
		}
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_tweet;
	}
}
