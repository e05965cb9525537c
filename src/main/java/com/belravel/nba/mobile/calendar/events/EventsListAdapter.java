/*
 * Renders EventRow items for the events list. Every row type is drawn with the same no-image item
 * layout, showing month, day, date text and title. Only SIMPLE_EVENT and EVENT rows report
 * themselves enabled. Each row's view type is its type's ordinal, so recycled views are reused
 * only within rows of the same type.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nfl.bills.R;

public class EventsListAdapter extends ArrayListAdapter<EventRow> {
	
	private Handler handler;
	private ImageCache.ImageCacheListener listener;
	
	public EventsListAdapter(Context c, Handler handler, ImageCache.ImageCacheListener listener) {
		super(c);
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	protected View getView(View convertView, EventRow obj, int position) {
		// Both branches build the same view, so any type falls back to the simple layout.
		switch (obj.type) {
			case SIMPLE_EVENT:
				return getSimpleEventView(convertView, obj);
			default:
				return getSimpleEventView(convertView, obj);
		}
	}

	private View getSimpleEventView(View convertView, EventRow obj) {
		View view = convertView;
		// A recycled view is refilled in place, and a fresh one is inflated only when none is
		// supplied.
		if (view == null) {
			view = inflate.inflate(R.layout.event_item_view_no_image, null);
		}
		View dateWidgetView = view.findViewById(R.id.date_widget);
		// Month and day are written into the nested date widget rather than the row itself.
		format.formatTextView(dateWidgetView, R.id.month, obj.event.month_short);
		format.formatTextView(dateWidgetView, R.id.day, obj.event.day);
		format.formatTextView(view, R.id.event_item_date, obj.event.date_formatted);
		// This writes the same view as the line above, so what stays shown is the date, followed
		// by the time when show_time is true.
		format.formatTextView(view, R.id.event_item_date, obj.event.date_formatted + (obj.event.show_time ? " " + obj.event.time_formatted : ""));
		format.formatTextView(view, R.id.event_item_title, obj.event.title);
		// The tag holds the event id, tying the row view to its event.
		view.setTag(obj.event.id);

		return view;
	}

	@Override
	public boolean isEnabled(EventRow obj) {
		switch (obj.type) {
			case SIMPLE_EVENT:
			case EVENT:
				return true;
			default:
				return false;
		}		
	}
	
	@Override
	public int getItemViewType(EventRow obj) {
		// Ordinals run from 0 to one less than getViewTypeCount, the range Android adapters
		// require for view types.
		return obj.type.ordinal();
	}
	
	@Override
	public int getViewTypeCount() {
		return EventRow.Type.values().length;
	}

}
