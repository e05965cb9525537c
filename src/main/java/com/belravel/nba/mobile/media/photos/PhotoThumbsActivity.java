/*
 * Shows a gallery's photos as rows of four thumbnails, split into pages of at most sixteen when
 * the gallery is larger. onCreate reads the intent extras before super.onCreate, so the type, path
 * and ids are set before the base loading activity runs. loadWithNode parses the loaded node into
 * PhotoData, and populate then builds the pages and rows. Thumbnails and the optional banner
 * arrive asynchronously through onImageRetreived, which finds each photo's ImageView through
 * photoToView. The titlebar arrows switch pages, and tapping a thumbnail opens a slideshow of the
 * current page's photos.
 */
package com.belravel.nba.mobile.media.photos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.photos.data.Photo;
import com.belravel.nba.mobile.media.photos.data.PhotoData;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Presents a screen with rows of four photo thumbnails
 *
 */
public class PhotoThumbsActivity extends LoadingActivity implements OnClickListener, ImageCache.ImageCacheListener
{

    public static enum GalleryType {
        MEDIA, // standard gallery media
        PLAYER, // Player Photos
        CHEER_GALLERY, // Cheer Gallery
        CHEER_ROSTER, // Cheer Roster
        INSTAGRAM; // Instagram photos

        /**
         * Matching ignores case, and an empty string maps to MEDIA. Any value not matched,
         * including misspellings, falls through to CHEER_ROSTER. A null argument throws
         * NullPointerException, because equalsIgnoreCase is called on it.
         */
        public static GalleryType fromString(String galleryType) {
            if (galleryType.equalsIgnoreCase("MEDIA") || galleryType.equalsIgnoreCase("")) {
                return GalleryType.MEDIA;
            } else if (galleryType.equalsIgnoreCase("PLAYER")) {
                return GalleryType.PLAYER;
            } else if (galleryType.equalsIgnoreCase("INSTAGRAM")) {
                return GalleryType.INSTAGRAM;
            } else if (galleryType.equalsIgnoreCase("CHEER_GALLERY")) {
                return GalleryType.CHEER_GALLERY;
            } else {
                return GalleryType.CHEER_ROSTER;
            }
        }
    }

	private PhotoData data;
	//thumbnails per page;
	public static int PAGE_MAX_THUMB_COUNT = 16;
	private ViewGroup rowsFrame;
	private String galleryId;
	private String playerId;
	private String date;
    private String name;
    private String path;
	private View pageLeft, pageRight;
	/**
	 * Pages are numbered from 1, and the list of page i is photos_for_page.get(i - 1). page_count
	 * stays 1 unless populate splits the gallery.
	 */
	private int page_count = 1, current_page = 1;
	/**
	 * Built only when the gallery has more than PAGE_MAX_THUMB_COUNT photos. Otherwise it stays
	 * null, and the arrows that would read it stay hidden.
	 */
	private ArrayList<ArrayList<Photo>> photos_for_page;
	private ArrayList<Photo> showing_photos;
	/**
	 * Maps each photo to the ImageView it was last drawn into, so a thumbnail that arrives later
	 * can be put in the right view. Entries from pages shown earlier are kept.
	 */
	private Map<Photo,ImageView> photoToView;

	public static final String EXTRA_GALLERY_ID = "Photo thumbs activity extra gallery id",
			EXTRA_DATE = "Photo thumbs activity extra date",
			EXTRA_PLAYER_ID = "Photo thumbs activity extra player id",
			EXTRA_NAME = "Photo thumbs activity extra name",
			EXTRA_PATH = "Photo thumbs activity extra path",
            EXTRA_GALLERY_TYPE = "Photo thumbs activity extra gallery type";
	private GalleryType type;
	private ImageView bannerView;

	/**
	 * Thumbnails are read from local files instead of ThumbnailCache only when both this flag and
	 * Config.CANNED are true.
	 */
	private static boolean CANNED_THUMBS = true;

	private int gallery_photo_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		galleryId = intent.getStringExtra(EXTRA_GALLERY_ID);
		date = intent.getStringExtra(EXTRA_DATE);
		playerId = intent.getStringExtra(EXTRA_PLAYER_ID);
		name = intent.getStringExtra(EXTRA_NAME);
        type = GalleryType.fromString(intent.getStringExtra(EXTRA_GALLERY_TYPE));

        // Without this extra, path stays null and getLoadingUrl returns null.
        if(intent.hasExtra(EXTRA_PATH)){
            path = intent.getStringExtra(EXTRA_PATH);
        }else{
            path = null;
        }

		super.onCreate(savedInstanceState);
	}

	
	@Override
	protected String getLoadingUrl() {
		if(path != null) {
			// The URL joins the league's base URL, the path and the loading id, in that order.
			return BaseConfig.getBaseUrl(getOverrideLeagueString()) + path + getLoadingId();
		} else {
			return null;
		}
	}

    @Override
    protected int getLoadingPath() {
        switch(type){
            case PLAYER: return R.string.LOADING_PATH_PLAYER_PHOTOS;
            case INSTAGRAM: return R.string.LOADING_PATH_INSTAGRAM;
            default: return R.string.LOADING_PATH_PHOTOS;
        }
    }

    @Override
    protected String getLoadingId() {
        switch(type){
            case PLAYER: return playerId;
            case MEDIA: return galleryId;
            // INSTAGRAM passes the id as a teamId query string rather than as a plain id.
            case INSTAGRAM: return (galleryId != null) ? ("?teamId=" + galleryId) : null;
        }
        // Reached for CHEER_GALLERY and CHEER_ROSTER, and for INSTAGRAM is never reached.
        return null;
    }

    @Override
	protected void loadWithNode(Node node) {
		// PhotoData is used as an ArrayList of Photo elsewhere, so its size is the number of
		// photos.
		data = new PhotoData(node);
		gallery_photo_count = data.size();
	}


	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();

		View paging = inflate.inflate(R.layout.titlebar_split_arrows, null);

		titlebar.setLeftView(paging);

		pageLeft = paging.findViewById(R.id.titlebar_arrows_left);
		// Both arrows start hidden. populate shows them and attaches listeners only when there is
		// more than one page.
		pageLeft.setVisibility(View.INVISIBLE);

		pageRight = paging.findViewById(R.id.titlebar_arrows_right);
		pageRight.setVisibility(View.INVISIBLE);
	}


	@Override
	protected void populateViews() {
		setContentView(R.layout.photo_thumbs_activity);

		rowsFrame = (ViewGroup)findViewById(R.id.photo_thumbs_frame);
		bannerView = (ImageView) findViewById(R.id.photo_thumbs_banner);
	}

	@Override
	protected void populate() {
		// The banner stays hidden until its bitmap arrives and scales successfully.
		bannerView.setVisibility(View.GONE);

		if(data.replay_photos){
			if (ImageCache.containsImageForUrl(data.bannerUrl)) {
				Bitmap cached = ImageCache.cachedImageForUrl(data.bannerUrl);
				format.formatImageView(bannerView, cached);
			} else {
				// The banner request carries a null tag, so onImageRetreived recognises it by
				// comparing the URL with data.bannerUrl.
				ImageCache.retreiveImage(mainHandler, data.bannerUrl, this, null);
			}
		}

		photoToView = new HashMap<>();
		if(gallery_photo_count > PAGE_MAX_THUMB_COUNT) {
			// Ceiling division: 35 photos give 35 / 16 = 2 with remainder 3, so 3 pages of 16, 16
			// and 3. Exactly 32 photos give 2 pages.
			int new_page_count = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
			if (gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0)
				new_page_count++;
			page_count = new_page_count;

			photos_for_page = divvyUpPhotos(data, page_count, PAGE_MAX_THUMB_COUNT);
			showing_photos = photos_for_page.get(current_page - 1);
			setTitle("Group " + current_page + " of " + page_count);
		}else{
			// With sixteen photos or fewer, the whole gallery is one page, and the title is the
			// gallery title instead of a group count.
			showing_photos = data;
			setTitle(data.title);
		}

		populateRows(showing_photos);

		if(page_count > 1){
			pageLeft.setVisibility(View.VISIBLE);
			pageRight.setVisibility(View.VISIBLE);
			pageLeft.setOnClickListener(this);
			pageRight.setOnClickListener(this);
		}

	}

	/**
	 * One counter is shared across all pages. The inner loop stops after every multiple of
	 * allowed, so each page takes the next allowed photos in order. If pages is larger than the
	 * photos need, the extra pages are empty.
	 */
	private ArrayList<ArrayList<Photo>> divvyUpPhotos(ArrayList<Photo> input, int pages, int allowed){
		ArrayList<ArrayList<Photo>> output = new ArrayList<ArrayList<Photo>>(pages);

		int page_number = 0;
		int counter = 0;
		while(page_number < pages){
			ArrayList<Photo> new_page = new ArrayList<Photo>(allowed);
			while(counter < input.size()){
				new_page.add(input.get(counter));
				counter++;
				if(counter % allowed == 0)
					break;
			}
			output.add(new_page);
			page_number++;
		}
		return output;
	}

	/**
	 * Numbers the thumbnails in display order. populateRows resets it to zero, so photo.counter
	 * holds the photo's position within the page being shown.
	 */
	private int counter = 0;
	private void populateRows(ArrayList<Photo> thumbs){
		//remove existing rows
		rowsFrame.removeAllViews();
		counter = 0;

		// Adds one row for every four photos. With 7 photos, row 0 takes photos 0 to 3 and row 1
		// takes photos 4 to 6.
		for(int i = 0; i < thumbs.size(); i+= 4){
			rowsFrame.addView(getThumbsRow(thumbs, i, photoToView));
		}
	}

    private View getThumbsRow(ArrayList<Photo> photos, int index, Map<Photo, ImageView> photoToView){
    	View row = inflate.inflate(R.layout.photo_thumbs_row, null);

    	int[] imageViewIds = {R.id.photo_thumbs_row_thumb_0, R.id.photo_thumbs_row_thumb_1,R.id.photo_thumbs_row_thumb_2,R.id.photo_thumbs_row_thumb_3};
    	
    	for(int i = 0; i < imageViewIds.length; i++){
    		int imageId = imageViewIds[i];
    		int new_index = index+i;
    		
    		// Slots past the last photo are left as inflated, so a final partial row has empty
    		// places.
    		if(new_index >= photos.size())
    			continue;
    		
			Photo photo = photos.get(new_index);

			photo.counter = counter;
			counter++;

			// A thumbnail already stored on the photo is shown at once, so pages rebuilt later
			// don't fetch it again.
			ImageView img = format.formatImageView(row, imageId, photo.thumb);
			img.setOnClickListener(this);

			if(!photo.isAd && !TextUtils.isEmpty(photo.description))
				img.setContentDescription(photo.description);

			photoToView.put(photo, img);
			// The tag lets onClick tell thumbnail taps apart from the paging arrows.
			img.setTag(photo);
			
			//for retreiving the thumb
			if(photo.thumb == null) {
                // Fetched only when no bitmap is stored yet. The canned path reads the file
                // synchronously on this thread.
                if (Config.CANNED && CANNED_THUMBS) {
                    loadCannedThumb(photo);
                } else {
                    // The photo is passed as the tag, so the callback can update both the photo
                    // and its view.
                    ThumbnailCache.retreiveImage(mainHandler, photo.thumbUrl, this, photo);
                }
            }
    	}

    	return row;
    }
	
	
	@Override
	public void onClick(View view) {
		if(view.equals(pageLeft)){
			// Presses at the first page, or at the last page below, are ignored, which keeps
			// current_page within 1 to page_count.
			if(current_page == 1)
				return;
			decrementPage();
			titlebar.setCenterTitle("Group " + current_page + " of " + page_count);
		}
		else if(view.equals(pageRight)){
			if(current_page == page_count)
				return;
			incrementPage();
			titlebar.setCenterTitle("Group " + current_page + " of " + page_count);
		}
		else if (view.getTag() instanceof Photo) {
            Photo photo = (Photo) view.getTag();

            // start a slideshow of the photos on the current page
            ArrayList<SlideshowPhoto> items = new ArrayList<SlideshowPhoto>();
            // The slideshow holds only the current page's photos, so the start index is the tapped
            // photo's position on this page.
            for (Photo p : showing_photos) {
                items.add(new SlideshowPhoto(p));
            }


            Intent intent = new Intent(this, PhotoSlideshowActivity.class);
            intent.putExtra("Photo slideshow activity extra photos", items);
            intent.putExtra("photo slideshow activity extra title", data.title);
            intent.putExtra("phto slidehow activity extra start index", showing_photos.indexOf(photo));
            intent.putExtra("photo slideshow activity extra date", date == null ? "" : date);
            if (playerId != null) {
                intent.putExtra("photo slideshow activity extra player id", playerId);
            }
            if (galleryId != null) {
                intent.putExtra("photo slideshow activity extra gallery id", galleryId);
            }
            intent.putExtra("photo slideshow activity extra slideshow type", type.toString());
            super.startActivity(intent);
        }

		// Runs for every click, including arrows and thumbnails, so the base class's own click
		// handling still applies.
		super.onClick(view);
	}

	private void decrementPage(){
		current_page--;
		showing_photos = photos_for_page.get(current_page-1);
		// onClick already runs on the UI thread, where runOnUiThread runs the Runnable
		// immediately.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				populateRows(showing_photos);
			}
		});
	}
	
	private void incrementPage(){
		current_page++;
		showing_photos = photos_for_page.get(current_page-1);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				populateRows(showing_photos);
			}
		});
	}

	@Override
	public synchronized void onImageRetreived(String url, Bitmap thumbnail, final Object tag) {
		if(data != null && url.equals(data.bannerUrl)){
			if(setBannerAdBitmap(thumbnail))
				bannerView.setVisibility(View.VISIBLE);
		} else if (tag instanceof Photo) {
			Photo photo = (Photo) tag;
			photo.thumb = thumbnail;

			if (photoToView.containsKey(photo)) {
				ImageView imageView = photoToView.get(photo);
				format.formatImageView(imageView, photo.thumb);
			} 
		}


    }


	private boolean setBannerAdBitmap(Bitmap bitmap) {
		if(bitmap != null) {
            // Scales to the display width and keeps the aspect ratio. A 600x100 banner on a
            // display 1080 wide becomes 1080 by 1080*100/600 = 180. The multiplication is done
            // before the integer division.
            Bitmap b = Bitmap.createScaledBitmap(bitmap, Config.DISPLAY_WIDTH, Config.DISPLAY_WIDTH*bitmap.getHeight()/bitmap.getWidth(), true);
			
			if(b != null){
				bannerView.setImageBitmap(b);
				return true;
			}
		}
		return false;
	}



	/**
	 * used for canned gallery
	 */
	private void loadCannedThumb(Photo photo) {
		// In canned mode, thumbUrl holds a local file path rather than a URL.
		File thumbFilePath = new File(photo.thumbUrl);
		InputStream fileInputStream = null;

		try {
			fileInputStream = new FileInputStream(thumbFilePath);

			// decodeStream returns null for data it can't decode, and that null is then stored as
			// the thumb.
			Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);

			// Uses the same callback as network loads, so the canned and fetched paths update the
			// view the same way.
			onImageRetreived(photo.thumbUrl, bitmap, photo);
		} catch (FileNotFoundException e) {
			// thumb file missing, skip it
		} catch (SecurityException e) {
			// thumb file not readable, skip it
		} finally {
			// The stream is closed after decoding and also when decoding throws.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					//fail quietly
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only the shared ImageCache is cleared here, not ThumbnailCache.
		ImageCache.clearCache();
		super.onBackPressed(); 
	}

	@Override
	protected int getAnalyticsMajorResource(){
		return (type == GalleryType.PLAYER)? R.string.analytics_res_major_player_photo_thumbs : R.string.analytics_res_major_photo_thumbs;
	}
	
	@Override
	public String getAnalyticsMinorString(){
		// Player galleries report the player id, and all other types report the gallery id.
		return (type == GalleryType.PLAYER)? playerId : galleryId;
	}

	@Override
	public boolean shouldAutoupdate() {
		return false;
	}


	@Override
	protected boolean usesRefreshButton() {
		return true;
	}


}
