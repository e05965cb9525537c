package com.belravel.nba.mobile.twitter.list;

import android.content.Context;
import android.graphics.Bitmap;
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
		
		// A cached thumbnail is set at once. Otherwise the thumb is cleared and fetched
		// asynchronously, with the thumb view passed as the cookie; the fetched image is set only
		// if the row still shows this tweet.
		if (ThumbnailCache.containsImageForUrl(row.tweet.imageUrl)) {
			format.formatImageView(v, R.id.social_item_thumb, ThumbnailCache.cachedImageForUrl(row.tweet.imageUrl));
		} else {
			format.formatImageView(v, R.id.social_item_thumb, (Bitmap) null);
			final View rowView = v;
			final String content = row.tweet.content;
			ThumbnailCache.retreiveImage(handler, row.tweet.imageUrl,new ImageCacheSetter() {
				@Override
				public void onImageRetreived(String url, Bitmap image, Object tag) {
					if (rowView.getTag() == content) super.onImageRetreived(url, image, tag);
				}
			}, v.findViewById(R.id.social_item_thumb));
		}
		
		v.setTag(row.tweet.content);
		
		return v;
	}
}
