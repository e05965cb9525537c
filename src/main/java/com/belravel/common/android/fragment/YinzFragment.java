/*
 * Base fragment that requests a banner ad each time it resumes, shows the ad in one of three
 * forms, and tracks page and ad views for analytics. onCreateView finds the ad frame, image, web
 * and sponsor views. onResume calls refreshAd, which goes through updateAd to ask AdService for
 * the next ad and sets update_pending so that repeated resumes do not stack requests. AdService
 * answers through the AdListener callbacks: onAdReceived stores the ad in dynamic_ad and posts one
 * of the helper Runnables to the Handler made in onCreate. Page-view keys started in onResume and
 * onAdShown are ended with the same key in onPause and onAdGone. mContext, set in onAttach and
 * cleared in onDetach, tells the helpers whether the fragment is still attached.
 */
package com.belravel.common.android.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdVisibilityListener;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.YinzAnalyticsInterface;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.BaseConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 *  Base fragment that handles ad views, sponsor images and page analytics.
 */

public abstract  class YinzFragment extends Fragment 
	implements AdVisibilityListener, View.OnClickListener, YinzAnalyticsInterface, AdService.AdListener
{
	
    protected ViewFormatter format;
    protected LayoutInflater inflate;
    protected Handler handler;
    
    protected boolean attached;
    protected int rotation;
    /**
     * Container where the ad should be
     */
    protected FrameLayout adFrame;
    /**
     * The image view for the ad
     */
    protected ImageView adView;
    /**
     * Image view for the sponsor on the ad
     */
    protected ImageView sponsorImage;
    
    /**
     * Package-private so the helper Runnables can read it; it is null before onAttach and after
     * onDetach, and the image callbacks test it to skip UI work on a detached fragment.
     */
    Context mContext;
    
    protected String analyticsKeyFragRequest;
    protected String analyticsKeyFragLoad;
    protected String analyticsKeyAdView;
    /**
     * Holds the key returned by startPageView in onResume; onPause passes the same key to
     * endPageView, so the two must stay paired.
     */
    protected String analyticsKeyFragView;
    protected String analyticsKeyRequest;
    
    /**
     * The ad source, taken from getDefaultAdSource()
     */
    protected YinzMenuActivity.AdSource adSource;
    
    
    /**
     *  Most fragments will not need the resources below unless they manually set a value to them
     */
    public static int RESOURCE_ID_AD_IMAGE_VIEW;
    public static int RESOURCE_ID_AD_FRAME;
    public static int RESOURCE_ID_WEB_AD_VIEW;
    public static int RESOURCE_ID_SPONSOR_IMAGE;
    public static int LAYOUT_FRAGMENT_BASE;
    public static int FRAGMENT_CHILD_FRAME;
    public static String RESOURCE_STRING_EVENT_MINOR_AD;
    public static String RESOURCE_STRING_RESOURCE_MAJOR_AD;
    public static final String LEAGUE_PARAM = "loading fragment league param";
    
    /**
     * setWebAdView divides BANNER_AD_WIDTH by this width-to-height ratio to get the web ad height:
     * 728/90 (about 8.09) on tablets and 320/50 = 6.4 elsewhere.
     */
    private static final float WEB_ADVIEW_ASPECT_RATIO = (BaseConfig.isTABLET ? (728.0f/90.0f) : (320.0f/50.0f)); 
    //tablets use 728 x 90, other devices 320 x 50
    
    public static String AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING =  "";
    public static String AD_WEB_ANALYTICS_RES_MAJOR_STRING = "";
    /**
     * When this is non-null, setWebAdView fills the placeholder tokens in each web ad URL; when it
     * is null, the URL is loaded unchanged.
     */
    public static String AD_NRL_SITE = null;
    public static final float BANNER_AD_AR = 45.5f/8f;
    /**
     * Pixel width that image ads are scaled to and that web ad sizes are derived from.
     */
    public static int BANNER_AD_WIDTH;
    
    /**
     * The host activity when it implements the analytics interface, otherwise null; updateAd takes
     * the ad's major and minor strings from it unless useFragmentIdsForAds returns true.
     */
    private YinzAnalyticsInterface mAnalyticsInterface;
    private boolean ad_showing;
    WebView webAdView;
    /**
     * True from the moment updateAd sends a request until a callback for that ad clears it.
     */
    private boolean update_pending;
    
    
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// Created on the main thread in onCreate, so every Runnable sent through postOnUiThread
    	// runs on the UI thread.
    	handler = new Handler();
    	format = new ViewFormatter();
    	// Captured once per creation; the orientation helpers read this value, not the current
    	// configuration.
    	rotation = getResources().getConfiguration().orientation;
    	// Chosen once here; updateAd only requests ads when this equals AdSource.BELRAVEL, so
    	// subclasses change it by overriding getDefaultAdSource.
    	adSource = getDefaultAdSource();
    	// A league passed in the arguments is kept so that startActivity can add it to every
    	// intent this fragment launches.
    	if (getArguments() != null && getArguments().containsKey(LEAGUE_PARAM))
    		leagueParam = getArguments().getString(LEAGUE_PARAM);
    	else 
    		leagueParam = null;
    }
    
    /**
     * Overriden by subclasses to return different sources
     */
    protected YinzMenuActivity.AdSource getDefaultAdSource () { return YinzMenuActivity.AdSource.BELRAVEL; }
    
    @Override
    public void onActivityCreated (Bundle state)
    {
    	super.onActivityCreated(state);
    	// populateViews runs here, after both the activity and this fragment's view exist.
    	populateViews();
    }
 
    @Override
    public void onAttach (Activity activity)
    {
    	super.onAttach(activity);
    	inflate = LayoutInflater.from(activity);
    	mContext = activity;
    	attached = true;
    	
    	if (activity instanceof YinzAnalyticsInterface)
    	{
    		mAnalyticsInterface = (YinzAnalyticsInterface) activity;
    	}
    }
    
    @Override
    public void onDetach ()
    {
    	super.onDetach();
    	// Clearing the context makes setWebAdView and requestDoubleClickAd stop early, and makes
    	// the Runnables that test mContext skip their work. It also stops updateAd when it relies
    	// on the activity's analytics strings.
    	mContext = null;
    	mAnalyticsInterface = null;
    }
    
    /**
     * This onCreateView will accept the first layout passed and just add it in to the base layout. Layouts should  implement getLayoutId
     */
    @Override
    public View onCreateView (LayoutInflater infalter, ViewGroup container, Bundle savedInstanceState)
    {
    	DLog.v("ADS", "calling onCreateVIew in yinz frag");
    	// With a shared base layout, the subclass layout from getLayoutId is inflated separately
    	// and added into FRAGMENT_CHILD_FRAME, so the ad views come from the base layout. Without
    	// one, the subclass layout itself has to contain them.
    	if (LAYOUT_FRAGMENT_BASE != 0)
    	{
    		DLog.v("ADS", "Fragment base != 0");
    		View base = inflate.inflate(LAYOUT_FRAGMENT_BASE, container, false);
    		FrameLayout parent = (FrameLayout) base.findViewById(FRAGMENT_CHILD_FRAME);
    		View fragment = inflate.inflate(getLayoutId(), container, false);
    		adFrame = (FrameLayout) base.findViewById(RESOURCE_ID_AD_FRAME);
        	// The image and web ad views are only searched for inside the frame; without a frame
        	// they keep their earlier values, which are null on a first creation.
        	if (adFrame != null)
        	{
	        	adView = (ImageView) adFrame.findViewById(RESOURCE_ID_AD_IMAGE_VIEW);
	        	webAdView = (WebView) adFrame.findViewById(RESOURCE_ID_WEB_AD_VIEW);
        	}
        	sponsorImage = (ImageView) base.findViewById(RESOURCE_ID_SPONSOR_IMAGE);
        	DLog.v("ADS", "Initialiaizng Ad views: frame null: " + (adFrame == null) + " view null: " + (adView == null));
        	parent.addView(fragment);
        	return base;
    	}
    	else
    	{
    		View base = inflate.inflate(getLayoutId(), container, false);
    		adFrame = (FrameLayout) base.findViewById(RESOURCE_ID_AD_FRAME);
        	if (adFrame != null)
        	{
	        	adView = (ImageView) adFrame.findViewById(RESOURCE_ID_AD_IMAGE_VIEW);
	        	webAdView = (WebView) adFrame.findViewById(RESOURCE_ID_WEB_AD_VIEW);
        		
        	}
        	sponsorImage = (ImageView) base.findViewById(RESOURCE_ID_SPONSOR_IMAGE);
        	DLog.v("ADS", "Initialiaizng Ad views: frame null: " + (adFrame == null) + " view null: " + (adView == null));
        	return base;
    	}
    }
    
    @Override
    public void onResume ()
    {
    	super.onResume();
    	// refreshAd runs before the page view starts, and it sends nothing while an earlier
    	// request is still pending.
    	refreshAd();
    	if (AnalyticsManager.ANALYTICS_ENABLED && usesSimpleAnalytics())
    	{
	    	analyticsKeyFragView = AnalyticsManager.startPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), getAnalyticsGanString(), getAnalyticsTeamId());
    	}
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	// Same condition as in onResume, so a key started there is ended here.
    	if (AnalyticsManager.ANALYTICS_ENABLED && usesSimpleAnalytics())
    	{
    		AnalyticsManager.endPageView(analyticsKeyFragView);
    	}
    }
    
    /**
     * Requests a new ad unless an update is already pending
     */
    protected void refreshAd ()
    {
    	// update_pending is set when a request goes out and cleared by onAdError, on receipt of a
    	// non-web ad, or when the web ad page finishes loading.
    	if (!updatePending())
    	{
    		DLog.v("ADS", "update not pending, calling updateAd()");
    		updateAd();
    	}
    }
    
    protected int getLayoutId ()
    {
    	// By default this returns the base layout itself; subclasses override it to supply their
    	// own content layout.
    	return LAYOUT_FRAGMENT_BASE;
    }

	@Override
	public void onClick(View arg0) {
		
	}
	
	/**
	 * Called from onActivityCreated; subclasses override it to fill their views
	 */
	protected void populateViews ()
	{
		
	}
	
	public void postOnUiThread (Runnable r)
	{
		// Before onCreate the handler is null, and the Runnable is dropped without running.
		if (handler != null)
		{
			handler.post(r);
		}
	}
	
	/**
	 * A safe method to set a view's visibility on the UI thread that double checks that the view is not null. Useful with ads.
	 * @param v
	 * @param visibility
	 */
	
	protected void setViewVisibility (final View v, final int visibility)
	{
		postOnUiThread(new Runnable () {
			public void run ()
			{
				// The null check happens when the Runnable runs, so callers may pass a view that
				// the layout never contained.
				if (v != null)
				{
					v.setVisibility(visibility);
				}
			}
		});
	}

	@Override
	public int getAnalyticsMajorResource() {
		return 0;
	}

	@Override
	public String getAnalyticsMajorString() {
		// A resource id of 0 means there is no analytics string, and callers get null.
		if (getAnalyticsMajorResource() == 0)
		{
			return null;
		}
		return getResources().getString(getAnalyticsMajorResource());
	}

	@Override
	public int getAnalyticsMinorResource() {
		return 0;
	}
	
	@Override
	public String getAnalyticsMinorString() {
		int resource = getAnalyticsMinorResource();
		if (resource == 0)
		{
			return null;
		}
		return getResources().getString(resource);
	}


	@Override
	public boolean usesSimpleAnalytics() {
		return true;
	}
	
	public String getAnalyticsTeamId ()
	{
		// A team id is only reported when multiple URLs are configured; otherwise this returns
		// null.
		if (BaseConfig.MULTIPLE_URLS)
		{
			return BaseConfig.CURRENT_URL_ID;
		}
		return null;
	}
	
	/**
	 * Joins major and minor with no separator and ensures a trailing slash. For example, "Scores"
	 * and "Live" give "ScoresLive/", a null major with minor "Live" gives "Live/", and two nulls
	 * give null. An empty major with no minor stays "" with no slash.
	 */
	protected String getAnalyticsGanString ()
	{
		String major = getAnalyticsMajorString();
		String minor = getAnalyticsMinorString();
		if (minor != null && minor.length() > 0)
		{
			major = (major == null) ? minor : major + minor;
		}
		if (major == null)
		{
			return null;
		}
		if (major.length() > 0 && major.charAt(major.length() - 1) != '/')
		{
			major += '/';
		}
		return major;
	}
	
    
    protected boolean isLandscapeOrientation () {
        return this.rotation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected boolean isPortraitOrientation () {
        // An undefined orientation counts as portrait.
        return (this.rotation == Configuration.ORIENTATION_PORTRAIT || this.rotation == Configuration.ORIENTATION_UNDEFINED);
    }
    
	private void updateAd ()
	{
		updateAd(false);
	}
    
    private void updateAd (boolean forceUpdate)
	{
    	// A new 8-digit PAGE_ID is made for every request. The field is static, so all fragments
    	// share the latest value, and setWebAdView uses it for ?PAGEID?.
    	PAGE_ID = getRandomPageId(); 
    	DLog.v("ADS", "Calling updateAd() in Fragment: fragment object id: " + hashCode());
    	// Returns early when there is neither a complete image ad slot (frame and image view) nor
    	// a sponsor view to fill.
    	if ( (adFrame == null || adView == null) && sponsorImage == null)
    	{
    		DLog.v("ADS", "Found null views in fragment updateAd(): fragment object id: " + hashCode());
    		return;
    	}
    	// A tap on the banner image opens the clickthrough of the ad it shows.
    	if (adView != null) adView.setOnClickListener(v -> {
    		// dynamic_ad is read at tap time, so a tap follows whichever ad arrived last.
    		if (dynamic_ad != null && !TextUtils.isEmpty(dynamic_ad.clickthrough_url))
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dynamic_ad.clickthrough_url)));
    	});
    	
    	DLog.v("ADS", "Ad source: " + adSource);
    	if (adSource == YinzMenuActivity.AdSource.BELRAVEL)
    	{
    		YinzAnalyticsInterface temp = null;
    		// The major and minor strings for the request come either from this fragment or from
    		// the attached activity when it implements the interface.
    		if (useFragmentIdsForAds())
    		{ 
    			temp = this;
    		}
    		else
    		{
    			DLog.v("Requesting yc ad");
    			// While detached, no request is sent and update_pending stays false, so the next
    			// refreshAd tries again.
    			if (this.mContext == null)
    			{
    				return;
    			}
    			if (mAnalyticsInterface != null)
    			{
    				temp = mAnalyticsInterface;
    			}
    		}
    		if (temp != null)
    		{
				// Set before the call, so a callback that arrives during getNextAd can still clear
				// it.
				this.update_pending = true;
    			DLog.v("ADS", "Requesting next ad for major: " + temp.getAnalyticsMajorString() + " minor: " + temp.getAnalyticsMinorString());
				AdService.getNextAd(temp.getAnalyticsMajorString(),
					temp.getAnalyticsMinorString(), this, forceUpdate);
    		}
    		else
    		{
    			DLog.v("ADS", "interface is null");
    		}
    	}
    
	}
    
    public boolean updatePending ()
    {
    	return update_pending;
    }
    
    public boolean adShowing ()
    {
    	return ad_showing;
    }
    
    /**
     * The current ad shown
     */
    AdsData.Ad dynamic_ad;
    
    /**
     * Loads an ad from a web view
     */
    
    protected void setWebAdView (final AdsData.Ad ad)
    {
    
    	if (mContext == null)
    	{
			return;
    	}
    		
    	// The height is width divided by the aspect ratio, truncated to an int; for example, a 640
    	// px phone width gives 640 / 6.4 = 100 px.
    	final int web_ad_height = (int) (BANNER_AD_WIDTH/WEB_ADVIEW_ASPECT_RATIO);
    	if (BaseConfig.isTABLET) 
    	{
    		// On tablets the frame-layout parameters are 40 dp wider than the banner width.
    		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BANNER_AD_WIDTH + UiUtils.pixelsFromDips(40, mContext), web_ad_height); 
    		// Non-persistent ads get an 18 dp top margin on both tablets and phones.
    		if (!ad.persistent)
    		{
    			params.topMargin = UiUtils.pixelsFromDips(18, mContext);  
    		}
    		webAdView.setLayoutParams(params);
		}
		else
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (BANNER_AD_WIDTH, web_ad_height); 
			if (!ad.persistent)
		    {
				params.topMargin = UiUtils.pixelsFromDips(18, mContext);
		    }
			// -1 is RelativeLayout.TRUE, which centres the web ad in its parent.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			webAdView.setLayoutParams(params);	
			
			//prevent scrolling
			webAdView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					 // Consuming only move events lets taps reach the page while drags do nothing.
					 return (event.getAction() == MotionEvent.ACTION_MOVE);
				}
				
			});
		}
		
		
        webAdView.getSettings().setSupportZoom(true);
        webAdView.getSettings().setBuiltInZoomControls(false);
        webAdView.setWebViewClient(new WebViewClient ()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				DLog.v("ADS", "WebViewActivity callback shouldOverride for url: " + url);
				// Any navigation away from the ad's own URL opens through this fragment's
				// startActivity, which adds the league extra, and is logged as an ad event;
				// returning true keeps the web view on the ad.
				if (!url.equals(ad.web_ad_url)) //if we run into an outside link
				{
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	            	startActivity(i);
	            	AnalyticsManager.registerEvent(
	            			RESOURCE_STRING_RESOURCE_MAJOR_AD,
	            			ad.id,
	            			RESOURCE_STRING_EVENT_MINOR_AD,
	            			getAnalyticsTeamId());
	            	
	            	return true;	
				}
				return false;
			}
			
			@Override
			public void onPageFinished (WebView view, String url)
			{
				DLog.v("ADS", "WebViewActivity callback onPageFinished for url: " + url);
				super.onPageFinished(view, url);
				// Cleared when any URL finishes loading, not only the ad's own page.
				update_pending = false;
				// Only the ad's own page starts an ad view, and its key replaces whatever
				// onAdShown stored.
				if (url.equals(ad.web_ad_url))
				{
					analyticsKeyAdView = AnalyticsManager.startPageView(AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING, ad.id, null, getAnalyticsTeamId());
				}
			}
		
		}
		);
       
        // The placeholders are rewritten in the ad object itself before loading, so the URL
        // comparisons in the client above see the substituted URL, and a later call on the same ad
        // finds no tokens left.
        if (AD_NRL_SITE != null)
        {
	    	ad.web_ad_url = ad.web_ad_url.replace("?SITE?", AD_NRL_SITE);
	    	// PAGE_ID here is the one made by the latest updateAd; ?RANDOM? gets another 8-digit
	    	// id drawn after it.
	    	ad.web_ad_url = ad.web_ad_url.replace("?RANDOM?", getRandomIdNotMatching(PAGE_ID));
	    	ad.web_ad_url = ad.web_ad_url.replace("?PAGEID?", PAGE_ID);
	    	ad.web_ad_url = ad.web_ad_url.replace("?CUSTOMER?", "ANDROID.APP");
	    	// Tablet requests get a page-type segment; other devices get an empty string.
	    	ad.web_ad_url = ad.web_ad_url.replace("?PAGETYPE?", BaseConfig.isTABLET ? "/pagetype=RETINA" : "");
	    	try
	    	{	
	    		ad.web_ad_url = ad.web_ad_url.replace("?USERAGENT?", URLEncoder.encode("Mozilla/5.0 (Linux; U; Android 4.0.4; en-gb; GT-I9300 Build/IMM76D) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30", "UTF-8"));
	    	}
	        catch (UnsupportedEncodingException e)
	        {
	        	// If encoding fails, the ?USERAGENT? token stays in the URL.
	        	DLog.e("Couldn't encode URL: " + ad.web_ad_url, e);
	        } 	
        }
    	
		DLog.v("ADS", "Attempting to load : " + ad.web_ad_url);
    	webAdView.loadUrl(ad.web_ad_url);    
		// adFrame is used without a check here, so this path expects onCreateView to have found
		// it.
		adFrame.setVisibility(View.VISIBLE);
		
		
    }
    
    private String getRandomPageId ()
    {
    	double random = Math.random();
    	// The result is always 8 digits: floor(random * 90000000) lies in 0..89999999, so the sum
    	// spans 10000000..99999999; for example, 0.5 gives 55000000.
    	return Long.toString(10000000 + ((long)Math.floor(random * 90000000)));
    }
    
    private String getRandomIdNotMatching (String id)
    {
    	String random = id;
    	while (random == id)
    	{
    		random = getRandomPageId();
    	}
    	return random;
    }
    
    public static String PAGE_ID;
    
    /**
     * Subclasses return true so that their own analytics strings, rather than the activity's, pick
     * the ad.
     */
    protected boolean useFragmentIdsForAds ()
    {
    	return false;
    }
    
    private AdView gAdView;
    
    /**
     * Reached on the UI thread through DynamicAdRequester. adView, webAdView and adFrame are used
     * without checks, so the ad frame has to contain the image and web views.
     */
    final void requestDoubleClickAd (String adUnitId)
    {
    	adView.setVisibility(View.GONE);
    	webAdView.setVisibility(View.GONE);
    	
    	// With no unit id or no context, the whole frame is hidden rather than left empty.
    	if (adUnitId == null || adUnitId.length() <= 0 || mContext == null)
    	{
    		adFrame.setVisibility(View.GONE);
    		return;
    	}
    	PublisherAdView view = new PublisherAdView(mContext);
		// SMART_BANNER sizes the banner to the width of the screen.
		final AdSize size = AdSize.SMART_BANNER;
    	view.setAdSizes(size);
    	view.setAdUnitId(adUnitId);
    	
    	view.setAdListener(new com.google.android.gms.ads.AdListener () {

			@Override
			public void onAdLoaded() 
			{

			}
    		
			@Override
			public void onAdFailedToLoad(int errorCode) {
				DLog.v("ADS", "Ad error: " + errorCode);
			}
    	
    	});
    	// Clears earlier banners from the frame, keeping adView and webAdView in it.
    	for (int i = adFrame.getChildCount() - 1; i >= 0; i--)
    	{
    		// Walking from the last child down keeps the indexes of the children not yet checked
    		// stable while views are removed.
    		if (adFrame.getChildAt(i) instanceof PublisherAdView) adFrame.removeViewAt(i);
    	}
    	adFrame.addView(view);
    	adFrame.setVisibility(View.VISIBLE);
    	PublisherAdRequest request = new PublisherAdRequest.Builder().build();
    	view.loadAd(request);
    }
    
    protected String leagueParam;
    
    /**
     * Add in league param, if it has one otherwise see parent has a league param and use that 
     */
    @Override
    public void startActivity (Intent intent)
    {
    	// The fragment's own league wins and overwrites any extra already on the intent; the
    	// activity's override is added only when the intent has no such extra.
    	if (leagueParam != null)
    	{
    		intent.putExtra("YinzMenuActiivty override league param", leagueParam);
    	}
    	else if (getActivity() instanceof YinzActivity &&
    			((YinzActivity) getActivity()).getOverrideLeagueString() != null &&
    			!intent.hasExtra("YinzMenuActiivty override league param"))
    	{
    		intent.putExtra("YinzMenuActiivty override league param", 
    				((YinzActivity) getActivity()).getOverrideLeagueString());
    	}
    	super.startActivity(intent);
    	
    }
    
    @Override
    public void startActivity (Intent intent, Bundle b)
    {
    	// Follows the same league rule as the one-argument overload.
    	if (leagueParam != null)
    	{
    		intent.putExtra("YinzMenuActiivty override league param", leagueParam);
    	}
    	else if (getActivity() instanceof YinzActivity &&
    			((YinzActivity) getActivity()).getOverrideLeagueString() != null &&
    			!intent.hasExtra("YinzMenuActiivty override league param"))
    	{
    		intent.putExtra("YinzMenuActiivty override league param", 
    				((YinzActivity) getActivity()).getOverrideLeagueString());
    	}
    	super.startActivity(intent, b);
    }

	@Override
	public void onAdShown(AdsData.Ad ad) {
		// Starts the ad view with an empty team id. onAdGone ends the stored key, and a later web
		// ad page load overwrites it.
		this.analyticsKeyAdView = AnalyticsManager.startPageView(AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING, ad.id, null, "");
	}

	@Override
	public void onAdGone(AdsData.Ad ad) {
		// Ends whichever ad-view key was stored last, whether by onAdShown or by a web ad page
		// finishing.
		AnalyticsManager.endPageView(analyticsKeyAdView);
	}

	@Override
	public void onAdReceived(AdsData.Ad ad) {
		// Stored first so that the posted Runnables and the tap listener read this ad.
		dynamic_ad = ad;
		// Doubleclick ads and image-only ads finish the request now; an ad with only a web URL
		// stays pending until its page finishes.
		if (!TextUtils.isEmpty(ad.doubleclick_id) || TextUtils.isEmpty(ad.web_ad_url)) this.update_pending = false;
		// The order of choice is doubleclick id, then web URL, then image; for example, an ad with
		// both a doubleclick id and a web URL is shown as a doubleclick banner. Cached images are
		// drawn directly, and others are fetched on the handler and drawn through AdImageListener.
		if (!TextUtils.isEmpty(ad.doubleclick_id)) postOnUiThread(new DynamicAdRequester(this));
		else if (!TextUtils.isEmpty(ad.web_ad_url)) { postOnUiThread(new AdViewHider(this)); postOnUiThread(new WebAdShower(this)); }
		else if (ImageCache.containsImageForUrl(ad.image_url)) postOnUiThread(new AdImageSetter(this, ImageCache.cachedImageForUrl(ad.image_url)));
		else ImageCache.retreiveImage(handler, ad.image_url, new AdImageListener(this), ad);
	}

	@Override
	public void onAdError() {
		// Clearing the flag lets the next refreshAd send a new request.
		this.update_pending = false;
		postOnUiThread(new Runnable () {
			public void run ()
			{
				setViewVisibility(adFrame, View.GONE);
			}
		});
		
	}

	@Override
	public void onSponsorReceived(AdsData.Ad ad) {
		if (ad != null)
		{
			DLog.v("ADS", "Calling onSponsorReceived(): sposnor iamge url: " + ad.image_url);
		}
		else
		{
			DLog.v("ADS", "Calling onSponsorReceived(): sponsor is null");
		}
		
		// A missing or blank sponsor hides the sponsor view instead of leaving an older image on
		// it.
		if (ad == null || ad.isBlank())
		{
			DLog.v("ADS", "Sponsor 3");
			if (sponsorImage != null)
			{
				postOnUiThread(new Runnable () {
					public void run ()
					{
						sponsorImage.setVisibility(View.GONE);
					}
				});
			}
			return;
		}
		
		// On a cache miss the image is fetched on the handler and applied later through the
		// callback below.
		if (!ImageCache.containsImageForUrl(ad.image_url))
		{
			//image is not cached yet, fetch it
			DLog.v("ADS", "Sponsor 1");
			ImageCache.retreiveImage(handler, ad.image_url, new ImageCache.ImageCacheListener () {
				public void onImageRetreived (String url ,final Bitmap image, Object object)
				{
					DLog.v("ADS", "Sponsor onImageRetrieved");
					if (sponsorImage != null)
					{
						DLog.v("ADS", "Sponsor onImageRetrieved image not null");
						postOnUiThread(new Runnable () {
							public void run ()
							{
								// The fetch may finish after onDetach, so the image is only
								// applied while the context is still set.
								if (mContext != null)
								{
									DLog.v("ADS", "Setting sponsor image");
									sponsorImage.setImageBitmap(image);
									sponsorImage.setVisibility(View.VISIBLE);
								}
								else
								{
									DLog.v("ADS", "Sponsor 2");
								}
							}
						});
					}
					
				}
			}, ad);
			
		}
		else
		{
			Bitmap cached_image = ImageCache.cachedImageForUrl(ad.image_url);
			if (sponsorImage != null)
			{
				final Bitmap image = cached_image;
				postOnUiThread(new Runnable () {
					public void run ()
					{
						// Same attachment check as on the fetch path, since the post may run after
						// detach.
						if (mContext != null) 
						{
							sponsorImage.setImageBitmap(image);
							sponsorImage.setVisibility(View.VISIBLE);
						}	
					}
				});
			}
		}
		
	}
	
}
