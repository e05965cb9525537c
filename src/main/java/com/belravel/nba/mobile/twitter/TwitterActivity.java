/*
 * Lists tweets parsed from a loaded node and lets the user open one or compose a new tweet.
 * loadWithNode builds TwitterData, populate wraps each tweet in a TwitterRow for the adapter, and
 * an item click opens TweetActivity through openTweet. The titlebar compose button starts the
 * TweetComposer prefilled with the data's hashtags. A successful compose is logged to analytics
 * and reported as a loyalty TWEET action.
 */
package com.belravel.nba.mobile.twitter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.twitter.data.Tweet;
import com.belravel.nba.mobile.twitter.data.TwitterData;
import com.belravel.nba.mobile.twitter.list.TwitterAdapter;
import com.belravel.nba.mobile.twitter.list.TwitterRow;
import com.belravel.nba.mobile.twitter.tweet.TweetActivity;
import com.belravel.nba.mobile.twitter.tweet.TweetData;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class TwitterActivity extends ListLoadingActivity<TwitterRow> implements View.OnClickListener
{
	/**
	 * Request code shared between startActivityForResult in onClick and the check in
	 * onActivityResult.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	private View tweetButton;
	private TwitterData data;
	
	
	@Override
	protected void loadWithNode(Node node) {
		data = new TwitterData(node);
	}

	@Override
	protected void populate() 
	{
		ArrayList<TwitterRow> rows = new ArrayList<>();
		
		for (Tweet tweet: data) {
			rows.add(new TwitterRow(tweet));
		}
		
		// The adapter's rows are replaced as a whole on each populate, and then the list redraws.
		listAdapter.setItems(rows);
		list.invalidateViews();
	}
	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		
		setTitle("Twitter");
		
		tweetButton = titlebar.setRightIconButton(R.drawable.icon_compose, this);
		tweetButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_compose_tweet));
	}
	

	@Override
	protected ArrayListAdapter<TwitterRow> getAdapter() 
	{
		return new TwitterAdapter(this,mainHandler);
	}
	
	@Override
	protected boolean usesRefreshButton() 
	{
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		Tweet tweet = listAdapter.itemAtIndex(position).tweet;
		// With no data loaded yet, the hashtags passed on are empty.
		openTweet(this,tweet,data == null ? "" : data.hashtags);
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.equals(tweetButton)) {
			Intent composerIntent = new TweetComposer.Builder(this).text(data == null ? "" : data.hashtags).createIntent();
			startActivityForResult(composerIntent, TWEET_COMPOSER_REQUEST_CODE);
		}
		
		// Every click, the compose button included, is also passed to the superclass handler.
		super.onClick(v);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a completed compose started from this screen counts; a cancelled compose or any
		// other request records nothing.
		if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK) {
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
		}
	}
	
	/**
	 * Usable from any Context. The tweet travels as a TweetData extra, and null hashtags become an
	 * empty string, under the keys TweetActivity reads in onCreate.
	 */
	public static void openTweet(Context context, Tweet tweet, String hashtags)
	{
		Intent i = new Intent(context, TweetActivity.class);
		i.putExtra(TweetActivity.EXTRA_TWEET, new TweetData(tweet));
		i.putExtra(TweetActivity.EXTRA_HASHTAGS, (hashtags == null ? "" : hashtags));
		context.startActivity(i);
	}
	
	@Override
	protected int getCannedLoadingId() {
		return R.raw.twitter;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_twitter;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_TWITTER;
	}
}
