package com.belravel.nba.mobile.twitter.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nfl.bills.R;

public class TwitterAdapter extends ArrayListAdapter<TwitterRow>
{
	private Handler handler;
	
	public TwitterAdapter(Context context, Handler handler)
	{
		super(context);
		this.handler = handler;
	}

	@Override
	protected View getView(View convertView, TwitterRow row, int position) 
	{
		View v = convertView;
		
		// Recycled views are reused. Every field below is rewritten so a reused row never keeps
		// the previous tweet's text.
		if (v == null) {
			v = inflate.inflate(R.layout.home_twitter_item_view, null);
		}
		
		format.formatTextView(v, R.id.twitter_item_date, row.tweet.time);
		format.formatTextView(v, R.id.twitter_item_name, row.tweet.user);
		format.formatTextView(v, R.id.twitter_item_text, row.tweet.content);
		
		// A cached thumbnail is set at once. Otherwise it is fetched asynchronously, with the
		// thumb view passed as the cookie.
		if (ThumbnailCache.containsImageForUrl(row.tweet.imageUrl)) {
			format.formatImageView(v, R.id.social_item_thumb, ThumbnailCache.cachedImageForUrl(row.tweet.imageUrl));
		} else {
			ThumbnailCache.retreiveImage(handler, row.tweet.imageUrl,new ImageCacheSetter(), v.findViewById(R.id.social_item_thumb));
		}
		
		v.setTag(row.tweet.content);
		
		return v;
	}
}
