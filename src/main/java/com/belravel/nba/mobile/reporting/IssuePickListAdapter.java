/*
 * Binds each string item to a list row by setting its label, and hides the row's icon with
 * INVISIBLE so it still takes its layout space.
 */
package com.belravel.nba.mobile.reporting;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class IssuePickListAdapter extends ArrayListAdapter<String> {

	public IssuePickListAdapter(Context con, ArrayList<String> items) {
		super(con, items);
	}

	@Override
	protected View getView(View view, String item, int index) {
		super.format.formatTextView(view, R.id.list_pick_list_item_label, item);
        super.format.setViewVisibility(view, R.id.list_pick_item_icon, View.INVISIBLE);
		return view;
	}	
}
