/*
 * Binds AudioRow items to recycled table rows that show the title and a fixed prompt, hide the
 * icon, and highlight the row whose item id matches the selected id. Each row is tagged with its
 * item id for the activity's highlight pass.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nfl.bills.R;

public class AudioDownloadAdapter extends ArrayListAdapter<AudioRow> {

	/**
	 * Selected item id, set by the activity on each row tap.
	 */
	String current_id = "";
	
    public AudioDownloadAdapter(Context context) {
		super(context);
	}

    @Override
    protected View getView(View convertView, AudioRow data, int position) {

		// Recycled views are rebound in full, including background and tag, so a highlight never
		// carries over to another item.
		if (convertView == null) {
            convertView = inflate.inflate(R.layout.table_item_row, null);
        }
		
    	View desc = (View) format.formatTextView(convertView, R.id.table_item_description, "Click here to preview and download");
		format.formatTextView(convertView, R.id.table_item_title, data.item.title);
		desc.setVisibility(View.VISIBLE);
		
		if(data.item.id.equals(current_id)){
			convertView.setBackgroundResource(R.drawable.table_item_tap);
		} else {
			convertView.setBackgroundResource(R.drawable.table_item);
		}
		
		ImageView iv = (ImageView) convertView.findViewById(R.id.table_item_icon);
		iv.setVisibility(View.GONE);
		
		// The tag is read back by the activity's setSelectedListItemState.
		convertView.setTag(data.item.id);
		
		return convertView;
    }
	
	public void setSelectedId(String a_id){
		current_id = a_id;
	}

	@Override
	public boolean isEnabled(AudioRow item) {
		return true;
	}

}
