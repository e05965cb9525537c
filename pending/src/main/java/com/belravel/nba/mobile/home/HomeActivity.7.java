package com.belravel.nba.mobile.home;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.CollectionTimeline;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Home screen with one row list per filter tab, kept in listDataMap by list type id. It adds
 * inline ads, a TwitterKit timeline and a draft clock to those lists.
 */
public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, ImageCache.ImageCacheListener, AdapterView.OnItemClickListener
{	
	private ListView list;
	private HashMap<String, ArrayList<HomeRow>> listDataMap;
	private HomeData homeData;
	private String currentTabId;
	private float scrollAlpha;
	private HighlightData highlightData;
	private TextView clock;
	private LinearLayout draftFrame;
	private CountDownTimer draftTimer;
	
	protected ArrayList<HomeRow> tempMediaRows;
	private ArrayList<HomeRow> tempScoresRows;
	private ArrayList<HomeRow> tempTwitterRows;
	private ArrayList<HomeRow> tempScheduleRows;
	private TwitterKitData twitterKitData;
	
	private TweetTimelineListAdapter twitterAdapter;
	private TwitterAuthClient authClient;
	
	private TextView homeTitle;
	
	/**
	 * Inserts inline ad rows into the media tab list and then refreshes the shown tab. It does
	 * nothing if the map has no media list.
	 */
	private void populateMediaInlineAds(AdsData.InlineAds inlineAds)
	{		
		if(listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.MEDIA)))
		{
			// This is the list stored in the map, so the inserts below change it in place before
			// the UI-thread runnable re-puts it.
			tempMediaRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.MEDIA));
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : tempMediaRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + tempMediaRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(tempMediaRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + tempMediaRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				// Each earlier insert pushes later rows down one, so the position is shifted by
				// numAds, plus one to place the ad after the counted row. With starting_index 2,
				// frequency 3 and rows [H,A,B,C,D,E,F], positions are [2,3,6]: the ad goes in at 3
				// (after B), then 3+1+1=5 (after C), then 6+2+1=9 reaches the size 9 and stops.
				int position = pos + numAds + 1;
				
				if(position >= tempMediaRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(tempMediaRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (tempMediaRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						// numAds also rotates through the ads array, so at least one ad is
						// required: a zero length would make the modulo throw ArithmeticException.
						tempMediaRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					// The counter moves on even when an ad is already present, so later offsets
					// and the ad rotation still count that slot.
					numAds++;
				}
			}
			
			// The map update and the redraw through selectType run on the UI thread.
			runOnUiThread(new Runnable()
			{
					@Override
					public void run() 
					{
						listDataMap.put(HomeData.ListType.getId(HomeData.ListType.MEDIA), tempMediaRows);
						selectType(currentTabId);
	
					}
			});
			
		}
	}
	
	private void populateTwitterKitAdapter()
	{
		Callback<Tweet> actionCallback = new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
            }
            @Override
            public void failure(TwitterException exception) {
                // Only auth failures start Twitter authorization. Other action failures and both
                // results of the authorization are ignored.
                if (exception instanceof TwitterAuthException) {
                    authClient.authorize(HomeActivity.this, new Callback<TwitterSession>() {
                        @Override
                        public void success(Result<TwitterSession> result) {
                        }

                        @Override
                        public void failure(TwitterException exception) {
                        }
                    });
                }
            }
        };
        
        // With no items, or a default type that is neither search nor collection, twitterAdapter
        // keeps its previous value.
        if(twitterKitData!= null && twitterKitData.twitterKitItems.size() > 0)
        {
        	// Create a new timeline and adapter
        	TwitterKitData.Item defaultItem = twitterKitData.getDefault();
        	Timeline timeline = null;
        	
        	switch(defaultItem.type)
        	{
        	case SEARCH:
        		timeline = new SearchTimeline.Builder()
        				.query(defaultItem.getQuery())
						.build();
				break;
        	case COLLECTION:
        		timeline = new CollectionTimeline.Builder()
        				.id(Long.valueOf(defaultItem.getQuery()))
        				.build();
        		break;
        	default:
        		break;
        	}
        	if(timeline != null)
        	{
		        twitterAdapter = new TweetTimelineListAdapter.Builder(this)
		                .setTimeline(timeline)
		                .setViewStyle(com.belravel.nfl.bills.R.style.tw__TweetLightWithActionsStyle)
		                .setOnActionCallback(actionCallback)
		                .build();
        	}
        }
	}
	
	/**
	 * Twitter-tab copy of the media ad placement; the same position rules apply.
	 */
	private void populateTwitterInlineAds(AdsData.InlineAds inlineAds)
	{		
		if(listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.TWITTER)))
		{
			tempTwitterRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.TWITTER));
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : tempTwitterRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + tempTwitterRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(tempTwitterRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + tempTwitterRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= tempTwitterRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(tempTwitterRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (tempTwitterRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						tempTwitterRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			runOnUiThread(new Runnable()
			{
					@Override
					public void run() 
					{
						listDataMap.put(HomeData.ListType.getId(HomeData.ListType.TWITTER), tempTwitterRows);
						selectType(currentTabId);
	
					}
			});
			
		}
	}
	
	/**
	 * Schedule-tab copy of the media ad placement; the same position rules apply.
	 */
	private void populateScheduleInlineAds(AdsData.InlineAds inlineAds)
	{		
		if(listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.SCHEDULE)))
		{
			tempScheduleRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.SCHEDULE));
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : tempScheduleRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + tempScheduleRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(tempScheduleRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + tempScheduleRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= tempScheduleRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(tempScheduleRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (tempScheduleRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						tempScheduleRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			runOnUiThread(new Runnable()
			{
					@Override
					public void run() 
					{
						listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCHEDULE), tempScheduleRows);
						selectType(currentTabId);
					}
			});
			
		}
	}
	
	/**
	 * Scores-tab copy of the media ad placement; the same position rules apply.
	 */
	private void populateScoresInlineAds(AdsData.InlineAds inlineAds)
	{		
		if(listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.SCORES)))
		{
			tempScoresRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.SCORES));
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : tempScoresRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + tempScoresRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(tempScoresRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + tempScoresRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= tempScoresRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(tempScoresRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (tempScoresRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						tempScoresRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			runOnUiThread(new Runnable()
			{
					@Override
					public void run() 
					{
						listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCORES), tempScoresRows);
						selectType(currentTabId);
	
					}
			});
			
		}
	}
	
	
	private void populateInlineAds(final AdsData.InlineAds inlineAds)
	{
		final HashMap<String, ArrayList<HomeRow>> tempRows = new HashMap<String, ArrayList<HomeRow>>();
		
		for(String type : listDataMap.keySet())
		{
			// Only the media list gets ads in this pass; every other type is skipped.
			if(!type.equals(HomeData.ListType.getId(HomeData.ListType.MEDIA)))
			{
				continue;
			}
			
			DLog.v("Adding ads to type " + type);
			
			ArrayList<HomeRow> curRows = listDataMap.get(type);
			
			DLog.v("curRows size = " + curRows.size());
			
			LinkedList<Integer> positionList = new LinkedList<Integer>();
			// Add just our starting_index
			positionList.add(inlineAds.starting_index);
			
			int numAds = 0;
			int count = 0;
			
			// Now iterate over all the rows and add positions for each frequency cycle
			for(HomeRow row : curRows)
			{
				if(row.type != HomeRow.Type.HEADER)
				{
					count++;
					DLog.v("Counting type " + row.type + " at position " + curRows.indexOf(row));
					if(inlineAds.frequency != 0 && count % inlineAds.frequency == 0)
					{
						positionList.add(curRows.indexOf(row));
					}
				}
				else
				{
					DLog.v("Skipping type " + row.type + " at position " + curRows.indexOf(row));
				}
				
			}
			
			for(int pos : positionList)
			{
				int position = pos + numAds + 1;
				
				if(position >= curRows.size())
				{
					// Check the size of the collection; if our precomputed position is out of bounds,
					// just break the loop.
					break;
				}
				else
				{
					// Loop down the list until we hit a position that isn't a header, then
					// put the ad there.
					while(curRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					
					// Don't insert a second ad where one is already found at this index.
					if (curRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						curRows.add(position, new HomeRow(inlineAds.ads[numAds % inlineAds.ads.length]));
					} 
					numAds++;
				}
			}
			
			tempRows.put(type, curRows);
			
		}
		
		runOnUiThread(new Runnable()
		{
				@Override
				public void run() 
				{
					// This replaces the whole map, so afterwards it holds only the types put into
					// tempRows, which here is only media.
					listDataMap = tempRows;
					selectType(currentTabId);

				}
		});
	}

	private void populateDraftView(HomeDraftData draftData)
	{	
		// Clear first so that a reload does not stack duplicate pick rows.
		draftFrame.removeAllViews();
		
		for(Pick pick : draftData)
		{
			
			View pickView = inflate.inflate(pick.showClock ? com.belravel.nfl.bills.R.layout.home_draft_list_item_clock : com.belravel.nfl.bills.R.layout.home_draft_list_item_no_clock, null);
			format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_team, pick.title);
			TextView descTextView = format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_line2, pick.description);
			
			if(pick.showClock)
			{
				// If several picks show a clock, only the last one's view stays bound to the
				// timer.
				clock = format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_clock, ""); 
				updateDraftTimer();
			}
			else
			{
				format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_round, pick.round);
				format.formatTextView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_pick, pick.overall);
			}
			
			// An empty description hides its line entirely, not just leaving it blank.
			format.setViewVisibility(descTextView, pick.description.length() > 0 ? View.VISIBLE : View.GONE);

			if(pick.tricode.length() > 0)
			{
				final String url = LogoFactory.logoUrl(pick.tricode,  LogoFactory.BackgroundType.LIGHT);
				final ImageView logo = (ImageView) pickView.findViewById(com.belravel.nfl.bills.R.id.home_draft_list_item_logo);
				// A cached logo is set at once. Otherwise it loads in the background, and the
				// listener sets the bitmap and makes the view visible. An empty tricode leaves the
				// logo view untouched.
				if(ThumbnailCache.containsImageForUrl(url))
				{
					
					format.formatImageView(pickView, com.belravel.nfl.bills.R.id.home_draft_list_item_logo, ThumbnailCache.cachedImageForUrl(url), true);
				}
				else
				{
					ThumbnailCache.retreiveImage(mainHandler, url, new ImageCache.ImageCacheListener() 
					{

						@Override
						public void onImageRetreived(String image_source, Bitmap image, Object tag) {

							logo.setImageBitmap(image);
							logo.setVisibility(View.VISIBLE);

						}
					} , logo);
				}
			}


			draftFrame.addView(pickView);
		}
	}
	
	private void updateDraftTimer()
	{
		if(homeData == null || homeData.draftData == null)
		{
			return;
		}
		
		HomeDraftData draftData = homeData.draftData;
		if(draftTimer != null)
		{
			// Cancel the old timer first, or two timers would both write to the same clock.
			draftTimer.cancel();
		}
		
		long millisLeft = 0;
		
		try
		{
			Date now = new Date();
			
			// The elapsed time is clamped at 0, so a timestamp in the future counts as no time
			// passed. Example: seconds 300 with a timestamp 90 s ago gives 300000-90000 = 210000
			// ms, shown as 3:30.
			long timeElapsed = now.getTime() - draftData.timestamp.getTime();
			
			timeElapsed = Math.max(timeElapsed, 0);
			
			long millis = draftData.seconds * 1000;
			
			millisLeft = Math.max(millis - timeElapsed, 0);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		
		DLog.v("Calling updateDraftTimer(): " + millisLeft);
		
		setClock(millisLeft);
		
		// The timer is always built, but it only ticks while the draft clock is running. Otherwise
		// the clock keeps the value set above.
		draftTimer = new CountDownTimer(millisLeft, 1000) {
			@Override
			public void onTick(long millis) {
				
				setClock(millis);
			
			}

			@Override
			public void onFinish() {
			
				setClock(0);
			}
		};
		
		if(draftData.clockRunning)
		{
			draftTimer.start();
		}
	}
	
	private void setClock(long millis)
	{
		// Hours are dropped, because minutes wrap at 60: 3725000 ms shows as 2:05. Locale.US keeps
		// the digits in ASCII.
		int secs = (int) (millis / 1000) % 60;
		int mins = (int) (millis / 1000 / 60 % 60);
		
		final String time = String.format(Locale.US, "%d:%02d", mins, secs);
		
		// Nothing is shown until populateDraftView has found a pick with a clock. The text is set
		// on the UI thread, so callers may be on any thread.
		if(clock != null)
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					clock.setText(time);
					DLog.v("Draft clock: " + time);
				}
			});
		}
	}
	
	private void setDraftTitlebarVisibility()
	{
		if(homeTitle != null)
		{
			// This reads homeData.draftData without a null check, so both must be loaded whenever
			// homeTitle is set.
			if(homeData.draftData.draftRunning)
			{
				homeTitle.setVisibility(View.VISIBLE);
			}
			else if(BaseConfig.IS_GINGERBREAD)
			{
				homeTitle.setVisibility(scrollAlpha < 1 ? View.INVISIBLE : View.VISIBLE);
			}
			else
			{
				homeTitle.setAlpha(scrollAlpha);
			}
			homeTitle.setTextColor(getResources().getColor(com.example.testapp.R.color.headline_icon_tint));
		}
	}
	

	//========================== LOADING ===========================================//

	private void loadHighlightsWithNode(Node tree)
	{
		highlightData = new HighlightData(tree);
	}
	
	/**
	 * tabs must not be null: the loop dereferences it right after the log line. Each tab type
	 * starts its own load, and its populate callback runs when that load completes.
	 */
	private void loadListData(ArrayList<FilterBarTab> tabs)
	{
		DLog.v("Tabs", "Loading home list.  Is list null? " + (tabs == null));
				
		for(FilterBarTab tab : tabs)
		{
			DLog.v("Tabs", "Loading data for tab type: " + tab.list_type + " id: " + tab.id);
			switch(tab.list_type)
			{
				case HIGHLIGHTS : 
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_HIGHLIGHTS, new LoadingActivity.LoadFunctionWrapper(){

							@Override
							public void populateCallback() {
								populateHighlights();
								
							}

							@Override
							public void loadCallback(Node tree) {
								loadHighlightsWithNode(tree);
								
							}
							
						}, false, false, false, true);
						break;
				case MEDIA :	
					
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_MEDIA_SHORT, new LoadingActivity.LoadFunctionWrapper() {

							@Override
							public void populateCallback() {
								populateMedia();
								
							}

							@Override
							public void loadCallback(Node tree) {
								loadMediaWithNode(tree);
								
							}
							
						}, false, false, false, true);
						break;		
				
				case TWITTER :
						
						// This feed comes as JSON, so loadJSONCallback does the parsing, not
						// loadCallback. The choice between the TwitterKit adapter and the plain
						// list is read at populate time.
						super.load(getString(com.belravel.nfl.bills.R.string.social_hub_url) + Config.APP_ID + "/0", new LoadingActivity.JSONLoadFunctionWrapper() {

							@Override
							public void populateCallback() {
								if(YinzMenuActivity.USE_TWITTERKIT)
								{
									populateTwitterKitAdapter();
								}
								else
								{
									populateTwitter();
								}
								
							}
							
							@Override
							public void loadJSONCallback(String tree) {
								loadTwitterWithJSON(tree);
								
							}

							@Override
							public void loadCallback(Node tree) {
								// Unused, this feed is loaded as JSON, not XML
							}
							
						}, false, false, false, true);
						break;
				
				case SCHEDULE:
					// These apps use the team game list path; all others use the home game list
					// path.
					if(Config.isNCAAApp() || Config.APP_ID.contains("USAB") || Config.isNRLApp())
					{
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_TEAM_GAME_LIST, new LoadingActivity.LoadFunctionWrapper(){
	
							@Override
							public void populateCallback() {
								populateGames();
								
							}
	
							@Override
							public void loadCallback(Node tree) {
								loadGamesWithNode(tree);
								
							}
							
						}, false, false, false, true);
					}
					else
					{
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_GAME_HOME_LIST, new LoadingActivity.LoadFunctionWrapper(){
							
								@Override
								public void populateCallback() {
									populateGames();									
								}
			
								@Override
								public void loadCallback(Node tree) {
									loadGamesWithNode(tree);								
								}
						}, false, false, false, true);
					}
					// Falls through: the schedule tab also loads the team stats
				case TEAM :
						
						super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.nfl.bills.R.string.LOADING_PATH_TEAM_STATS, new LoadingActivity.LoadFunctionWrapper(){

							@Override
							public void populateCallback() {
								populateTeam();
								
							}

							@Override
							public void loadCallback(Node tree) {
								loadTeamWithNode(tree);
								
							}
						
						}, false, false, false, true);
						break;
						
				case SCORES:		
						// Scores always use the live path, even when BaseConfig.CANNED is set.
						super.loadWithPath(com.belravel.nfl.bills.R.string.LOADING_PATH_SCORES, new LoadingActivity.LoadFunctionWrapper(){
							
								@Override
								public void populateCallback() {
									populateScores();									
								}
			
								@Override
								public void loadCallback(Node tree) {
									loadScoresWithNode(tree);								
								}
						}, false, false, false, true);
						break;
					
				case SUBMENU:		
					// Sub-menu tabs load their config straight away, with no network load started
					// here.
					loadSubMenuConfig(tab);
					break;
					
				default: break;
			}
		}
	}
}
