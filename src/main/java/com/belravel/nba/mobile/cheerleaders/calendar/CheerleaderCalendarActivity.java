/*
 * Shows a paged grid of cheerleader calendar thumbnails and drives the subscription purchase
 * prompts for that content. Photos arrive either as intent extras or, when the calendar extra is
 * missing, through the loading base class via loadWithNode. populate splits them into pages of up
 * to twenty, and populateRows turns the current page into a cover row plus two-image rows.
 * Thumbnails not already cached are fetched asynchronously, and onImageRetreived finds their views
 * through photoToView. The static buy and info helpers are shared with other activities, while the
 * titlebar segments swap this screen for the gallery or videos screen.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.billing.Consts;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarData;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarPhoto;
import com.belravel.nba.mobile.cheerleaders.roster.CropData;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheerleaderCalendarActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface
{			
	public static final String EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data";
	public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data";
	
	/**
	 * Upper bound of photos per page; more photos than this turns on the page arrows and the
	 * "Group x of y" bar.
	 */
	private static final int PAGE_MAX_THUMB_COUNT = 20;
	public static final int MAX_PREVIEW_COUNT = 3;
		
	public static boolean FEATURE_ENABLED;
	public static String SUBSCRIPTION_SKU;
	
	protected CheerleaderCalendarData calendarData;
	protected CheerleaderCalendarData galleryData;
	private ArrayList<CheerleaderCalendarPhoto> showing_photos;
	/**
	 * Photos split by page, indexed by current_page minus one; built only when there is more than
	 * one page.
	 */
	private ArrayList<ArrayList<CheerleaderCalendarPhoto>> photos_for_page;
	
	private int gallery_photo_count;
	private int page_count = 1;
	/**
	 * One-based page number, kept between 1 and page_count by the checks in onClick.
	 */
	private int current_page = 1;
	
	private Titlebar groupBar;
	private View buttonLeft, buttonCenter, buttonRight;
	private View pageLeft, pageRight;
	private View buyButton, infoButton;
	private ViewGroup rowsFrame;
	/**
	 * Links each photo to the ImageView last built for it, so an asynchronous image result can be
	 * drawn into the right view.
	 */
	private Map<CheerleaderCalendarPhoto,ImageView> photoToView;
	
	private boolean resizeThumbs = false;
	
	/**
	 * Ensures populate opens the purchase prompt only once for this activity instance.
	 */
	private boolean prompted_user;
	
	private CropData thumbCrop;
	
	private Method mStartIntentSender;
	
    /**
     * Parameter types used by initCompatibilityLayer to look up startIntentSender by reflection;
     * mStartIntentSenderArgs has one slot per type.
     */
    private static final Class[] START_INTENT_SENDER_SIG = new Class[] {
        IntentSender.class, Intent.class, int.class, int.class, int.class
    };
    
    private Object[] mStartIntentSenderArgs = new Object[5];
    
    public static final String ALREADY_AUTHORIZED_MESSAGE = "You are already subscribed to this feature!";
    public static final String BILLING_NOT_SUPPORTED_MESSAGE = "Subscription services are currently not supported with your current configuration.  Ensure that you have at least version 3.0 of the Google Play Store app installed.";
    public static final String GENERIC_PROBLEM_MESSAGE = "There was a problem trying to initiate this purchase request.  Please try again later.";
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Extras are read before super.onCreate, so loadRequired already sees calendarData when
		// the calendar list was passed in and no load is requested.
		if (intent.hasExtra(EXTRA_GALLERY_DATA) && intent.getSerializableExtra(EXTRA_GALLERY_DATA) != null)
			galleryData = new CheerleaderCalendarData((ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_GALLERY_DATA));
		
		if (intent.hasExtra(EXTRA_CALENDAR_DATA) && intent.getSerializableExtra(EXTRA_CALENDAR_DATA) != null)
			calendarData = new CheerleaderCalendarData((ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_CALENDAR_DATA));
		
		// Registers this activity as the billing UI target, so startBuyPageActivity and
		// onPurchaseStateChanged are called on it.
		SubscriptionManager.setUserInterfaceListener(this);
		
		super.onCreate(savedInstanceState);
	}	
	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The segmented control replaces the text title hidden on the line above; its three
		// buttons are routed to onClick.
		View titlebar_group = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented,null);
		titlebar.setCenterView(titlebar_group);
		buttonCenter = titlebar_group.findViewById(R.id.button_segmented_center);
		buttonLeft = titlebar_group.findViewById(R.id.button_segmented_left);
		buttonRight = titlebar_group.findViewById(R.id.button_segmented_right);
		
		buttonLeft.setOnClickListener(this);
		buttonCenter.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.cheerleader_calendar_activity);
		View subscriptionBar = findViewById(R.id.calendar_sub_bar);
		buyButton = subscriptionBar.findViewById(R.id.calendar_sub_bar_buy);
		buyButton.setOnClickListener(this);
		infoButton = subscriptionBar.findViewById(R.id.calendar_sub_bar_info);
		infoButton.setOnClickListener(this);
		groupBar = (Titlebar) findViewById(R.id.cheerleader_calendar_group_bar);
		View groupPages = inflate.inflate(R.layout.titlebar_split_arrows,null);
		groupBar.setLeftView(groupPages);
		groupBar.setBackgroundResource(R.drawable.titlebar);
		pageLeft = groupPages.findViewById(R.id.titlebar_arrows_left);
		// Page arrows start hidden and are only shown and wired by populate when there is more
		// than one page.
		pageLeft.setVisibility(View.INVISIBLE);
		pageRight = groupPages.findViewById(R.id.titlebar_arrows_right);
		pageRight.setVisibility(View.INVISIBLE);
		rowsFrame = (ViewGroup) findViewById(R.id.calendar_thumbs_frame);
		
		photoToView = new HashMap<CheerleaderCalendarPhoto,ImageView>();
	}
	
	@Override
	protected boolean loadRequired() {
		// A load is needed only when no calendar list came in the intent.
		return calendarData == null;
	}
	
	@Override
	protected void loadWithNode(Node node) {
		calendarData = new CheerleaderCalendarData(node);
		gallery_photo_count = calendarData.size();
		
		DLog.v("Calendar photo count: " + gallery_photo_count);
	}
	
	@Override
	protected void populate() {	
		
		// gallery_photo_count is taken from calendarData here, whether the data was loaded or came
		// in through the intent.
		gallery_photo_count = calendarData.size();
		if (gallery_photo_count > PAGE_MAX_THUMB_COUNT) {
			// Ceiling division: 45 photos gives 45/20 = 2 with remainder 5, so page_count becomes
			// 3.
			page_count = (gallery_photo_count/PAGE_MAX_THUMB_COUNT);
			if (gallery_photo_count%PAGE_MAX_THUMB_COUNT!=0) 
				page_count++;
			photos_for_page = divvyUpPhotos(calendarData,page_count,PAGE_MAX_THUMB_COUNT);
			showing_photos = photos_for_page.get(current_page-1);
			setGroupTitle();
		} else // one page
			showing_photos = calendarData;
		
		populateRows(showing_photos);
			
		if (page_count > 1) {
			groupBar.setVisibility(View.VISIBLE);
			pageLeft.setVisibility(View.VISIBLE);
			pageRight.setVisibility(View.VISIBLE);
			pageLeft.setOnClickListener(this);
			pageRight.setOnClickListener(this);
		} else {
			groupBar.setVisibility(View.GONE);
		}
		
		setGroupTitle();
		
		if (!prompted_user) {
			prompted_user = true;
			// Passing false keeps the automatic prompt quiet for users who are already subscribed.
			onBuyButtonPressed(this,false);
		}
	}
	
	private void populateRows(ArrayList<CheerleaderCalendarPhoto> photos) {
		
		// Old rows are dropped before rebuilding, so paging replaces the grid instead of appending
		// to it.
		rowsFrame.removeAllViews();
		if (photos.size() > 0) {
			rowsFrame.addView(getCoverRow(photos.get(0),photoToView));
		}
		
		// Index 0 is the cover; the rest pair up from 1, so 6 photos give the cover then rows
		// (1,2), (3,4) and (5) alone.
		for (int i = 1; i < photos.size(); i+=2) {
			rowsFrame.addView(getThumbsRow(photos,i,photoToView));
		}
		
	}
	
	private View getCoverRow(CheerleaderCalendarPhoto coverPhoto, Map<CheerleaderCalendarPhoto,ImageView> photoToView) {
		
		View view = inflate.inflate(R.layout.cheerleader_calendar_cover_row, null);
		ImageView image = (ImageView) view.findViewById(R.id.calendar_cover_image);
		
		// A cached bitmap is drawn at once; otherwise a fetch is started with the photo as tag,
		// and onImageRetreived later paints it via photoToView.
		if (ImageCache.containsImageForUrl(coverPhoto.thumbUrl)) {
			Bitmap bitmap = ImageCache.cachedImageForUrl(coverPhoto.thumbUrl);
			format.formatImageView(image, bitmap);
		} else {
			ImageCache.retreiveImage(mainHandler, coverPhoto.thumbUrl, this, coverPhoto);
		}
		
		photoToView.put(coverPhoto, image);
		// The tag lets onClick recognise a thumbnail tap and recover which photo was chosen.
		image.setTag(coverPhoto);
        image.setOnClickListener(this);
		return view;
	}
	
	private View getThumbsRow(ArrayList<CheerleaderCalendarPhoto> photos, int index, Map<CheerleaderCalendarPhoto,ImageView> photoToView) {
		
		View view = inflate.inflate(R.layout.cheerleader_calendar_row, null);
		
		int[] ids = {R.id.calendar_image_left,R.id.calendar_image_right};
		for(int i = 0; i < ids.length; i++)
		{
			int image_id = ids[i];
			int photo_index = index + i;
			// Guards the right slot of the last row when the count after the cover is odd, leaving
			// that image empty.
			if(photo_index < photos.size())
			{
				CheerleaderCalendarPhoto cpp = photos.get(photo_index);
				
				ImageView image = (ImageView) view.findViewById(image_id);
				
				if (ImageCache.containsImageForUrl(cpp.thumbUrl)) {
					Bitmap bitmap = ImageCache.cachedImageForUrl(cpp.thumbUrl);
					format.formatImageView(image, bitmap);
				} else {
					ImageCache.retreiveImage(mainHandler, cpp.thumbUrl, this, cpp);
				}
				
				photoToView.put(cpp, image);
				image.setTag(cpp);
		        image.setOnClickListener(this);
			}
		}
		
		
		return view;
	}
	
	private void setGroupTitle() {
		groupBar.setCenterTitle("Group "+current_page+" of "+page_count);
	}
	
	private ArrayList<ArrayList<CheerleaderCalendarPhoto>> divvyUpPhotos(ArrayList<CheerleaderCalendarPhoto> photos, int page_count, int photoPP) {
		ArrayList<ArrayList<CheerleaderCalendarPhoto>> result = new ArrayList<ArrayList<CheerleaderCalendarPhoto>>(page_count);
		
		int index = 0;
		for (int i = 0; i < page_count; i++) {
			ArrayList<CheerleaderCalendarPhoto> page_photos = new ArrayList<CheerleaderCalendarPhoto>(photoPP);
			// Fills a page until the running index reaches a multiple of photoPP; 45 photos at 20
			// per page yield pages of 20, 20 and 5.
			while (index < photos.size()) {
				page_photos.add(photos.get(index));
				index++;
				if (index%photoPP == 0)
					break;
			}
			result.add(page_photos);
		}
		return result;
	}

	@Override
	public void onClick(View v) 
	{
		// The left segment is the current screen, so tapping it takes no action.
		if (v.equals(buttonLeft))
		{
		
		}
		else if (v.equals(buttonCenter))
		{
			Intent intent = new Intent(this, CheerleaderCalendarGalleryActivity.class);
			if (galleryData != null)
				intent.putExtra(EXTRA_GALLERY_DATA,galleryData);
			if (calendarData != null)
				intent.putExtra(EXTRA_CALENDAR_DATA,calendarData);
			// Both data sets are forwarded when present, so the gallery or videos screen can skip
			// reloading and switch back without fetching again.
			NavigationManager.replaceTopActivity(this,intent);
		}
		else if (v.equals(buttonRight))
		{
			Intent intent = new Intent(this, CheerleaderCalendarVideosActivity.class);
			if (galleryData != null)
				intent.putExtra(EXTRA_GALLERY_DATA,galleryData);
			if (calendarData != null)
				intent.putExtra(EXTRA_CALENDAR_DATA,calendarData);
			NavigationManager.replaceTopActivity(this,intent);
		}
		else if (v.equals(pageLeft)) 
		{
			// Already on the first page; ignoring the tap keeps current_page from dropping below
			// 1.
			if (current_page == 1)
				return;
			decrementPage();
		}
		else if (v.equals(pageRight)) 
		{
			if (current_page == page_count)
				return;
			incrementPage();
		} 
		else if (v.equals(buyButton)) 
		{
			onBuyButtonPressed(this);
		}
		else if (v.equals(infoButton)) 
		{
			launchInfoPage(this);
		}
		else if (v.getTag() instanceof CheerleaderCalendarPhoto)
		{
			CheerleaderCalendarPhoto cpp = (CheerleaderCalendarPhoto) v.getTag();
			final Intent i = new Intent(this, CheerleaderCalendarSlideshowActivity.class);
			// The slideshow gets the whole current page and starts at the tapped photo's position
			// within it, not within the full calendar.
			int initial_pos = showing_photos.indexOf(cpp);
			i.putExtra("Photo slideshow activity extra photos", showing_photos);
			i.putExtra("photo slideshow activity extra title", "Cheerleaders");
			i.putExtra("phto slidehow activity extra start index", initial_pos);
			i.putExtra("photo slideshow activity extra date", "");
			i.putExtra("photo slideshow activity extra slideshow type", CheerleaderCalendarSlideshowActivity.CalendarSlideshowType.CALENDAR.name());
			super.startActivity(i);
		}
		else
			super.onClick(v);
	}
	
	/**
	 * Opens the subscription info web page, tagged with the calendar-info analytics resource.
	 */
	public static void launchInfoPage(Activity context)
	{
		final Intent info_intent = new Intent(context, WebActivity.class);
		info_intent.putExtra("Web activity extra title", "CHEERLEADERS");
		info_intent.putExtra("Web activity extra url", "http://smarturl.it/xrfkrf");
		info_intent.putExtra("Web activity extra analytics major res", context.getResources().getString(R.string.analytics_res_major_cheer_calendar_info));
		info_intent.putExtra("Web activity extra analytics minor res", "");
		context.startActivity(info_intent);
	}
	
	public static void onBuyButtonPressed(Activity ctx){
		onBuyButtonPressed(ctx,true);
	}
	
	/**
	 * Not subscribed: offers the purchase if billing is supported, otherwise explains it isn't;
	 * already subscribed: only says so when showAlreadySubscribed is true.
	 */
	public static void onBuyButtonPressed(Activity ctx, boolean showAlreadySubscribed) 
	{
		if(!SubscriptionManager.isSubscriptionAuthorized()) 
		{
			if(!SubscriptionManager.isSubscriptionBillingSupported()) 
			{
				Popup.popup(ctx, "Subscriptions Not Supported", BILLING_NOT_SUPPORTED_MESSAGE);
			} 
			else 
			{
				launchBuyDialog(ctx);
			}
		} 
		else 
		{
			if(showAlreadySubscribed) 
			{
				Popup.popup(ctx, "Already Subscribed",ALREADY_AUTHORIZED_MESSAGE);
			}
		}
	}
	
	private static void launchBuyDialog(final Activity ctx) 
	{
		Popup.actionPopup(
				ctx,
				"Not Purchased",
				"Purchase this feature for $1.99?",
				new Runnable() 
				{ 
					public void run() 
					{
						// A false return from requestPurchase is reported using the
						// billing-supported check to choose between the two error messages.
						if(!SubscriptionManager.requestPurchase(ctx, SUBSCRIPTION_SKU, "subs",null)) 
						{
							if(!SubscriptionManager.isSubscriptionBillingSupported()) 
							{
								Popup.popup(ctx, "Subscriptions Not Supported", BILLING_NOT_SUPPORTED_MESSAGE);
							} 
							else 
							{
								Popup.popup(ctx, "Problem with Purchase", GENERIC_PROBLEM_MESSAGE);
							}
						}
					}
				},
				"Purchase",
				new Runnable() 
				{ 
					// The Free Preview choice runs no code of its own, so the user stays on the
					// free content.
					public void run()
					{
					}
				},
				"Free Preview");
	}
	
	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object tag) 
	{
		// Synchronised on the activity; the tag is the photo passed to retreiveImage, and photos
		// with no registered view are ignored.
		synchronized (this) 
	    {
			CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto) tag;
	    	if (photoToView.containsKey(photo)) 
	    		format.formatImageView(photoToView.get(photo), bitmap);
	    }
	}
	
	private void decrementPage() {
		current_page--;
		// The grid is rebuilt on the UI thread; runOnUiThread runs the rebuild immediately when
		// already on that thread.
		showing_photos = photos_for_page.get(current_page-1);
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				populateRows(showing_photos);
				setGroupTitle();
			}			
		});
	}
	
	private void incrementPage() {
		current_page++;
		showing_photos = photos_for_page.get(current_page-1);
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				populateRows(showing_photos);
				setGroupTitle();
			}			
		});
	}
	
	private void initCompatibilityLayer() 
	{
		try 
		{
			// Looks up startIntentSender with the five-argument signature on the runtime class;
			// when absent or not permitted, the field is left null.
			mStartIntentSender = getClass().getMethod("startIntentSender",START_INTENT_SENDER_SIG);
		} 
		catch (SecurityException | NoSuchMethodException e) 
		{
			// Silently fail
			mStartIntentSender = null;
		}
	}
	
	@Override
	public void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) 
	{
		try 
		{
			// Fires the purchase flow's pending intent with the given fill-in intent; a cancelled
			// intent is only logged.
			pendingIntent.send(this, 0, intent);
		} 
		catch (PendingIntent.CanceledException e) 
		{
			DLog.e("ERROR starting activity for in app purchase", e);
		}
	}
	
	@Override
	public void onPurchaseStateChanged(Consts.PurchaseState purchaseState) {
		// Each final purchase outcome gets its own popup; any other state is ignored.
		switch (purchaseState) {
		case PURCHASED: 
			Popup.popup(this, "Purchase Successful", "You have successfully purchased the calendar subscription.");
			break;
		case CANCELED: 
			Popup.popup(this, "Purchase Cancelled", "You have canceled the calendar subscription purchase and will not be charged.");
			break;
		case REFUNDED: 
			Popup.popup(this, "Purchase Refunded", "Your calendar subscription purchase was recently refunded.  You should still have access to the calendar content until the end of the billing cycle.");
			break;
		case EXPIRED: 
			Popup.popup(this, "Purchase Expired", "Your calendar subscription has expired and you have opted out of renewal.  You can repurchase the subscription at any time.");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheer_calendar;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_CALENDAR;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
}
