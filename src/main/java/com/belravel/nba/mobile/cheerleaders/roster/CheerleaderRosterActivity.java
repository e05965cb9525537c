/*
 * Shows cheerleader roster entries in a two-column RecyclerView grid, fed either by serialized
 * lists passed in the launching Intent or by a Node tree handed to loadWithNode. The Intent extras
 * are read before super.onCreate, so rosterData is already set when the inherited onCreate runs,
 * and loadRequired asks for a load only when no roster list arrived. populateViews builds the
 * empty grid, and populate then binds rosterData to it through a fresh
 * CheerleaderRecyclerViewAdapter.
 */
package com.belravel.nba.mobile.cheerleaders.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.cheerleaders.CheerleaderRecyclerViewAdapter;
import com.belravel.nba.mobile.cheerleaders.PhotoThumbsView;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class CheerleaderRosterActivity extends LoadingActivity{

    public static final String EXTRA_GALLERY_DATA = "Cheerleader roster activity extra gallery data";
	public static final String EXTRA_ROSTER_DATA = "Cheerleader roster activity extra roster data";

	protected PhotoThumbsView thumbsView;

	protected CheerleaderRosterData galleryData;
	protected CheerleaderRosterData rosterData;

	private GridLayoutManager layoutManager;
	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent  = getIntent();
		// A missing extra or a null value leaves galleryData null; otherwise the serialized value
		// is cast to a raw ArrayList and wrapped.
		if (intent.hasExtra( EXTRA_GALLERY_DATA )) {
			if (intent.getSerializableExtra( EXTRA_GALLERY_DATA ) != null) {
				galleryData = new CheerleaderRosterData( (ArrayList) intent.getSerializableExtra(EXTRA_GALLERY_DATA) );
			}
		}

		// Supplying this extra sets rosterData here, which makes loadRequired return false.
		if (intent.hasExtra( EXTRA_ROSTER_DATA )) {
			if (intent.getSerializableExtra( EXTRA_ROSTER_DATA ) != null) {
				rosterData = new CheerleaderRosterData( (ArrayList) intent.getSerializableExtra(EXTRA_ROSTER_DATA) );
			}
		}

		super.onCreate(savedInstanceState);
	}
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("CHEERLEADERS");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.cheerleader_roster_activity);

		layoutManager = new GridLayoutManager( this , 2 );
		recyclerView = (RecyclerView) findViewById( R.id.cheerleader_activity_recycler_view );
		// Declares that the RecyclerView's own size does not depend on its adapter's contents,
		// which lets it skip a full relayout when items change.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	protected boolean loadRequired() {
		return rosterData == null;
	}

	@Override
	protected void loadWithNode(Node root) {
		rosterData = new CheerleaderRosterData(root);
	}

	@Override
	protected void populate() {
		// A new adapter is built on every call, replacing any adapter set earlier.
		CheerleaderRecyclerViewAdapter adapter = new CheerleaderRecyclerViewAdapter( this , rosterData);
		recyclerView.setAdapter(adapter);
	}
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_roster;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_ROSTER;
	}
	@Override
	protected boolean usesRefreshButton() {
		return false;
	}

}
