/*
 * Shows the cheerleader media feed as a flat list with group header rows, each followed by its
 * item rows. onCreate first takes gallery and roster data from the intent and reads a raw XML
 * config, which picks a two-tab or a three-tab title bar and labels the two tabs. loadWithNode
 * parses MediaData, and populate flattens it into the adapter. A tap on an item row plays it,
 * unless exclusive-carrier rules block it with a popup. The tab buttons hand both data sets to the
 * gallery or roster screen. Image cache callbacks find the matching row by tag and set its image.
 */
package com.belravel.nba.mobile.cheerleaders.media;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.cheerleaders.gallery.CheerleaderGalleryActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.list.MediaListAdapter;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class CheerleaderMediaActivity extends LoadingActivity
	implements AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

	/**
	 * These keys are also used by the gallery screen, so all the cheerleader screens exchange data
	 * under the same names.
	 */
	public static final String EXTRA_GALLERY_DATA = "Cheerleader roster activity extra gallery data";
	public static final String EXTRA_ROSTER_DATA = "Cheerleader roster activity extra roster data";
	public static final String EXTRA_MEDIA_DATA = "Cheerleader roster activity extra media data";
	
	private ListView list;
	private MediaListAdapter listAdapter;
	
	private View buttonGallery;
	private View buttonRoster;
	private View buttonMedia;

	protected CheerleaderRosterData galleryData;
	protected CheerleaderRosterData rosterData;
	protected MediaData mediaData;
	
	private String leftLabel;
	private String rightLabel;
	private boolean combinedMedia;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fields are filled before super.onCreate runs, so any setup it triggers already sees
		// the data and the config.
		Intent intent = getIntent();

		// An extra is used only when it is present and non-null; its raw ArrayList is then wrapped
		// in a new CheerleaderRosterData.
		if (intent.hasExtra(EXTRA_GALLERY_DATA) &&
				intent.getSerializableExtra(EXTRA_GALLERY_DATA) != null) {
    		@SuppressWarnings ({"unchecked", "rawtypes"})
			ArrayList list = (ArrayList)intent.getSerializableExtra(EXTRA_GALLERY_DATA);
			galleryData = new CheerleaderRosterData(list);
		}
		if (intent.hasExtra(EXTRA_ROSTER_DATA) &&
				intent.getSerializableExtra(EXTRA_ROSTER_DATA) != null) {
    		@SuppressWarnings ({"unchecked", "rawtypes"})
			ArrayList list = (ArrayList)intent.getSerializableExtra(EXTRA_ROSTER_DATA);
			rosterData = new CheerleaderRosterData(list);
		}
		
		//load config
		Node config = NodeFactory.nodeFromRawXmlResource(this, R.raw.cheerleader_roster_config);
		// CombinedMedia picks the two-tab bar; LeftTab and RightTab set its labels and are not
		// used by the three-tab bar.
		combinedMedia = config.getBooleanChildWithName("CombinedMedia");
		leftLabel = config.getTextForChild("LeftTab");
		rightLabel = config.getTextForChild("RightTab");
		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.list_loading_activity);
		
		list = (ListView)findViewById(R.id.list);
		list.setOnItemClickListener(this);
        listAdapter = new MediaListAdapter(this, new ArrayList<MediaRow>());
        // Registers this activity for image callbacks, which arrive in onImageRetreived.
        listAdapter.setCacheListener(this, mainHandler);
        list.setAdapter(listAdapter);
        
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar ();
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// In combined mode buttonGallery stays null, so the gallery branch in onClick never
		// matches and no gallery tab is offered.
		if(combinedMedia){
			final View layoutView = inflate.inflate(R.layout.cheerleader_activity_titlebar_2_segmented, null);
			titlebar.setCenterView(layoutView);
			buttonRoster = layoutView.findViewById(R.id.button_segmented_left);
			buttonMedia = layoutView.findViewById(R.id.button_segmented_right);
			((TextView)buttonRoster).setText(leftLabel);
			((TextView)buttonMedia).setText(rightLabel);
			buttonRoster.setOnClickListener(this);
			buttonMedia.setOnClickListener(this);
			buttonMedia.setSelected(true);
		}
		else{
			final View layoutView = inflate.inflate(R.layout.cheerleader_activity_titlebar_segmented, null);
			titlebar.setCenterView(layoutView);
			buttonGallery = layoutView.findViewById(R.id.button_segmented_center);
			buttonRoster = layoutView.findViewById(R.id.button_segmented_left);
			buttonMedia = layoutView.findViewById(R.id.button_segmented_right);
			buttonRoster.setOnClickListener(this);
			buttonMedia.setOnClickListener(this);
			buttonGallery.setOnClickListener(this);
			buttonMedia.setSelected(true);
		}
	}

	@Override
	protected void loadWithNode(Node rootElement) {
		mediaData = new MediaData(rootElement);
	}

	@Override
	protected void populate() {
		ArrayList<MediaRow> rowArray = new ArrayList<MediaRow>();
		// Each group adds one header row followed by one row per item; two groups of 3 and 2 items
		// give 7 rows. Adapter positions therefore line up with the pos passed to onItemClick.
		for (MediaGroup group : mediaData) {
			rowArray.add(new MediaRow(group));
			for (MediaItem item : group) {
				rowArray.add(new MediaRow(item, mediaData.hasLargeImages, mediaData.topCropImages));
			}
		}
		listAdapter.setItems(rowArray);
		list.invalidateViews();
	}
	
	@Override
	public void onClick(View v) {
		if(v.equals(buttonGallery)){
			Intent intent = new Intent(this, CheerleaderGalleryActivity.class);
			if (galleryData != null) {
				intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
			}
			if (rosterData != null) {				
				intent.putExtra(EXTRA_ROSTER_DATA, rosterData);
			}
			NavigationManager.replaceTopActivity(this, intent);
		}
		else if(v.equals(buttonMedia)) {
			return;
		}
		else if(v.equals(buttonRoster)) {
			Intent intent = new Intent(this, CheerleaderRosterActivity.class);
			if (galleryData != null) {
				intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
			}
			if (rosterData != null) {
				intent.putExtra(EXTRA_ROSTER_DATA, rosterData);
			}
			NavigationManager.replaceTopActivity(this, intent);
		}
		else{
			super.onClick (v);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Only rows whose type appears in isMedia react; rows of any other type are ignored.
		MediaRow row = listAdapter.itemAtIndex(pos);
		Resources resources = this.getResources();
		
		if (isMedia(row.type)) {
			// A popup replaces playback only when exclusivity is enabled, the item is exclusive
			// and the device carrier differs from Config.EXCLUSIVE_CARRIER; every other case plays
			// the item.
			if (Config.EXCLUSIVE_CARRIER_ENABLED) {
				if (row.item.exclusive) {
					if (CarrierData.getCarrier() == Config.EXCLUSIVE_CARRIER) {
						MediaActivity.playMediaItem(this, row.item, resources.getString(R.string.analytics_res_major_cheerleader_vod));
					} else {
						Popup.popup(this, CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER) + " Exclusive Content", 
								MediaActivity.getCarrierMessage(this));
					}
				} else {
					MediaActivity.playMediaItem(this, row.item, resources.getString(R.string.analytics_res_major_cheerleader_vod));
				}
			} else {
				MediaActivity.playMediaItem(this, row.item, resources.getString(R.string.analytics_res_major_cheerleader_vod));
			}
		}
	}
	
	
	/**
	 * The eight listed types, normal and large, count as media; every other type returns false.
	 */
	private boolean isMedia(MediaRow.Type type) {
		
		switch (type) {
			case NEWS:
			case NEWS_LG:
			case AUDIO:
			case AUDIO_LG:
			case VIDEO:
			case VIDEO_LG:
			case PHOTOS:
			case PHOTOS_LG:
				return true;
			default:
				return false;
		}
	}
	
	@Override
	public void onImageRetreived(String url, Bitmap image, Object tag) {
		// The tag must be the MediaItem; its id is the view tag of its row. If the row is not on
		// screen or the image is null, nothing changes.
		MediaItem item = (MediaItem) tag;
		View row = list.findViewWithTag(item.id);
		if (row != null && image != null) {
			boolean animate = true;
			format.formatImageView(row, R.id.media_item_image, image, animate);
		}
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_media;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_MEDIA;
	}

}
