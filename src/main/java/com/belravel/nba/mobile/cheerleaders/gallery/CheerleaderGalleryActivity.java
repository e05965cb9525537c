/*
 * Shows the cheerleader gallery as a grid of thumbnails, four per row, split into groups of at
 * most twelve. When gallery data is missing, loadWithNode builds it from the loaded XML. populate
 * then works out the group count, splits the photos into pages and hands the current page to
 * populateThumbs, which fills the thumbs view and shows the group bar only when there is more than
 * one page. The arrow clicks move current_page and redraw from photos_for_page. A thumbnail tap
 * opens the slideshow with only the visible group. The title bar buttons open the roster or media
 * screen and pass along whatever data is already held.
 */
package com.belravel.nba.mobile.cheerleaders.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.cheerleaders.PhotoThumbsView;
import com.belravel.nba.mobile.cheerleaders.media.CheerleaderMediaActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class CheerleaderGalleryActivity extends CheerleaderRosterActivity
		implements View.OnClickListener, PhotoThumbsView.PhotoThumbsListener, PhotoThumbsView.PhotoThumbsViewAdapter {
	
	/**
	 * Largest group size; with thumbsPerRow at 4 a full group fills three rows.
	 */
	private static final int PAGE_MAX_THUMB_COUNT = 12;
	
	private int gallery_photo_count;
	
	private ArrayList<ArrayList<CheerleaderRosterPhoto>> photos_for_page;
	private ArrayList<CheerleaderRosterPhoto> showing_photos;
	
	/**
	 * Both page fields are 1-based; page_count stays 1 when every photo fits in one group, which
	 * keeps the group bar hidden.
	 */
	private int page_count = 1;
	private int current_page = 1;
	
	private YinzToolbar groupBar;
	private View pageLeft;
	private View pageRight;

	private View buttonGallery;
	private View buttonRoster;
	private View buttonMedia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ImageCache.clearCache();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.cheerleader_gallery_activity);
		
		groupBar = (YinzToolbar)findViewById(R.id.cheerleader_gallery_group_bar);
		final View titlebarView = inflate.inflate(R.layout.titlebar_split_arrows, null);
		groupBar.setLeftView(titlebarView);
		// Hidden until populateThumbs finds more than one page; the arrows are made INVISIBLE
		// rather than GONE so they keep their place in the bar.
		groupBar.setVisibility(View.GONE);
		
		pageLeft = titlebarView.findViewById(R.id.titlebar_arrows_left);
		pageLeft.setVisibility(View.INVISIBLE);
		pageRight = titlebarView.findViewById(R.id.titlebar_arrows_right);
        pageRight.setVisibility(View.INVISIBLE);

		thumbsView = (PhotoThumbsView)findViewById(R.id.cheerleader_gallery_thumbs_view);
		// This activity is both the adapter (viewForIndex, thumbsPerRow) and the listener
		// (clickedThumbForIndex) of the grid.
		thumbsView.setPhotoThumbsAdapter(this);
		thumbsView.setPhotoThumbsListener(this);

	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar ();
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		final View layoutView = inflate.inflate(R.layout.cheerleader_activity_titlebar_segmented, null);
		titlebar.setCenterView(layoutView);
		buttonGallery = layoutView.findViewById(R.id.button_segmented_center);
		buttonRoster = layoutView.findViewById(R.id.button_segmented_left);
		buttonMedia = layoutView.findViewById(R.id.button_segmented_right);
		buttonRoster.setOnClickListener(this);
		buttonMedia.setOnClickListener(this);
		buttonGallery.setOnClickListener(this);
		// Marks the gallery tab as current; onClick ignores clicks on it.
		buttonGallery.setSelected(true);
	}

	@Override
	protected boolean loadRequired() {
		// When galleryData is already set, the load step is skipped and populate works from the
		// existing data.
		return galleryData == null;
	}

	@Override
	protected void loadWithNode(Node rootElement) {
		galleryData = new CheerleaderRosterData(rootElement);
		// populate sets gallery_photo_count again, so data passed in without a load is paged too.
		// If it stayed 0, populate would take the single-page branch and show every photo at once.
		this.gallery_photo_count = galleryData.size();
	}
	
	@Override
	protected void populate() {
		DLog.v("Got [" + galleryData.size() + "] urls");
		this.gallery_photo_count = galleryData.size();
		// Ceiling division: 30 photos give 30 / 12 = 2 with remainder 6, so 3 pages; 24 photos
		// give exactly 2. With 12 or fewer, page_count keeps its value and the whole list is
		// shown.
		if (this.gallery_photo_count > PAGE_MAX_THUMB_COUNT) {
			this.page_count = this.gallery_photo_count / PAGE_MAX_THUMB_COUNT;
			if (this.gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0) {
				this.page_count ++;
			}
			photos_for_page = divvyUpPhotos(galleryData, this.page_count, PAGE_MAX_THUMB_COUNT);
			// current_page is 1-based, hence the minus one; it keeps its value across populate
			// calls.
			showing_photos = photos_for_page.get(this.current_page - 1);
			groupBar.setCenterTitle("Group " + this.current_page + " of " + this.page_count);
		} else {
			// showing_photos refers to the same list as galleryData, not to a copy.
			showing_photos = galleryData;
		}
		this.populateThumbs(showing_photos);
	}
	
	private void populateThumbs(ArrayList<CheerleaderRosterPhoto> thumb_urls) {
		ArrayList<String> thumbs = new ArrayList<String>();
		for (CheerleaderRosterPhoto p : thumb_urls) {
			thumbs.add(p.thumbUrl);
		}
		thumbsView.setThumbUrls(thumbs);
		
		// Arrow listeners are attached only in this branch, so with a single page the arrows never
		// get clicks.
		if (this.page_count > 1) {
			
			groupBar.setVisibility(View.VISIBLE);
			
			pageLeft.setVisibility(View.VISIBLE);
			pageRight.setVisibility(View.VISIBLE);

			pageLeft.setOnClickListener(this);
			pageRight.setOnClickListener(this);
		} else {
			groupBar.setVisibility(View.GONE);
		}
		groupBar.setCenterTitle("Group " + this.current_page + " of " + this.page_count);
	}
	
	/**
	 * Walks one running index across all photos and starts a new page each time that index reaches
	 * a multiple of msize. For 30 photos, 3 pages and msize 12 this gives 12, 12 and 6. Extra
	 * pages come out empty and photos beyond the last page are dropped, so pages must be the
	 * ceiling of size / msize, as populate computes it.
	 */
	private ArrayList<ArrayList<CheerleaderRosterPhoto>> divvyUpPhotos(ArrayList<CheerleaderRosterPhoto> photos, int pages, int msize) {
		ArrayList<ArrayList<CheerleaderRosterPhoto>> results = new ArrayList<ArrayList<CheerleaderRosterPhoto>>(pages);
		
		int all_photo_index = 0;
		for (int i = 0; i < pages; i++) {
			ArrayList<CheerleaderRosterPhoto> page_photos = new ArrayList<CheerleaderRosterPhoto>(msize);
			while (all_photo_index < photos.size()) {
				CheerleaderRosterPhoto photo = photos.get(all_photo_index);
				page_photos.add(photo);
				all_photo_index++;
				// The check uses the running index, not the page size, so each page closes exactly
				// at 12, 24, 36 and so on.
				if (all_photo_index % msize == 0) {
					break;
				}
			}
			results.add(page_photos);
		}
		return results;
	}
	
	@Override
	public void clickedThumbForIndex(int index) {
		ImageCache.clearCache();
		
		Intent slideshow = new Intent(this, PhotoSlideshowActivity.class);
		// The extra keys are used exactly as spelled here; changing any one of them changes the
		// name under which the slideshow receives that value.
		slideshow.putExtra("Photo slideshow activity extra photos", toSlideshowArray(showing_photos));
		slideshow.putExtra("photo slideshow activity extra title", "Cheerleaders");
		slideshow.putExtra("phto slidehow activity extra start index", index);
		slideshow.putExtra("photo slideshow activity extra slideshow type", PhotoThumbsActivity.GalleryType.CHEER_GALLERY.toString());
		super.startActivity(slideshow);
	}

	@Override
	public PhotoThumbsView.PhotoThumbViewWrapper viewForIndex(int index, View viewToReuse) {
		PhotoThumbsView.PhotoThumbViewWrapper holder = new PhotoThumbsView.PhotoThumbViewWrapper();
		View view = viewToReuse;
		if (view == null) {
			view = inflate.inflate(R.layout.cheerleader_gallery_thumb_view, null);
		}

		holder.view = view;
		holder.buttonView = view;
		holder.photoView = (ImageView)view.findViewById(R.id.cheerleader_gallery_thumb_view_thumb);
		holder.spinnerView = view.findViewById(R.id.cheerleader_gallery_thumb_view_spinner);
	    return holder;
	}
	
	@Override
	public void onClick(View v) {
		// The roster and media branches both pass galleryData and rosterData under
		// CheerleaderMediaActivity's keys, then replace this screen rather than stacking a new
		// one.
		if (v.equals(buttonGallery)) {
			return;
		}
		else if (v.equals(buttonMedia)) {
			Intent intent = new Intent(this, CheerleaderMediaActivity.class);
			if (galleryData != null) {
				intent.putExtra(CheerleaderMediaActivity.EXTRA_GALLERY_DATA, galleryData);
			}
			if (rosterData != null) {
				intent.putExtra(CheerleaderMediaActivity.EXTRA_ROSTER_DATA, rosterData);
			}
			NavigationManager.replaceTopActivity(this, intent);
		}
		else if (v.equals(buttonRoster)) {
			Intent intent = new Intent(this, CheerleaderRosterActivity.class);
			if (galleryData != null) {
				intent.putExtra(CheerleaderMediaActivity.EXTRA_GALLERY_DATA, galleryData);
			}
			if (rosterData != null) {
				intent.putExtra(CheerleaderMediaActivity.EXTRA_ROSTER_DATA, rosterData);
			}
			NavigationManager.replaceTopActivity(this, intent);
		}
		else if (v.equals(pageLeft)) {
			// These end checks keep current_page within 1..page_count, so the list lookup in
			// decrementPage and incrementPage stays in range.
			if (this.current_page == 1) {
				return;
			}
			decrementPage();
		}
		else if (v.equals(pageRight)) {
			if (this.current_page == this.page_count) {
				return;
			}
			incrementPage();
		}
		else {
			super.onClick(v);
		}
	}
	
	/**
	 * Updates the page state first, then posts the redraw; the runnable reads showing_photos at
	 * the time it runs.
	 */
	private void decrementPage() {
		current_page--;
		showing_photos = photos_for_page.get(current_page - 1);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				populateThumbs(showing_photos);
			}
		});
	}
	
	private void incrementPage() {
		current_page++;
		showing_photos = photos_for_page.get(current_page - 1);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				populateThumbs(showing_photos);
			}
		});
	}
	
	/**
	 * Keeps the input order, so a grid index maps to the same slideshow position.
	 */
	private ArrayList<SlideshowPhoto> toSlideshowArray(ArrayList<CheerleaderRosterPhoto> photos) {
		ArrayList<SlideshowPhoto> slideshow_photos = new ArrayList<SlideshowPhoto>();
		for (CheerleaderRosterPhoto photo : photos) {
			slideshow_photos.add(new SlideshowPhoto(photo));
		}
		return slideshow_photos;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_gallery;
	}

	@Override
	public int thumbsPerRow() {
		return 4;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_GALLERY;
	}

}
