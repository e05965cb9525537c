/*
 * Shows the drives of one game as a list and opens a game's plays, highlights or camera views from
 * it. The game id comes in through the launching intent and serves as the loading id and analytics
 * minor string. Once the base class hands over a loaded node, loadWithNode turns it into
 * dataDrive, and populate flattens that into quarter and drive rows for the adapter. Tapping a
 * drive row opens its plays, and the titlebar segment buttons replace this screen with highlights
 * or camera selection.
 */
package com.belravel.nba.mobile.live.cameras.drive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveAdapter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveRow;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * 
 * Video Drive
 *
 */

public class VideoDriveActivity extends LoadingActivity implements AdapterView.OnItemClickListener 
{
	public  static boolean LIVE_CLASSIC = false;
	/**
	 * Read by onClick: when true, the left segment button leads to highlights instead of camera
	 * selection.
	 */
	public static boolean LIVE_CAMERAS_DISABLED = false;
	
	
	private ListView list;
	private Button titlebarButtonLeft;
	private Button titlebarButtonCenter;
	private Button titlebarButtonRight;
	
	/**
	 * Intent extra key that carries the game id; callers must put the id under this exact string.
	 */
	public static final String EXTRA_GAME_ID = "Video drive activity extra game id";
	
	private String gameId;
	private DriveAdapter listAdapter;
	private DriveStatsData dataDrive;



	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		
		// The game id is read before super.onCreate, so it is already set when the base class
		// starts. A missing extra becomes an empty string, so getLoadingId and
		// getAnalyticsMinorString never return null.
		Intent i = super.getIntent();
		if (i.hasExtra(EXTRA_GAME_ID)) 
		{
			gameId = i.getStringExtra(EXTRA_GAME_ID);
		}
		else {
			gameId = "";
		}
		
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected String getLoadingId() 
	{
		return gameId;
	}
	
	@Override
    protected void loadWithNode(Node node) 
	{
		// Parsed data is stored before the node is passed on to the base class; after that,
		// loadRequired reports false.
		dataDrive = new DriveStatsData(node,gameId);
		super.loadWithNode(node);
    }
	@Override
	protected boolean loadRequired()
	{
		// True only until the first successful load has built dataDrive.
		return dataDrive == null;
	}

	@Override
	protected boolean usesRefreshButton() 
	{
		return true;
	}
	
	@Override
	protected boolean requestPositionFixWithLoad()
    {
    	return false;
    }
	
	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();
		setTitle("DRIVES");
		
	}
	
	/**
	 * Marks one segment button selected and the others not. The center button may be absent, so
	 * only it is null-checked.
	 */
	private void setSegButtons(Titlebar.Position selected) 
	{
		switch (selected) 
		{
			case LEFT:
				titlebarButtonLeft.setSelected(true);
				if (titlebarButtonCenter != null)
				{
					titlebarButtonCenter.setSelected(false);
				}
				titlebarButtonRight.setSelected(false);
			break;
			
			case CENTER:
				titlebarButtonLeft.setSelected(false);
				if (titlebarButtonCenter != null)
				{
					titlebarButtonCenter.setSelected(true);
				}
				titlebarButtonRight.setSelected(false);
			break;
			
			case RIGHT:
				titlebarButtonLeft.setSelected(false);
				if (titlebarButtonCenter != null)
				{
					titlebarButtonCenter.setSelected(false);
				}
				titlebarButtonRight.setSelected(true);
			break;
			
		}
		
	}

	@Override
	protected void populateViews() 
	{
		// The adapter starts with an empty list; populate fills it once data is loaded.
		setContentView(R.layout.list_loading_activity);

		ArrayList<DriveRow> listItems = new ArrayList<DriveRow>();
		this.listAdapter = new DriveAdapter(this, listItems);
		this.list = (ListView) findViewById(R.id.list);
		this.list.setAdapter(this.listAdapter);
		this.list.setOnItemClickListener(this);

	}

	@Override
	protected void populate() {
		
		TextView text = (TextView) findViewById(R.id.list_view_unavailable_text);
		if (text != null) {
			// If the layout has the unavailable text view and the game has no quarters, the
			// message is shown and the method returns early, leaving the list and overlay
			// untouched.
			if (dataDrive.quarters.size() == 0) {
				text.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(dataDrive.unavailable_text)) {
					text.setText("There is no drive information to display for this game. Come back when the game starts.");
				}
				else {
					text.setText(dataDrive.unavailable_text);
				}
				
				return;

			} else {
				text.setVisibility(View.GONE);
			}
		}

		ArrayList<DriveRow> listItems = new ArrayList<DriveRow>();

		// Each quarter is followed by its drives. For example, two quarters with three and zero
		// drives give 1+3+1 = 5 rows.
		for (Quarter quarter : dataDrive.quarters) {
			DriveRow quarterRow = new DriveRow(quarter);
			listItems.add(quarterRow);
			for (Drive drive : quarter.drives) {
				DriveRow driveRow = new DriveRow(drive);
				listItems.add(driveRow);
			}
		}

		// A single NO_DRIVES row stands in for an empty list. Given the check above, this happens
		// only when the unavailable text view is not in the layout.
		if (listItems.isEmpty()) {
			DriveRow emptyRow = new DriveRow(DriveRow.Type.NO_DRIVES);
			listItems.add(emptyRow);
		}

		this.listAdapter.setItems(listItems);
		this.list.invalidateViews();

		handleOverlay();

	}

	private void handleOverlay() {
		
        // overlayView belongs to the base class and is hidden once the rows are in place.
        overlayView.setVisibility(View.GONE);
        
	}
	
	
	/*
	 * Handles button presses
	 */
	@Override
	public void onClick(View v) 
	{	
		// Both branches hand the new intent to NavigationManager.replaceTopActivity. Clicks that
		// match neither button go straight to super.onClick below.
		if (v.equals(titlebarButtonCenter)) 
		{
			setSegButtons(Titlebar.Position.CENTER);
			Intent intent = new Intent(this, HighlightActivity.class);
			// The highlight screen receives the game id under its own extra key string.
			intent.putExtra("Highlight activity extra game id", gameId);
			NavigationManager.replaceTopActivity(this,intent);	
			
		}
		
		else if (v.equals(titlebarButtonLeft))
		{
			setSegButtons(Titlebar.Position.LEFT);
			

			if (LIVE_CAMERAS_DISABLED) 
			{
				Intent intent = new Intent(this, HighlightActivity.class);
				intent.putExtra("Highlight activity extra game id", gameId);
				NavigationManager.replaceTopActivity(this,intent);	
				
			}
			
			else 
			{
				Intent intent = new Intent(this, FencedCameraSelectionActivity.class);
				NavigationManager.replaceTopActivity(this,intent);	
			}
			
		}
		
		// Runs for every click, including the two segment buttons, so base-class titlebar handling
		// still happens.
		super.onClick(v);
		
	}

	@Override
	public String getAnalyticsMinorString() 
	{
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_video_drive;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_DRIVE;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position,
			long id) 
	{
		// The row at the tapped position supplies the drive. Its id and this screen's analytics
		// major string are passed to the plays screen as extras.
		DriveRow it = (DriveRow) listView.getItemAtPosition(position);

        final Drive d = it.drive;
        
        Intent intent = new Intent(this, PlaysActivity.class);
        intent.putExtra("plays activity extra drive id", d.id);
        intent.putExtra("plays activity extra referrer", getAnalyticsMajorString());
        super.startActivity(intent);
        
	}
}
