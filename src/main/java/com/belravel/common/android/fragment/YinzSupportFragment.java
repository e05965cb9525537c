/*
 * Base fragment that builds its view from a subclass layout, optionally wrapped in a shared frame,
 * and finds the ad, web ad and sponsor views by static resource ids. On each resume, refreshAd
 * asks AdService for the next ad unless a request is still pending. The reply is stored in
 * dynamic_ad, and one of the package runnables shows it as a DoubleClick banner, a web page or a
 * bitmap; a sponsor reply sets or hides the sponsor image. The update_pending flag is shared by
 * these callbacks and gates new requests. The fragment also starts and ends analytics page views
 * and adds a league extra to the activities it starts.
 */
package com.belravel.common.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.belravel.common.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdVisibilityListener;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.analytics.YinzAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.config.BaseConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class YinzSupportFragment extends Fragment implements AdVisibilityListener, android.view.View.OnClickListener, YinzAnalyticsInterface, FacebookCallback<Sharer.Result>  {

    /**
     * Created in onCreate and registered with shareDialog, with this fragment as the callback, so
     * share results are delivered to onSuccess, onCancel or onError.
     */
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;

    protected LayoutInflater inflate;
    protected Handler handler;
    protected boolean attached;
    /**
     * Keys returned by AnalyticsManager.startPageView and kept so the same view can be ended
     * later: analyticsKeyFragView for the page and analyticsKeyAdView for the ad.
     */
    protected String analyticsKeyFragView, analyticsKeyRequest, analyticsKeyAdView, analyticsKeyFragRequest, analyticsKeyFragLoad;

    /**
     * Set true just before AdService.getNextAd is called; while it is true, refreshAd skips new
     * requests.
     */
    boolean update_pending;
    private boolean ad_showing;
    public static AdService.AdMediaListener adMediaListener;
    protected YinzMenuActivity.AdSource adSource;
    /**
     * Last ad received from AdService. The posted runnables and the banner click handler read it
     * when they run, so a later reply replaces what they act on.
     */
    AdsData.Ad dynamic_ad;

    /**
     * Configuration orientation read in onCreate: 1 is portrait, 2 is landscape and 0 is
     * undefined.
     */
    protected int rotation;
    protected FrameLayout adFrame;
    protected ImageView adView;
    protected ImageView sponsorImage;
    /**
     * Resource ids set from outside before views are built. As static ints they start at zero, and
     * a zero LAYOUT_FRAGMENT_BASE makes onCreateView inflate the subclass layout on its own.
     */
    public static int LAYOUT_FRAGMENT_BASE;
    public static int FRAGMENT_CHILD_FRAME;
    public static int RESOURCE_ID_WEB_AD_VIEW;
    public static int RESOURCE_ID_AD_FRAME;
    public static int RESOURCE_ID_AD_IMAGE_VIEW;
    public static int RESOURCE_ID_SPONSOR_IMAGE;
    /**
     * Banner width: used as the LayoutParams width of the web ad view and passed to ImageFormatter
     * for bitmap banners.
     */
    public static int BANNER_AD_WIDTH;
    public static final String LEAGUE_PARAM = "loading fragment league param";
    public static final float BANNER_AD_AR = 5.6875f;
    /**
     * Width divided by height for the web ad. setWebAdView divides BANNER_AD_WIDTH by this value;
     * for example, 640 / 6.4 gives a view 100 pixels high on a phone.
     */
    private static final float WEB_ADVIEW_ASPECT_RATIO = BaseConfig.isTABLET ? 8.088889f : 6.4f;
    /**
     * Regenerated on every updateAd and substituted into web ad URLs. It is static, so all
     * instances share the latest value.
     */
    public static String PAGE_ID;

    protected ViewFormatter format;

    protected ThirdPartyAnalyticsInterface thirdPartyAnalyticsInterface;
    private AdView gAdView;
    /**
     * Major string used as the key for ad page views, both when a bitmap ad is shown and when a
     * web ad page finishes loading.
     */
    public static String AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING = "";
    public static String AD_WEB_ANALYTICS_RES_MAJOR_STRING = "";
    public static String RESOURCE_STRING_RESOURCE_MAJOR_AD, RESOURCE_STRING_EVENT_MINOR_AD;

    protected String leagueParam;

    /**
     * When this is non-null, setWebAdView fills the placeholder tokens of web_ad_url; when it is
     * null, the URL loads as received.
     */
    public static String AD_NRL_SITE;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onCreateView uses this inflater, built from the attach context, instead of the inflater
        // parameter it receives.
        inflate = LayoutInflater.from(context);
        attached = true;
    }

    @Override
    public void onCreate(Bundle outState) {

        super.onCreate(outState);

        // Created without a Looper argument, so it binds to the thread running onCreate, the main
        // thread. postOnUiThread drops runnables until this handler exists.
        handler = new Handler();

        format = new ViewFormatter();

        // Read only once, here; the orientation checks compare against this stored value.
        rotation = getResources().getConfiguration().orientation;

        // Must be set before onResume, since updateAd only requests ads when this is BELRAVEL.
        adSource = this.getDefaultAdSource();


        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(
                callbackManager,
                this
        );

        //This handles if this fragment was instrantiated with a league param to start a new activity with
        if (getArguments() != null && getArguments().containsKey(LEAGUE_PARAM))
            this.leagueParam = getArguments().getString(LEAGUE_PARAM);
        else
            this.leagueParam = null;

    }

    /**
     * Subclasses override this to choose another source; any value other than BELRAVEL makes
     * updateAd request nothing.
     */
    protected YinzMenuActivity.AdSource getDefaultAdSource(){
        return YinzMenuActivity.AdSource.BELRAVEL;
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);

        // Runs after onCreateView, so the views found there are available to the subclass hook.
        populateViews();

    }

    protected void populateViews(){}


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only once the fragment is added, because the minor string needs the fragment's
        // resources. Becoming visible starts a page view and stores its key; becoming hidden ends
        // the stored key.
        if (isAdded())
        {
            if (isVisibleToUser) {
                DLog.v("Analytics", "Start page view in YinzSupportFragment for " + getAnalyticsMajorString());
                analyticsKeyFragView = AnalyticsManager.startPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), getAnalyticsGanString(), getAnalyticsTeamId());
            } else if (analyticsKeyFragView != null) {
                DLog.v("Analytics", "End page view in YinzSupportFragment for " + analyticsKeyFragView);
                AnalyticsManager.endPageView(analyticsKeyFragView);
            }
        }
    }


    @Override
    public boolean usesSimpleAnalytics()
    {
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState){

        DLog.v("ADS","calling onCreateVIew in yinz frag");

        View view;
        // With a base layout, the subclass layout is inflated separately and placed into
        // FRAGMENT_CHILD_FRAME, and the ad views are looked up in the base root. Without one, they
        // are looked up in the subclass layout itself.
        if (LAYOUT_FRAGMENT_BASE != 0)
        {
            DLog.v("ADS","Fragment base != 0");
            View root = inflate.inflate(LAYOUT_FRAGMENT_BASE, container, false);
            FrameLayout child = (FrameLayout)root.findViewById(FRAGMENT_CHILD_FRAME);
            view = inflate.inflate(getLayoutId(), container, false);

            adFrame = (FrameLayout)root.findViewById(RESOURCE_ID_AD_FRAME);

            if (adFrame != null) {

                // These views are looked up inside adFrame, so they stay null when the layout has
                // no ad frame.
                adView = (ImageView) adFrame.findViewById(RESOURCE_ID_AD_IMAGE_VIEW);
                webAdView = (WebView) adFrame.findViewById(RESOURCE_ID_WEB_AD_VIEW);

            }
            this.sponsorImage = (ImageView)root.findViewById(RESOURCE_ID_SPONSOR_IMAGE);

            DLog.v("ADS","Initialiaizng Ad views: frame null: " + (adFrame == null) + " view null: " + (adView == null));

            // The subclass view was inflated with attachToRoot false, so it is added to the child
            // frame explicitly here.
            child.addView(view);
            view = root;

        } else
        {
            view = inflate.inflate(getLayoutId(), container, false);

            adFrame = (FrameLayout)view.findViewById(RESOURCE_ID_AD_FRAME);

            if (adFrame != null) {

                adView = (ImageView) adFrame.findViewById(RESOURCE_ID_AD_IMAGE_VIEW);
                webAdView = (WebView) adFrame.findViewById(RESOURCE_ID_WEB_AD_VIEW);

            }

            this.sponsorImage = (ImageView)view.findViewById(RESOURCE_ID_SPONSOR_IMAGE);

            DLog.v("ADS","Initialiaizng Ad views: frame null: " + (adFrame == null) + " view null: " + (adView == null));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for a fresh ad unless the previous request is still pending.
        refreshAd();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passes the key stored by setUserVisibleHint, which is null when no page view was
        // started.
        AnalyticsManager.endPageView(analyticsKeyFragView);
    }

    /**
     * Defaults to the base layout id, so subclasses override this to supply their own content
     * layout.
     */
    protected int getLayoutId(){
        return LAYOUT_FRAGMENT_BASE;
    }

    /**
     * Runnables posted before onCreate are dropped, because handler is still null at that point.
     */
    public void postOnUiThread(Runnable r){
        if (handler != null)
            handler.post(r);
    }

    /**
     * Posts the change instead of applying it, so callers on any thread can use this. A null view
     * is skipped when the runnable runs.
     */
    protected void setViewVisibility(final View v, final int visibility)
    {
        postOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (v != null)
                    v.setVisibility(visibility);

            }
        });
    }


    @Override
    public int getAnalyticsMajorResource() {
        return 0;
    }

    /**
     * Resolves the string through the application rather than the fragment, so it works while
     * detached; a resource of zero means there is no major string.
     */
    @Override
    public String getAnalyticsMajorString() {
        if (this.getAnalyticsMajorResource() == 0)
            return null;

        return BaseApplication.getInstance().getString(getAnalyticsMajorResource());
    }


    @Override
    public int getAnalyticsMinorResource() {
        return 0;
    }

    /**
     * Uses the fragment's own resources, so the fragment must be attached when this is called.
     */
    @Override
    public String getAnalyticsMinorString() {
        int majorRes = getAnalyticsMinorResource();
        if (majorRes == 0)
            return null;
        return getResources().getString(majorRes);
    }

    /**
     * Only builds with multiple URLs report a team id, which is the id of the current URL; all
     * other builds report null.
     */
    public String getAnalyticsTeamId()
    {
        if (BaseConfig.MULTIPLE_URLS)
            return BaseConfig.CURRENT_URL_ID;
        return null;
    }

    /**
     * Joins major and minor and ensures one trailing slash. For example, major "scores" and minor
     * "live" give "scoreslive/", and major "news/" alone stays "news/". When both are null or
     * empty, the result is null.
     */
    protected String getAnalyticsGanString()
    {
        String r = getAnalyticsMajorString();
        String m = getAnalyticsMinorString();
        if (m != null && m.length() > 0)
            r = r == null ? m : r + m;
        if (TextUtils.isEmpty(r))
            return null;
        else if (r.charAt(r.length() - 1) != '/')
            return r + '/';
        else
            return r;
    }

    /**
     * 2 is Configuration's landscape value; the portrait check below also accepts 0, the undefined
     * value.
     */
    protected boolean isLandscapeOrientation(){
        return rotation == 2;
    }

    protected boolean isPortraitOrientation(){
        return rotation == 1 || rotation == 0;
    }

    @Override
    public void onClick(View v) {
        //implemented in subclasses, super shouldn't call this
    }

    // Facebook Stuff

    @Override
    public void onSuccess(Sharer.Result result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }

    /* WebView ad stuff */
    WebView webAdView;

    /**
     * update_pending is cleared by onAdError, by a received double-click or image ad, or by the web
     * ad page finishing, so one request runs at a time.
     */
    protected void refreshAd()
    {
        if (!updatePending())
        {
            DLog.v("ADS","update not pending, calling updateAd()");
            updateAd();
        }
    }

    private void updateAd()
    {
        // Regular refreshes do not force retrieval.
        this.updateAd(false);
    }

    /* forceRetrieval is passed on to AdService.getNextAd() */
    private void updateAd(boolean forceRetrieval)
    {
        // Each request gets a new eight-digit page id, which setWebAdView reads later when filling
        // the web ad URL.
        PAGE_ID = getRandomPageId();
        DLog.v("ADS","Calling updateAd() in Fragment: fragment object id: " + this.hashCode());
        // Continues when both the banner frame and image view exist, or when a sponsor image
        // exists; otherwise nothing is requested.
        if ((this.adFrame != null && this.adView != null) || this.sponsorImage != null)
        {
            // A tap on the banner image opens the clickthrough of the ad it shows.
            if (adView != null) adView.setOnClickListener(v -> {
                // Reads dynamic_ad at tap time, so a tap follows whichever ad arrived last.
                if (dynamic_ad != null && !TextUtils.isEmpty(dynamic_ad.clickthrough_url))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dynamic_ad.clickthrough_url)));
            });
            DLog.v("ADS","Ad source: " + adSource);
            // Any other ad source requests nothing here.
            if (this.adSource == YinzMenuActivity.AdSource.BELRAVEL)
            {
                final YinzAnalyticsInterface analyticsInterface;
                // Ads are keyed by this fragment's analytics strings when useFragmentIdsForAds is
                // true, and otherwise by the host activity's strings. No request is made when the
                // activity lacks that interface.
                if (this.useFragmentIdsForAds()) {
                    analyticsInterface = this;
                } else {
                    DLog.v("ADS","Requesting yc ad");
                    FragmentActivity activity = getActivity();
                    // A detached fragment returns before marking a request pending.
                    if (activity == null)
                        return;

                    if (activity instanceof YinzAnalyticsInterface) {
                        analyticsInterface = (YinzAnalyticsInterface) activity;
                    } else {
                        analyticsInterface = null;
                    }
                }
                if (analyticsInterface != null)
                {
                    // Marked before the call, so a refresh that happens during the request is
                    // skipped.
                    update_pending = true;
                    DLog.v("ADS","Requesting next ad for major: " + analyticsInterface.getAnalyticsMajorString() + " minor: " + analyticsInterface.getAnalyticsMinorString());
                    AdService.getNextAd(analyticsInterface.getAnalyticsMajorString(), analyticsInterface.getAnalyticsMinorString(), new AdService.AdListener() {

                        @Override
                        public void onAdReceived(AdsData.Ad ad) {
                            dynamic_ad = ad;
                            // The flag clears at once for DoubleClick ads and for ads without a
                            // web URL; a web ad keeps it set until onPageFinished. For example, an
                            // ad with only image_url clears the flag here, while one with only
                            // web_ad_url stays pending.
                            if (!TextUtils.isEmpty(ad.doubleclick_id) || TextUtils.isEmpty(ad.web_ad_url)) update_pending = false;
                            // One display path is chosen, in this order: DoubleClick id, web URL,
                            // cached bitmap, then a download. The download passes the ad as its
                            // tag, so AdImageListener can report it as shown.
                            if (!TextUtils.isEmpty(ad.doubleclick_id)) postOnUiThread(new DoubleClickAdRunnable(YinzSupportFragment.this));
                            else if (!TextUtils.isEmpty(ad.web_ad_url)) { postOnUiThread(new HideAdRunnable(YinzSupportFragment.this)); postOnUiThread(new ShowWebAdRunnable(YinzSupportFragment.this)); }
                            else if (ImageCache.containsImageForUrl(ad.image_url)) postOnUiThread(new SetAdImageRunnable(YinzSupportFragment.this, ImageCache.cachedImageForUrl(ad.image_url)));
                            else ImageCache.retreiveImage(handler, ad.image_url, new AdImageListener(YinzSupportFragment.this), ad);
                        }

                        @Override
                        public void onSponsorReceived(AdsData.Ad sponsor) {
                            if (sponsor != null) {
                                DLog.v("ADS", "Calling onSponsorReceived(): sposnor iamge url: " + sponsor.image_url);
                            }else{
                                DLog.v("ADS", "Calling onSponsorReceived(): sponsor is null");
                            }
                            // A missing or blank sponsor hides the sponsor image and stops here.
                            if (sponsor == null || sponsor.isBlank())
                            {
                                DLog.v("ADS","Sponsor 3");
                                if (sponsorImage != null )
                                    postOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sponsorImage.setVisibility(View.GONE);
                                        }
                                    });
                                return;
                            }

                            if (ImageCache.containsImageForUrl(sponsor.image_url))
                            {
                                final Bitmap bitmap = ImageCache.cachedImageForUrl(sponsor.image_url);
                                if (sponsorImage != null)
                                    postOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity check skips the image update once the
                                            // fragment has left its activity.
                                            if (getActivity() != null) {
                                                sponsorImage.setImageBitmap(bitmap);
                                                sponsorImage.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                            } else {
                                DLog.v("ADS","Sponsor 1");
                                // Downloads the sponsor bitmap on the same handler and shows it
                                // once retrieved, under the same activity check.
                                ImageCache.retreiveImage(handler,sponsor.image_url, new ImageCache.ImageCacheListener() {
                                    @Override
                                    public void onImageRetreived(String url, final Bitmap bitmap, Object tag) {
                                        DLog.v("ADS","Sponsor onImageRetrieved");
                                        if (sponsorImage != null){
                                            DLog.v("ADS","Sponsor onImageRetrieved image not null");
                                            postOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (getActivity() != null) {
                                                        DLog.v("ADS","Setting sponsor image");
                                                        sponsorImage.setImageBitmap(bitmap);
                                                        sponsorImage.setVisibility(View.VISIBLE);
                                                    }else{
                                                        DLog.v("ADS","Sponsor 2");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }, sponsor);
                            }

                        }

                        @Override
                        public void onAdError() {
                            // Clears the pending flag so the next resume can retry, then hides the
                            // frame. Because of the outer post plus setViewVisibility's own post,
                            // the hide runs two handler turns later.
                            update_pending = false;
                            postOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    setViewVisibility(adFrame, View.GONE);
                                }
                            });
                        }
                    }, forceRetrieval);
                } else {
                    DLog.v("ADS","interface is null");
                }

            }
        }
        else
        {
            DLog.v("ADS","Found null views in fragment updateAd(): fragment object id: " + this.hashCode());
        }
    }



    protected boolean useFragmentIdsForAds()
    {
        return false;
    }

    public boolean updatePending()
    {
        return update_pending;
    }

    public boolean adShowing()
    {
        return ad_showing;
    }


    /**
     * Needs webAdView and adFrame from onCreateView, and returns without loading when detached.
     * Tablets get FrameLayout params 40 dp wider than the banner; phones get RelativeLayout params
     * centered in the parent. Ads that are not persistent get an 18 dp top margin.
     */
    protected void setWebAdView( final AdsData.Ad ad) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        RelativeLayout.LayoutParams lp;
        // Integer height from the aspect ratio; for example, a 640-pixel width on a tablet gives
        // (int)(640 / 8.088889) = 79.
        final int height = (int) (BANNER_AD_WIDTH / WEB_ADVIEW_ASPECT_RATIO);
        if (BaseConfig.isTABLET) {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(BANNER_AD_WIDTH + UiUtils.pixelsFromDips(40, activity), height);
            if (!ad.persistent) {
                flp.topMargin = UiUtils.pixelsFromDips(18, activity);
            }

            lp = null;
            webAdView.setLayoutParams(flp);
        } else {
        	lp = new RelativeLayout.LayoutParams(BANNER_AD_WIDTH, height);
            if (!ad.persistent) {
                lp.topMargin = UiUtils.pixelsFromDips(18, activity);
            }
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            webAdView.setLayoutParams(lp);
            // Consume move events on the web ad view.
            webAdView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes move events, so the WebView never receives drags;
                    // taps and other actions still reach it.
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    default:
                        return false;
                    }
                }
            });
        }
        WebSettings wSettings = webAdView.getSettings();
        // Zoom is supported, but the built-in on-screen zoom controls are off.
        wSettings.setSupportZoom(true);
        wSettings.setBuiltInZoomControls(false);
        webAdView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                DLog.v("ADS", "WebViewActivity callback shouldOverride for url: " + url);
                // Any URL other than the ad itself is opened externally
                if (!url.equals(ad.web_ad_url))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // Each link opened externally is recorded as an ad event keyed by the ad id.
                    AnalyticsManager.registerEvent(RESOURCE_STRING_RESOURCE_MAJOR_AD, ad.id, RESOURCE_STRING_EVENT_MINOR_AD, getAnalyticsTeamId());
                    return true;
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                DLog.v("ADS", "WebViewActivity callback onPageFinished for url: " + url);
                super.onPageFinished(view, url);
                // Any finished page clears the pending flag, but only the ad's own URL starts the
                // ad page view. ad.web_ad_url is read when the callback runs, after the
                // substitutions below, so the check compares against the filled-in URL.
                update_pending = false;
                if (url.equals(ad.web_ad_url))
                {
                    analyticsKeyAdView = AnalyticsManager.startPageView(AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING, ad.id, null, getAnalyticsTeamId());
                }
            }
        });

        // Rewrites the URL on the ad object in place, so loading that same object again would find
        // no tokens left and keep the earlier values.
        if (AD_NRL_SITE != null){
            ad.web_ad_url = ad.web_ad_url.replace("?SITE?",AD_NRL_SITE);
            // The RANDOM token gets a fresh id, separate from the page id that fills PAGEID.
            ad.web_ad_url = ad.web_ad_url.replace("?RANDOM?",getRandomIdNotMatching(PAGE_ID));
            ad.web_ad_url = ad.web_ad_url.replace("?PAGEID?",PAGE_ID);
            ad.web_ad_url = ad.web_ad_url.replace("?CUSTOMER?","ANDROID.APP");
            ad.web_ad_url = ad.web_ad_url.replace("?PAGETYPE?",BaseConfig.isTABLET ? "/pagetype=RETINA":"");
            try {
                // UTF-8 is a charset every Java platform must support, so the catch path is not
                // expected; if it did run, the USERAGENT token would stay in the URL.
                ad.web_ad_url = ad.web_ad_url.replace("?USERAGENT?",URLEncoder.encode("Mozilla/5.0 (Linux; U; Android 4.0.4; en-gb; GT-I9300 Build/IMM76D) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30","UTF-8"));
            }catch (UnsupportedEncodingException e){
                DLog.e("Couldn't encode URL: " + ad.web_ad_url, e);
            }

        }
        DLog.v("ADS", "Attempting to load : " + ad.web_ad_url);

        webAdView.loadUrl(ad.web_ad_url);
        // The frame is shown after the load starts, not when the page finishes.
        adFrame.setVisibility(View.VISIBLE);
    }

    /**
     * floor(random * 90000000) lies in 0..89999999, so adding 10000000 gives 10000000..99999999,
     * always eight digits. For example, a random value of 0.5 gives 55000000.
     */
    private String getRandomPageId(){

        double random = Math.floor(Math.random() * 90000000) + 10000000;
        return Long.toString((long)random);

    }

    /**
     * Starts from the excluded value, so the loop draws at least one new id.
     */
    private String getRandomIdNotMatching(String exclude){
        String random = exclude;
        while (random == exclude){
            random = getRandomPageId();
        }
        return random;
    }

    /**
     * Called through DoubleClickAdRunnable on the UI thread. The image and web views are hidden
     * first, and an empty id or a detached fragment hides the whole frame instead. Otherwise a new
     * SMART_BANNER view replaces any earlier one in adFrame and starts loading.
     */
    final void requestDoubleClickAd(String doubleClickUnitId)
    {
    	// Make sure no ad is being shown.
    	adView.setVisibility(View.GONE);
    	webAdView.setVisibility(View.GONE);

        FragmentActivity activity = getActivity();
        if (doubleClickUnitId == null || doubleClickUnitId.length() <= 0 || activity == null) {
            adFrame.setVisibility(View.GONE);
            return;
        }

        PublisherAdView view = new PublisherAdView(activity);
        view.setAdSizes(AdSize.SMART_BANNER);
        view.setAdUnitId(doubleClickUnitId);

        // Load failures are only logged, and the frame stays visible.
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailedToLoad(int error) {
                DLog.v("ADS", "Ad error: " + error);
            }
        });

        // Walks the children backwards, so removing one does not shift the indexes still to be
        // checked; repeat requests therefore leave only one PublisherAdView.
        for (int i = adFrame.getChildCount() - 1; i >= 0; i--) {
            if (adFrame.getChildAt(i) instanceof PublisherAdView) adFrame.removeViewAt(i);
        }
        adFrame.addView(view);
        adFrame.setVisibility(View.VISIBLE);

        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        // Start loading the ad in the background.
        view.loadAd(request);
    }

    @Override
    public void onAdShown(AdsData.Ad ad) {

        // Starts an ad page view with an empty team id, whereas the web ad path passes
        // getAnalyticsTeamId. onAdGone ends the key stored here.
        this.analyticsKeyAdView = AnalyticsManager.startPageView(AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING, ad.id, null, "");

    }

    @Override
    public void onAdGone(AdsData.Ad ad) {
        AnalyticsManager.endPageView(analyticsKeyAdView);
    }

    @Override
    public void startActivity(Intent intent){

        // A league param given to this fragment always overwrites the extra. Otherwise, the
        // override league of a YinzActivity host is added only when the intent lacks one. Banner
        // taps and web ad links also pass through here.
        if (this.leagueParam != null){
            intent.putExtra("YinzMenuActiivty override league param", this.leagueParam);
        }else if (getActivity() instanceof YinzActivity){
            if (((YinzActivity)getActivity()).getOverrideLeagueString() != null){
                if (!intent.hasExtra("YinzMenuActiivty override league param")){
                    intent.putExtra("YinzMenuActiivty override league param", ((YinzActivity)getActivity()).getOverrideLeagueString());
                }
            }
        }

        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle savedInstance){

        // Same league extra rules as the one-argument form, applied to the overload that takes a
        // Bundle.
        if (this.leagueParam != null){
            intent.putExtra("YinzMenuActiivty override league param", this.leagueParam);
        }else if (getActivity() instanceof YinzActivity){
            if (((YinzActivity)getActivity()).getOverrideLeagueString() != null){
                if (!intent.hasExtra("YinzMenuActiivty override league param")){
                    intent.putExtra("YinzMenuActiivty override league param", ((YinzActivity)getActivity()).getOverrideLeagueString());
                }
            }
        }

        super.startActivity(intent, savedInstance);
    }

    /**
     * Receives downloaded banner bitmaps, with the ad passed as the tag. A bitmap is formatted
     * into adView, the frame is shown and onAdShown starts the ad page view; a null bitmap hides
     * the frame. update_pending was already cleared in onAdReceived.
     */
    class AdImageListener implements ImageCache.ImageCacheListener {
    	final YinzSupportFragment fragment;
	
    	AdImageListener(YinzSupportFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onImageRetreived(String url, final Bitmap bitmap, Object tag)
    	{
    		AdsData.Ad ad = (AdsData.Ad)tag;
    		if (bitmap != null)
    		{
    			fragment.postOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					ImageFormatter.setImageWithWidth(bitmap, fragment.adView, YinzSupportFragment.BANNER_AD_WIDTH,
                                fragment.getActivity());
    				}
    			});
    		}
        	// Both changes are posted, so they run in posting order, after the image has been set.
        	fragment.setViewVisibility(fragment.adFrame, bitmap != null ? View.VISIBLE : View.GONE);
        
            if (bitmap != null && ad != null)
            {
            	fragment.onAdShown(ad);
            }
    	}
    }

    /** Shows the loading spinner of the host screen, when it is a YinzMenuActivity. */
    public void showSpinner() {
        setHostSpinnerVisibility(View.VISIBLE);
    }

    public void hideSpinner() {
        setHostSpinnerVisibility(View.GONE);
    }

    /**
     * Looks the spinner up by id in the host's view tree. A detached fragment, or a host without
     * that id, is left unchanged.
     */
    private void setHostSpinnerVisibility(int visibility) {
        FragmentActivity activity = getActivity();
        View spinner = activity == null ? null : activity.findViewById(R.id.yinz_menu_activity_spinner);
        if (spinner != null) spinner.setVisibility(visibility);
    }
}
