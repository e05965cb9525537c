/*
 * Turns BracketRow items into list views of two kinds, a plain section header or a game row. The
 * row type's enum ordinal serves as the view type, so the list only ever recycles a header view
 * into a header and a game view into a game. Game rows fill in text fields and, for each of three
 * images, either use a bitmap already in ImageCache or hide the view and request the image with
 * the listener and handler given to setCacheListener, so setCacheListener must be called before
 * rows are drawn.
 */
package com.belravel.nba.mobile.bracket.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class BracketListAdapter extends ArrayListAdapter<BracketRow> {
	
	/**
	 * Receives image results for views that were rendered before their image was cached.
	 */
	private ImageCache.ImageCacheListener imageListener;
	private Handler handler;
	
	public BracketListAdapter(Context context, ArrayList<BracketRow> _items) {
		super(context, _items);
	}
	
	public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler){
		this.imageListener = listener;
		this.handler = handler;
	}
	
	@Override
	protected View getView(View convertView, BracketRow item, int position) {
		
		// A type other than HEADER or GAME gets no view.
		switch (item.type) {
		
		case HEADER: 	return getHeaderView(convertView, item);
		case GAME: 		return getGameView(convertView, item);
		
		default:		return null;
		}
	}
	
	private View getGameView(View convertView, BracketRow item){
		
		View view = convertView;
		
		if(view == null)
			view = inflate.inflate(R.layout.bracket_game, null);
		
		// onItemClick in the activity reads this tag to find the tapped game.
		view.setTag(item);
		
		//left
		format.formatTextView(view, R.id.bracket_game_label, item.game.name + " - " + item.game.time_formatted);
		
		//middle
		format.formatTextView(view, R.id.bracket_game_away_name, item.game.away.name);
		format.formatTextView(view, R.id.bracket_game_away_rank, item.game.away.seed);
		format.formatTextView(view, R.id.bracket_game_away_score, item.game.away.score);
		
		format.formatTextView(view, R.id.bracket_game_home_name, item.game.home.name);
		format.formatTextView(view, R.id.bracket_game_home_rank, item.game.home.seed);
		format.formatTextView(view, R.id.bracket_game_home_score, item.game.home.score);
		
		//right
		if (ImageCache.containsImageForUrl(item.game.home.logo_url))
			format.formatImageView((ImageView) view.findViewById(R.id.bracket_game_home_logo), ImageCache.cachedImageForUrl(item.game.home.logo_url));
		else{
			// The view stays hidden until the image arrives, and the ImageView itself is the
			// token, so the callback knows where to draw; the away logo and watch image follow the
			// same pattern.
			view.findViewById(R.id.bracket_game_home_logo).setVisibility(View.INVISIBLE);
			ImageCache.retreiveImage(handler, item.game.home.logo_url, imageListener, view.findViewById(R.id.bracket_game_home_logo));
		}

		if (ImageCache.containsImageForUrl(item.game.away.logo_url))
			format.formatImageView((ImageView) view.findViewById(R.id.bracket_game_away_logo), ImageCache.cachedImageForUrl(item.game.away.logo_url));
		else{
			view.findViewById(R.id.bracket_game_away_logo).setVisibility(View.INVISIBLE);
			ImageCache.retreiveImage(handler, item.game.away.logo_url, imageListener, view.findViewById(R.id.bracket_game_away_logo));
		}
		
		if (ImageCache.containsImageForUrl(item.game.image_url))
			format.formatImageView((ImageView) view.findViewById(R.id.bracket_game_watch_image), ImageCache.cachedImageForUrl(item.game.image_url));
		else{
			view.findViewById(R.id.bracket_game_watch_image).setVisibility(View.INVISIBLE);
			ImageCache.retreiveImage(handler, item.game.image_url, imageListener, view.findViewById(R.id.bracket_game_watch_image));
		}
		
		return view;
	}
	
	private View getHeaderView(View convertView, BracketRow item){
		
		View view = convertView;
		
		if(view == null)
			view = inflate.inflate(R.layout.header_in_page, null);
		
		format.formatTextView(view, R.id.header_in_page_text, item.heading);
		
		return view;
	}
	
	/**
	 * Headers are never clickable, and a game is clickable unless its box score is disabled.
	 */
	@Override
	public boolean isEnabled(BracketRow item){
		
		switch (item.type) {
		
		case GAME: 	return !item.game.disableBoxScore;
		
		default:		return false;
		}
	}
	
	    @Override
		public int getViewTypeCount() {
			// Returns one view type per enum constant, which keeps getItemViewType's ordinals in
			// the range 0 to count minus 1.
			return BracketRow.Type.values().length;
		}

		@Override
		public int getItemViewType(BracketRow item) {
			return item.type.ordinal();
		}
}
