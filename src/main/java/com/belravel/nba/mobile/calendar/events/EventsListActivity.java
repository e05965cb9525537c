/*
 * Lists upcoming events. loadWithNode parses the loaded node into EventsData. populate wraps each
 * VenueEvent in an EventRow and passes the rows to an EventsListAdapter. Tapping an event whose
 * detail type is WEB opens its URL in WebActivity, with analytics extras and the event title. A
 * static helper opens TweetActivity for a given tweet and hashtag.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.twitter.data.Tweet;
import com.belravel.nba.mobile.twitter.tweet.TweetActivity;
import com.belravel.nba.mobile.twitter.tweet.TweetData;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class EventsListActivity extends ListLoadingActivity<EventRow> implements ImageCache.ImageCacheListener, View.OnClickListener {

	private EventsData data;

	@Override
	protected int getLayoutId() {
		return R.layout.events_list_activity;
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new EventsData(node);
	}

	@Override
	protected void populate() {
		ArrayList<EventRow> arrayListEvents = new ArrayList<EventRow>();
		// EventsData is iterated directly as VenueEvents, and the rows keep that order.
		for (VenueEvent event : data) {
			arrayListEvents.add(new EventRow(event));
		}
		listAdapter.setItems(arrayListEvents);
		// The list is redrawn so visible rows pick up the new items.
		list.invalidateViews();
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("UPCOMING EVENTS");
	}

	@Override
	protected ArrayListAdapter<EventRow> getAdapter() {
		// The activity is passed as the image-cache listener, and the main handler is passed along
		// with it.
		return new EventsListAdapter(this, mainHandler, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EventRow eventRow = listAdapter.itemAtIndex(position);

		// A position with no row is ignored.
		if (eventRow == null) return;
		VenueEvent event = eventRow.event;

		switch (eventRow.type) {
			case SIMPLE_EVENT:
			case EVENT:
				// only web events open a detail screen
				if (event.detail_type != VenueEvent.DetailType.NATIVE
						&& event.detail_type == VenueEvent.DetailType.WEB) {
					Intent intent = new Intent(this, WebActivity.class);
					intent.putExtra("Web activity extra url", event.url);
					// The analytics major value is the resolved string of the web-detail resource,
					// and the minor value is the event's id.
					intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_event_detail_web));
					intent.putExtra("Web activity extra analytics minor res", event.id);
					intent.putExtra("Web activity extra title", event.title);
					super.startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected int getCannedLoadingId() {
		// Canned loading reads the R.raw.twitter resource.
		return R.raw.twitter;
	}

	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object tag) {
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Clicks are handed straight to the superclass handler.
		super.onClick(v);
	}

	/**
	 * Opens the TweetActivity from a given Tweet, along with a specified hashtag (use empty string or null for no hashtag)
	 */
	public static void openTweet(Context context, Tweet tweet, String hashtag) {
		Intent intent = new Intent(context, TweetActivity.class);
		intent.putExtra("Tweet activity extra tweet", new TweetData(tweet));
		// A null hashtag is sent as an empty string, so the extra is always a non-null String.
		intent.putExtra("Tweet activity extra hashtags", hashtag == null ? "" : hashtag);
		context.startActivity(intent);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_event_calendar;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_EVENTS_LIST;
	}

}
