/*
 * Shows a horizontally flung slideshow of calendar or gallery photos passed in the launching
 * intent, with a pay wall after the first three photos, a detail view, image saving and social
 * sharing. populateViews builds one page per photo and registers its ImageViews by image URL. Each
 * page change runs onSelectedChildChanged, which drops bitmaps outside a window of two photos on
 * either side and asks ImageCache for those inside it. ImageCache answers through
 * onImageRetreived, which finds the view by URL, scales the bitmap into it and records it in
 * bitmaps. The download button goes through a confirm popup, WallpaperCache and a background
 * thread that writes the bytes to external storage.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.SizeChangeListener;
import com.belravel.common.android.ui.flinger.FlingerListener;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.ImageSaver;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.WallpaperCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarPhoto;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.DownloadWebActivity;
import com.belravel.nfl.bills.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for flings, clicks, image cache results, share actions and layout size
 * changes, so every callback works on the same fields, such as selectedIndex and the two URL-keyed
 * maps.
 */
public class CheerleaderCalendarSlideshowActivity extends LandscapeEligibleActivity implements FlingerListener, ImageCache.ImageCacheListener, View.OnClickListener, Shareable, ImageSaver, SizeChangeListener{

	private static boolean CANNED_SLIDESHOW = true;	
		
	//Widgets
	private Map<String, Bitmap> bitmaps;
	/**
	 * Maps each main or overlay URL of a viewable photo to the ImageView that shows it. It is
	 * filled once in populateViews and never for locked photos, so results for those find no view.
	 * Two photos with the same URL share one entry, and the later page wins.
	 */
	private Map<String, ImageView> imageViews;	
	/**
	 * Updated only by notifySizeChange with the latest size reported by HorizontalFlingerLayout.
	 */
	private int windowWidth;
	private int windowHeight;
	private HorizontalFlingerLayout frame;
	private View button; 
	private View dlButton;
	/**
	 * Index into photos of the page in view, set by onSelectedChildChanged and read by clicks,
	 * shares and the timeout check. startingIndex is only the page to open on, taken from the
	 * intent.
	 */
	private int selectedIndex;
	private int startingIndex;	
	
	//Data models
	private ArrayList<CheerleaderCalendarPhoto> photos;
	/**
	 * Used as the Facebook share title.
	 */
	private String title;
	private String date;	
	/**
	 * Chooses slideUrl for CALENDAR and imageUrl otherwise. The same choice is repeated in
	 * populateViews, updateScrollingPhotos, recycleDistantBitmaps and onImageRetreived, so their
	 * URL keys match.
	 */
	private CalendarSlideshowType type;
	
	//keys for parsing the data passed through the activity intent
	public final static String EXTRA_SLIDESHOW_TYPE = "photo slideshow activity extra slideshow type";
	/**
	 * Callers must use these exact strings. EXTRA_SLIDESHOW_TYPE must hold the name of a
	 * CalendarSlideshowType constant.
	 */
	public final static String EXTRA_PHOTOS = "Photo slideshow activity extra photos";	
	public final static String EXTRA_TITLE = "photo slideshow activity extra title";
	public final static String EXTRA_DATE = "photo slideshow activity extra date";
	public final static String EXTRA_START_INDEX = "phto slidehow activity extra start index";
    public final static String EXTRA_PLAYER_ID = "photo slideshow activity extra player id";
    public final static String EXTRA_GALLERY_ID = "photo slideshow activity extra gallery id";   
      
	//counters
	private final static int PHOTO_RANGE = 2;
	
	//spinner related values
	private final static long LOAD_TIMEOUT = 30000; //wait 30 seconds
	/**
	 * Pending timeout task and its Timer. initiateSpinner replaces both, and the task shows a
	 * popup only if its index is still the selected one when it fires.
	 */
	private SpinnerTimerTask timer_task; 
	private Timer spinner_timer;	
	
	/**
	 * Ties startActivityForResult in shareOnTwitter to the check in onActivityResult.
	 */
	private final static int TWEET_COMPOSER_REQUEST_CODE = 100;


	/**
	 * Outer activity used by SpinnerTimerTask to post to the UI thread and as the popup context.
	 */
	private Activity self;
	@Override
	protected void onCreate(Bundle bundle) {
		Intent intent = getIntent();
		
		// Enum valueOf throws if the extra is missing or is not an exact constant name, so this
		// extra is required.
		type = CalendarSlideshowType.valueOf(intent.getStringExtra(EXTRA_SLIDESHOW_TYPE));
		// Unchecked cast. photos must be non-null for populateViews and for every click and share,
		// which index it with selectedIndex.
		photos = (ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_PHOTOS);		
		title = intent.getStringExtra(EXTRA_TITLE);
		date = intent.getStringExtra(EXTRA_DATE);
		// Defaults to the first photo when the extra is absent.
		startingIndex = intent.getIntExtra(EXTRA_START_INDEX, 0);	
		
		/***
		 *** We must call this to ensure cookies are written to storage
		*/
		
		CookieSyncManager.createInstance(this);
		
		self= this;
			
		super.onCreate(bundle);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		
		// Saves photos, title and position. Because onCreate reads only the intent, the index is
		// also written back into the intent below.
		bundle.putSerializable(EXTRA_PHOTOS, photos);
		bundle.putString(EXTRA_TITLE, title);		
		bundle.putSerializable(EXTRA_START_INDEX, selectedIndex);
		// onCreate takes the start index from the intent, not the bundle, so a later read of this
		// intent gets the current photo rather than the original start index.
		getIntent().putExtra(EXTRA_START_INDEX, selectedIndex);		
		
		super.onSaveInstanceState(bundle);
	}
	
	@Override
	protected void onResume() {		

		// Start the cookie manager
		CookieSyncManager.getInstance().startSync();
		
		// CookieSyncManager.getInstance relies on the createInstance call made in onCreate, which
		// runs before onResume and onPause.
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Turn off the cookie manager
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}	
	
	@Override
	protected void populateTitlebar(){
		super.populateTitlebar();
		
		titlebar.setCenterTitle("CHEERLEADERS");
		
		// Clicks on this download button reach onClick, which tells it apart by comparing the view
		// with dlButton.
		dlButton = titlebar.setRightIconButton(R.drawable.icon_downloads, this, BaseConfig.RESOURCE_VERSION);		
		dlButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_cheerleader_download));
		dlButton.setOnClickListener(this);
	}
	
	/*
	 * Populate views for each ImageView object in our photos array
	 */
	@Override
	protected void populateViews() {
		setContentView(R.layout.cheerleader_calendar_slideshow_activity);

		button = findViewById(R.id.calendar_slideshow_button);
		button.setOnClickListener(this);
		
		// This is a static field shared by all HorizontalFlingerLayout instances. onDestroy clears
		// it only if it still points at this activity.
		HorizontalFlingerLayout.sizeChangeListener = this;
		
		frame = (HorizontalFlingerLayout) this.findViewById(R.id.calendar_slideshow_frame);
		frame.setFlingerListener(this);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final Display display = wm.getDefaultDisplay();
		// Display width in pixels, used as both minimum and maximum width of every page, image and
		// overlay so the pages are uniform.
		int width = display.getWidth();
		
		imageViews = new HashMap<String, ImageView>();
		bitmaps = new HashMap<String, Bitmap>();
		DLog.v("Given " + photos.size() + " photo objects for this gallery");
		int i = 0;
		for(CheerleaderCalendarPhoto photo: photos){
			// counter is set to the list position. It is later compared with the selected position
			// and the pay-wall limit of 3, so it must match the index used by
			// photos.get(selectedIndex).
			photo.counter = i;
			i++;
			//make the view, then add it to the frame layout
			PhotoFrame fi = null;
			// Photos at index 3 and above get the locked layout unless a subscription is
			// authorized. For example, with 5 photos and no subscription, indices 0–2 show images
			// and 3–4 show the locked page with no ImageView registered.
			if (photo.counter >= 3 && ! SubscriptionManager.isSubscriptionAuthorized()) {
				fi = (PhotoFrame)inflate.inflate(R.layout.cheerleader_calendar_slideshow_view_unauthorized, null);
                fi.setMinimumWidth(width);
			}
			else {
				fi = (PhotoFrame)inflate.inflate(R.layout.cheerleader_calendar_slideshow_view, null);
				
				ImageView overlay = (ImageView)fi.findViewById(R.id.calendar_slideshow_overlay);
				ImageView image = (ImageView)fi.findViewById(R.id.calendar_slideshow_image);
				
				overlay.setMinimumWidth(width);
				overlay.setMaxWidth(width);
				image.setMinimumWidth(width);
				image.setMaxWidth(width);
	
				fi.setMinimumWidth(width);
				
				String url = null;
				switch(type){
				case CALENDAR: url = photo.slideUrl; break;
				default: url = photo.imageUrl; break;
				}
				
				// Keyed by the same URL that updateScrollingPhotos requests and onImageRetreived
				// receives back.
				imageViews.put(url, image);	
	
				//if we also have an overlay url, set that one up too
				if (photo.overlayUrl.length() > 0){
					// An empty overlayUrl means no overlay. The field must be non-null, since
					// length() is called on it.
					imageViews.put(photo.overlayUrl, overlay);
				}	
					
			}//end else blocks for authorized
			
			frame.addView(fi);
			 
		}
	
		// Positions the flinger, then calls onSelectedChildChanged directly so the first window of
		// images loads without waiting for a page change.
		frame.setStartIndex(startingIndex);
		onSelectedChildChanged(startingIndex);
			
	}

	/**
	 * Shows the spinner and arms a one-shot timeout for the photo at index. Any pending task is
	 * cancelled first, so only the latest request can raise the timeout popup after millis.
	 */
	private void initiateSpinner(long millis, int index){
		
		//if a timer task is already going, stop it and reset it
		if (timer_task != null){
			killSpinner();
			timer_task = null; //reset	
		}
		
		//start the spinner
		super.postShowSpinner();
		
		//start a new timer task
		spinner_timer = new Timer();
		timer_task = new SpinnerTimerTask();
		timer_task.index = index;
		spinner_timer.schedule(timer_task,millis);		
	}
	
	/**
	 * Cancels the pending task, if any, and hides the spinner, which is hidden even when no task
	 * exists.
	 */
	private void killSpinner(){
		if (timer_task != null){
			timer_task.cancel();
		}
		super.postHideSpinner();		
	}
	
	@Override
	public void onSelectedChildChanged(int position) {
		// Updated before loading so the load window and later clicks use the new page.
		selectedIndex = position;
		updateScrollingPhotos(position);
	}
	
	/**
	 * Requests main and overlay images for each photo within PHOTO_RANGE of position that is free
	 * or unlocked. For example, position 4 covers counters 2 to 6, and without a subscription only
	 * counter 2 is requested. Distant bitmaps are released first.
	 */
	private void updateScrollingPhotos(int position){
		//kill any bitmaps that are far off
		
		recycleDistantBitmaps(position);

		for(CheerleaderCalendarPhoto photo: photos){
			String url;
			switch(type){
			case CALENDAR: url = photo.slideUrl; break;
			default: url = photo.imageUrl; break;
			}
			//only load photos within range of the selected one that are past the pay wall
			if (photo.counter >= position - PHOTO_RANGE && photo.counter <= position + PHOTO_RANGE
					&& (photo.counter < 3 || SubscriptionManager.isSubscriptionAuthorized())){
				// The photo is the callback tag, so onImageRetreived can tell its main URL from
				// its overlay URL.
				ImageCache.retreiveImage(mainHandler, url, this, photo);
				if (photo.overlayUrl.length() > 0){
					ImageCache.retreiveImage(mainHandler, photo.overlayUrl, this, photo);
				}					
			}
		}//end for over all photos
	}
	
	
	private void recycleAllBitmaps(){
		Bitmap bmp = null;
		for(CheerleaderCalendarPhoto photo: photos){
			bmp = bitmaps.get(photo);			
			if (bmp != null){
				bitmaps.remove(photo);
				bmp.recycle();
				DLog.v("Recycing slideshow bitmap");
			}
		}
	}

	/**
	 * Uses the same window as updateScrollingPhotos, so a bitmap is released only outside the
	 * range that is about to be requested again. The bitmaps are ImageCache's own, which hands
	 * them out again, so they are dropped from the map and the view, not recycled.
	 */
	private void recycleDistantBitmaps(int position){
		for(CheerleaderCalendarPhoto photo: photos){
			
			// The complement of the window updateScrollingPhotos loads. For example, position 4
			// releases counters 0, 1 and 7 onward.
			if (photo.counter < position - PHOTO_RANGE || photo.counter > position + PHOTO_RANGE){
				String url;
				switch(type){
				case CALENDAR: url = photo.slideUrl; break;
				default: url = photo.imageUrl; break;
				}
				// Both the main and overlay keys are tried. A view is cleared only when a bitmap
				// was actually recorded, so photos already released cost nothing.
				for (String key : new String[]{url, photo.overlayUrl}){
					if (bitmaps.remove(key) != null){
						ImageView view = imageViews.get(key);
						if (view != null) view.setImageDrawable(null);
						DLog.v("Releasing slideshow bitmap");
					}
				}
			}
		}
	}	
	
	
	@Override
	public void onFlingerClicked() {
		DLog.v("CAlling on click form onFLignerClicked()");		
		// A tap on the flinger behaves like a tap on the detail button, so the same pay-wall check
		// applies.
		this.onClick(button); //present the detail view for the selected photo		
	}
	
	@Override
	public synchronized void onImageRetreived(String url, Bitmap bmp, Object x) {
		CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto) x;
		String imgUrl = null;
		switch(type){
		case CALENDAR: imgUrl = photo.slideUrl; break;
		default: imgUrl = photo.imageUrl; break;
		}
		//if this is an overlay image
		if (url.equals(photo.overlayUrl)){
			ImageView in_view = imageViews.get(photo.overlayUrl);
			if (in_view != null && frame != null){
				// Scales into a viewport as wide as Config.DISPLAY_WIDTH and as tall as the
				// flinger's current height. If the view or frame is missing, scaling is skipped
				// but a non-null bitmap is still recorded.
				ImageFormatter.fillInsidePortraitViewport(bmp, in_view, new Rect(0, 0, Config.DISPLAY_WIDTH, frame.getHeight()), this );
			}
			if (bmp != null){
				bitmaps.put(photo.overlayUrl, bmp);//keep track of the image bitmap
			}
		}
		//if this is the main image
		else if (url.equals(imgUrl)) {
			//Get the view for the photo and fill into viewport			
			ImageView in_view = imageViews.get(imgUrl);			
			if (in_view != null && frame != null){
				ImageFormatter.fillInsidePortraitViewport(bmp, in_view, new Rect(0, 0, Config.DISPLAY_WIDTH, frame.getHeight()), this );
			}
			
			if (bmp != null) {
				bitmaps.put(imgUrl, bmp);//keep track of the image bitmap
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		DLog.v("Calling onClick()");
		if (view.equals(button)){
			DLog.v("Calling button");
			// photos.get throws if selectedIndex is out of range, so the null check covers only
			// null list entries. The same free-or-subscribed rule as populateViews gates the
			// detail view.
			CheerleaderCalendarPhoto photo = photos.get(selectedIndex);			
			if (photo != null && (photo.counter < 3 || SubscriptionManager.isSubscriptionAuthorized()) ){
				launchDetailActivity(photo);	
			}			
		}else if (view.equals(dlButton)){
			CheerleaderCalendarPhoto photo = photos.get(selectedIndex);
			// Saving needs a subscription even for the three free photos; otherwise the purchase
			// flow starts. The download URL falls back to imageUrl when empty.
			if (photo != null && SubscriptionManager.isSubscriptionAuthorized()){
				handleDownloadClick(photo.downloadUrl.length() > 0? photo.downloadUrl: photo.imageUrl);
			}else{
				CheerleaderCalendarActivity.onBuyButtonPressed(this);
			}
		}
		// Runs for every clicked view, after any handling above.
		super.onClick(view);
	}
	
	/**
	 * Opens DownloadWebActivity on the photo's imageUrl whatever the slideshow type. The
	 * plain-string extra keys must match the ones that activity reads.
	 */
	private void launchDetailActivity(CheerleaderCalendarPhoto photo){
		final Context context = this;		

		//launch the browser activity using the photo URL			
		final Intent intent = new Intent(context, DownloadWebActivity.class);		
		
		intent.putExtra("Web activity extra title", "Cheerleaders");
		
		intent.putExtra("Web activity extra url", photo.imageUrl);
		
		intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_cheer_calendar_slideshow_detail));
		intent.putExtra("Web activity extra analytics minor res", photo.id);
		intent.putExtra("Web activity extra download url", photo.downloadUrl.length() > 0? photo.downloadUrl: photo.imageUrl);
		
		context.startActivity(intent);
	}	
	
	public enum CalendarSlideshowType{
		GALLERY,
		CALENDAR
	}
	
	/*** OVERRIDDEN METHODS FROM IMAGE SAVER INTERFACE ***/
	
	@Override
	public void saveImage() {

		
	}	
	
	/**
	 * Asks for confirmation first. On OK it shows the spinner, fetches url through WallpaperCache,
	 * and saves only if a bitmap came back, otherwise it shows an error. The decoded bitmap is not
	 * written: save reads WallpaperCache's cached bytes for the same url. Cancel does nothing.
	 */
	private void handleDownloadClick(final String url){		
		//show an action popup that lets us save the image		
		Popup.actionPopup(this, 
							"Save Image", 
							"Would you like to save this image to your device?", 
							new Runnable() {
								
								@Override
								public void run() {
									//save to the android library
									CheerleaderCalendarSlideshowActivity.this.postShowSpinner();
									WallpaperCache.retreiveImage(CheerleaderCalendarSlideshowActivity.this.mainHandler, url, new ImageCache.ImageCacheListener() {
										
										@Override
										public void onImageRetreived(String retrievedUrl, Bitmap bmp, Object x) {
											
											CheerleaderCalendarSlideshowActivity.this.postHideSpinner();
											
											if (bmp != null){
												save(url);																								
											}
											else{
												Popup.popup(CheerleaderCalendarSlideshowActivity.this, "Problem Downloading Image", "There was a problem downloading the image.  Please try again.");
											}
											
										}
									}, new Object());
								}
							},
							"OK", 
							new Runnable() {								
								@Override
								public void run() {
																																	
								}
							},
							"Cancel");				
	}	
	
	/**
	 * Shows the spinner and reads the cached bytes on the calling thread, then writes them on a
	 * new thread. saveResultImageSync hides the spinner at its end, and null bytes lead to an
	 * error popup there.
	 */
	private void save(String url){
		//save to the android library
		super.showSpinner();
		
		final byte[] rawImage = WallpaperCache.cachedBytesForUrl(url);
		
		new Thread(){			
			@Override public void run() {
				saveResultImageSync(rawImage);
			}
		}.start();								
		
	}
	
	/**
	* Saves the image to external storage and scans it into the media library
	* @param rawImage
	*/
	private void saveResultImageSync(byte[] rawImage){
		//if image passed parsing successfully, save the file
		if (rawImage != null){
			// Only MEDIA_MOUNTED allows writing. Read-only or any other state falls through to the
			// unavailable popup.
			final String state = Environment.getExternalStorageState();
			
			DLog.v("...External Storage state: " + state);
			
			boolean mExternalStorageAvailable = false;
		    boolean mExternalStorageWriteable = false;
		    if (Environment.MEDIA_MOUNTED.equals(state)) {
		        // We can read and write the media
		    	mExternalStorageAvailable = mExternalStorageWriteable = true;
		    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		        // We can only read the media
		    	mExternalStorageAvailable = true;
		    	mExternalStorageWriteable = false;
		    } else {
		    	mExternalStorageAvailable = mExternalStorageWriteable = false;
		    }
			
			if (mExternalStorageAvailable && mExternalStorageWriteable){				
				final File mediaDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.media_directory_name));
				// The name is "image" plus the millisecond clock, so saves made at least a
				// millisecond apart get distinct files.
				final File saveFile = new File(mediaDir, "image"+String.valueOf(System.currentTimeMillis())+".jpg");				
				try{			
					mediaDir.mkdirs();
					DLog.v("...Attempting to save file to : " + saveFile.getAbsolutePath());
					// The finally block closes the stream even when write fails, and that
					// IOException then reaches the catch below.
					OutputStream fout = new FileOutputStream(saveFile);
					try {
						fout.write(rawImage);
					} finally {
						fout.close();
					}
										
					// The scan starts only after the stream is closed, so the whole file is on
					// disk when it is handed to MediaFileScanner.
					MediaFileScanner mediaFileScanner = new MediaFileScanner(this, saveFile);
					mediaFileScanner.scanFile();						
														
					Popup.popupAndPop(this, "Image Saved", "The image has been successfully saved to your " + getResources().getString(R.string.media_directory_name) + " media directory.");
	
				}
				catch (IOException ioe) {
					// Unable to create file, likely because external storage is not currently mounted.
					DLog.v("ExternalStorage Error writing " + saveFile +": " + ioe.getMessage());
					Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.  Please try again.");
				}
			}// end if writable media
			else{
				DLog.v("Device storage media unavailable: state:"+state);
				Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
			}
		}
		//error parsing, notify user
		else{
			Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.  Please try again.");
		}		
		
		// Reached on every path that returns normally, failures included, so the spinner shown by
		// save is hidden.
		super.postHideSpinner();
	}

	@Override
	protected int getAnalyticsMajorResource() {
		// If you wish for analytics to be reported at the beginning of this activity, return a valid string resource here. 
		return R.string.analytics_res_major_cheer_calendar_slideshow;
	}
	
	@Override
	public String getAnalyticsMinorString() {
		// If you wish for analytics to be reported at the beginning of this activity, with an associated minor string,
		// return the value below.
		return "";
	}	
	
	/*******SOCIAL**************/	
	@Override
	public void shareOnTwitter() {
		// Tweet text and link come from the selected photo's social data. A malformed link is
		// dropped and the tweet goes out without one.
		final CheerleaderCalendarPhoto photo = photos.get(selectedIndex);

		//use tweet composer now
		TweetComposer.Builder builder = new TweetComposer.Builder(this)
			    .text(photo.social.twitter);
		
		try{
			
			builder.url(new URL(photo.social.url));
		}catch(MalformedURLException mue){}//ignore
		
		final Intent intent = builder.createIntent();		
		// Started for a result so onActivityResult can credit only completed tweets.
		this.startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);		
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the composer request registers the tweet event and reports both a
        // TWEET and a SHARE_CONTENT loyalty action.
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
            	AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(),getResources().getString(R.string.analytics_event_minor_tweet_submit));
            	//report the gamification activity
            	LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            	LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
            } 
        } 
    }
	
	@Override
	public void shareOnFacebook() {
		//if canned, just pretend the post succeeded
		if (Config.CANNED){
			Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");		
			return;
		}
		
		final String analytics_facebook = getResources().getString(R.string.analytics_event_minor_facebook_submit);
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), analytics_facebook);		

		final CheerleaderCalendarPhoto photo = photos.get(selectedIndex);
		
		Resources res = this.getResources();
		String imgURL = photo.imageUrl;
		// A null or empty imageUrl uses the default image resource instead.
		if (imgURL == null || imgURL.equals("")) imgURL = res.getString(R.string.facebook_url_default_image);
		
		Bundle postParams = new Bundle();
		postParams.putString("description", photo.social.facebook);
		postParams.putString("picture", imgURL);  
		postParams.putString("link", photo.social.url); 
		postParams.putString("name", title);
        
		// The dialog opens only if link shares can be shown. Otherwise nothing visible happens,
		// though the analytics event was already recorded.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
		      ShareLinkContent linkContent = new ShareLinkContent.Builder()
		              .setContentTitle(title)
		              .setContentDescription(photo.social.facebook)
		              .setImageUrl(Uri.parse(imgURL))
		              .setContentUrl(Uri.parse(photo.social.url))
		              .build();

		      shareDialog.show(linkContent);
		}      
	}
	
	@Override
	public void shareInEmail() {
		final String analytics_email = getResources().getString(R.string.analytics_event_minor_email_share);
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), analytics_email);

		final CheerleaderCalendarPhoto photo = photos.get(selectedIndex);		
		
		String body =  photo.social.text; //message body contents
		// Plain-text send chooser with the photo's social text as body, a fixed subject resource
		// and an empty recipient.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
 			emailIntent.setType("text/plain");
 			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
 			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.photo_email_share_subject));
 			emailIntent.putExtra(Intent.EXTRA_TEXT, body); 			
 		this.startActivity(Intent.createChooser(emailIntent, "Send email via"));		
	}
	
	@Override
	public void shareInTextMessage() {
		
		final String analytics_sms = getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), analytics_sms);
		
		final CheerleaderCalendarPhoto photo = photos.get(selectedIndex);
		
		// ACTION_VIEW with the mms-sms directory type and an sms_body extra opens a messaging app
		// with the text filled in and no address.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("address", "");  
		sendIntent.putExtra("sms_body", photo.social.text);
		sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);		
	}	

	/**
	 * Writes rawImage under the media directory the same way saveResultImageSync does, but
	 * rawImage must be non-null and a failed write is only logged, with no popup.
	 */
	private void saveImageSync(byte[] rawImage){
		
		final String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		if (mExternalStorageAvailable && mExternalStorageWriteable){				
			final File mediaDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.media_directory_name));
			final File saveFile = new File(mediaDir, "image"+String.valueOf(System.currentTimeMillis())+".jpg");				
			try{			
				mediaDir.mkdirs();
				OutputStream fout = new FileOutputStream(saveFile);
				fout.write(rawImage);
				fout.close();
									
				MediaFileScanner mediaFileScanner = new MediaFileScanner(this, saveFile);
				mediaFileScanner.scanFile();		
													
                Popup.popupAndPop(this, "Image saved", "Image saved successfully in your "+ getResources().getString(R.string.media_directory_name) + " directory!");

			}
			catch (IOException ioe) {
				// Unable to create file, likely because external storage is not currently mounted.
				DLog.v("ExternalStorage Error writing " + saveFile +": " + ioe.getMessage());
			}
		}// end if writable media
		else{
			DLog.v("Device storage media unavailable: state:"+state);
			Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
		}
		super.postHideSpinner();
	}
		
	/**
	 * An inner class that fires when an image fails to load in time.
	 */
	public class SpinnerTimerTask extends TimerTask{
		
		/**
		 * -1 never equals a valid selectedIndex, so a task whose index was never set shows
		 * nothing.
		 */
		public int index = -1;
		
		public void run() {
			// TimerTask runs on the Timer's thread, so the check and popup are posted to the UI
			// thread. selectedIndex is read there, when the task fires.
			self.runOnUiThread(new Runnable(){
				public void run() {
					if (index == selectedIndex){
						Popup.popup(self, "Image Load Timeout", "The image failed to load.  Try pressing refresh or go back and reload the gallery.");	
					}
							
				}
			});
		}
	}
	
	@Override
	public void notifySizeChange(final int w, final int h, final int oldw, final int oldh) {
		DLog.v("Activity size change notified: w: " + w + " h: " + h + " oldw: " + oldw + " oldh: " + oldh);				
		// Stores the latest size reported through the static listener set in populateViews.
		windowHeight = h;
		windowWidth = w;
	}
	
	@Override
	public void onBackPressed() {
		// The whole ImageCache is cleared only when leaving by back, not when the activity ends
		// some other way.
		ImageCache.clearCache();
		super.onBackPressed();
	}
	
	@Override
	public void onChildCountChanged(int newChildCount, int prevChildCount) {
		
	}	
	
	@Override
	protected void onDestroy() {
		// A newer instance may have taken over the static listener since populateViews, so it is
		// cleared only if it still points here.
		if (HorizontalFlingerLayout.sizeChangeListener == this) {
			HorizontalFlingerLayout.sizeChangeListener = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Reads imageUrl as a local file path, decodes it and delivers it through onImageRetreived as
	 * if fetched. The key given is imageUrl, so it reaches the main view only when the slideshow
	 * type uses imageUrl. Missing or forbidden files are logged and skipped, and the stream is
	 * closed in every case.
	 */
	private void loadCannedPhoto(CheerleaderCalendarPhoto photo){
		InputStream input = null;
		try{
			File imageFile = new File(photo.imageUrl);
			input = new FileInputStream(imageFile);
			Bitmap bmp = BitmapFactory.decodeStream(input);
			onImageRetreived(photo.imageUrl, bmp, photo);				
		}
		catch(FileNotFoundException fnfe){
			DLog.e("Unable to load canned photo from (" + photo.imageUrl +")", fnfe);
		}
		catch(SecurityException se){
			DLog.e("Unable to load canned photo from (" + photo.imageUrl +")", se);
		}
		finally{
			if (input != null){
				try{
					input.close();
				}
				catch(IOException ioe){}
			}
		}
		
	}
	
}
