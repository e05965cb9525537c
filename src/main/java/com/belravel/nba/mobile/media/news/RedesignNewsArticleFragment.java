/*
 * Shows one news article picked out of a game's box-score feed. On create it fetches the game box
 * XML on an IO thread and parses it into BoxScoreData. It takes the featured media item's id as
 * the article id, sets a flag, and only then lets the superclass loading run. When NewsData
 * arrives, the header views are filled and the story is shown in one of two ways: as HTML in a
 * WebView with a prefixed head and a JavaScript bridge, or as plain text in a ScrollView. The
 * bridge calls back when the page loads and for ad events; on load, the page gets header, footer
 * and screen sizes in dp, and the WebView is made visible. The Shareable methods build Facebook,
 * Twitter, email and SMS shares from the article's social fields, and article text size is a
 * static value shared by every instance.
 */
package com.belravel.nba.mobile.media.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.ui.ImageViewCircleTransformer;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.NewsWebInterface;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RedesignNewsArticleFragment extends RxLoadingFragment<NewsData> implements ScrollingCallbackWebView.OnScrollChangeListener, NewsWebInterface.WebViewDidLoadCallback, Shareable, NewsWebInterface.ParallaxAdCallbacks, NewsWebInterface.AdvIdCallback
{
    /**
     * One bridge is shared by all instances. It is replaced on each HTML delivery and nulled in
     * onDestroyView, so the callbacks below check it for null before use.
     */
    static NewsWebInterface newsWebInterface;
    /**
     * Written only by GetAdvertisingIdTask.onPostExecute.
     */
    public static String taboolaAdvertisingId;
    /**
     * Spliced into the story right after its opening html tag: declares the bundled font and sets
     * JavaScript flags for the page to read.
     */
    public static final String HEAD_HTML = "<head><style>@font-face {font-family: 'AppFont';  src: url('file:///android_asset/fonts/Maven%20Pro%20Regular.otf') format('opentype');}body {font-family: 'AppFont'; color: black; }</style></head><script type=\"text/javascript\"> var android_embed_content = true; var can_player_deeplink = true;</script>";
    public static final String DEBUG_HTML = "<script type=\"text/javascript\">var isAndroidDebug = true;</script>";
    public static final int DEFAULT_ARTICLE_TEXT_SIZE = 16;
    /**
     * -1 means unset; the first onCreate sets the default. The text size buttons move it by 2, and
     * being static, the chosen size carries over to later articles in the same process.
     */
    public static int ARTICLE_TEXT_SIZE = -1;
    private static String advertisingIdTask;
    /**
     * onActivityResult checks for this code, so tweet analytics and loyalty are counted only when
     * the composer returns RESULT_OK.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

    @BindView(R.id.news_title) TextView mNewsTitle;
    @BindView(R.id.news_time) TextView mNewsTime;
    @BindView(R.id.news_date) TextView mNewsDate;
    @BindView(R.id.news_subtitle) TextView mNewsSubTitle;
    @BindView(R.id.news_content) TextView mNewsContent;
    @BindView(R.id.news_content_html) WebView mNewsContentHtml;
    @BindView(R.id.news_content_scrollview) ScrollView mNewsContentScroll;
    @BindView(R.id.news_disclaimer) TextView mDisclaimer;
    @BindView(R.id.news_image) ImageView mNewsImage;
    @BindView(R.id.news_estimated_read_time) TextView estReadTime;
    @BindView(R.id.news_author) TextView mNewsAuthor;
    @BindView(R.id.news_author_image) ImageView mNewsAuthorImage;
    @BindView(R.id.news_web_button) View mWebButton;
    @BindView(R.id.news_article_text_smaller) View textSmallerButton;
    @BindView(R.id.news_article_text_larger) View textLargerButton;
    /**
     * Scrolled in step with the web view by onScrollChange.
     */
    @BindView(R.id.news_all_but_webview) View allButWebview;
    /**
     * Its pixel height is sent to the page in dp once the page reports it has loaded.
     */
    @BindView(R.id.news_header) View header;

    public static final String KEY_GAME_BOX_URL = "gameBoxUrl";

    /**
     * Factory method for creating an instance of this Fragment
     * @return the Fragment
     */
    public static RedesignNewsArticleFragment getInstance(String gameBox)
    {
        // The game box path is later appended to the base_url string resource by
        // fetchMediaItemForGame.
        RedesignNewsArticleFragment frag = new RedesignNewsArticleFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GAME_BOX_URL, gameBox);
        frag.setArguments(args);
        return frag;
    }

    private Subscription mLoadNewsSubscription;

    private NewsData mNewsData;

    private Unbinder unbinder;
    private String analyticsMajor;

    private String mArticleId;
    private String gameBoxUrl;
    private CompositeSubscription gameSubscription;
    /**
     * Gates loadData. It stays false until a game box response yields an article id.
     */
    private boolean isNewsArticleIdFetched;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Read the arguments and create the composite before fetching: the fetch uses gameBoxUrl
        // and adds its subscription to gameSubscription.
        if(getArguments() != null){
            gameBoxUrl = getArguments().getString(KEY_GAME_BOX_URL);
        }
        gameSubscription = new CompositeSubscription();
        fetchMediaItemForGame(gameBoxUrl);
        super.onCreate(savedInstanceState);
        // The instance is retained, so mArticleId, the fetch flag and mNewsData survive
        // configuration changes. onCreateView refetches only if an earlier fetch was cancelled
        // before the id arrived.
        setRetainInstance(true);
        analyticsMajor = getString(R.string.analytics_res_major_news);
        // Only the first instance sets the default; later ones keep the size already chosen.
        if (ARTICLE_TEXT_SIZE < 0)
            ARTICLE_TEXT_SIZE = DEFAULT_ARTICLE_TEXT_SIZE;
    }

    @Override
    public void loadData() {
        // Calls made before the article id is known do nothing. The fetch callback sets the flag
        // and calls this again, which starts the real load.
        if(isNewsArticleIdFetched)
            super.loadData();
    }

    @Override
    protected void onDataAvailable(NewsData data)
    {
        // Stored before the view check so the share and web button handlers use the latest data
        // even if it arrived while the view was gone.
        mNewsData = data;
        // If unbinder is null, the view is destroyed
        if(unbinder == null) return;

        if(getActivity()!=null && getActivity().getApplicationContext() instanceof ThirdPartyAnalyticsInterface)
        {
            // Key/value pairs in turn: three pairs, so capacity 6.
            ArrayList<String> trackingData = new ArrayList<>(3 * 2);
            trackingData.add("article.title");
            trackingData.add(mNewsData.headline);
            trackingData.add("article.author");
            trackingData.add(mNewsData.author);
            trackingData.add("article.id");
            trackingData.add(mNewsData.id);

            ((ThirdPartyAnalyticsInterface) getActivity().getApplicationContext()).trackEventWithExtras("match centre:pre match:news", trackingData);
        }

        format.formatTextView(mNewsDate,mNewsData.date,true);
        format.formatTextView(mNewsTime,mNewsData.time,true);
        format.formatTextView(mNewsAuthor,mNewsData.author,true);
        format.formatTextView(mNewsTitle,mNewsData.headline);
        estReadTime.setText(mNewsData.readTime);

        // The author image is loaded, circle-cropped and shown only for a non-empty URL; otherwise
        // the view keeps its layout visibility.
        if(!TextUtils.isEmpty(mNewsData.authorImageUrl) && getContext() != null)
        {
            Picasso.get().load(mNewsData.authorImageUrl).transform(new ImageViewCircleTransformer()).into(mNewsAuthorImage);
            mNewsAuthorImage.setVisibility(View.VISIBLE);
        }
        // The subtitle is shown only when it has more than one character; an empty or
        // one-character subtitle leaves it hidden.
        if (mNewsData.subtitles != null && !mNewsData.subtitles.isEmpty() && mNewsData.subtitles.length() > 1)
        {
            mNewsSubTitle.setVisibility(View.VISIBLE);
            format.formatTextView(mNewsSubTitle, mNewsData.subtitles);
        }


        // A non-empty storyHtml takes the WebView path; otherwise the plain story text is shown in
        // the scroll view.
        if (mNewsData.storyHtml != null && !"".equals(mNewsData.storyHtml))
        {
            mNewsContentHtml.setVisibility(View.VISIBLE);

            // Insert the head (font and embed flags) right after the opening <html> tag
            int index = mNewsData.storyHtml.indexOf("<html>");
            // Example: "<html><body>x</body>" gives index 0 + 6 = 6, so the result is "<html>" +
            // HEAD_HTML + "<body>x</body>". Without the tag, index -1 becomes 0 and the whole
            // story follows the head. mNewsData.storyHtml is overwritten, so loadNewsWebView
            // reloads the prefixed version.
            index = index >= 0 ? index + "<html>".length() : 0;
            mNewsData.storyHtml = "<html>" + HEAD_HTML + mNewsData.storyHtml.substring(index);

            // Remote WebView debugging is turned on only in debuggable builds on KitKat or later,
            // where this static method exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (mNewsContentHtml.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            mNewsContentHtml.getSettings().setJavaScriptEnabled(true);
            // Uses the shared size, which the text size buttons later change on these same
            // settings.
            mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
            mNewsContentHtml.getSettings().setDomStorageEnabled(true);
            mNewsContentHtml.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Transparent, so the fragment's background shows behind the article.
            mNewsContentHtml.setBackgroundColor(Color.TRANSPARENT);

            mNewsContentHtml.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    DLog.v("WebViewActivity callback shouldOverride for url: " + url);
                    if(url != null)
                    {
                        YCUrl ycUrl = new YCUrl(url);
                        // A YC link seen while the fragment has no activity falls through to the
                        // PDF and WebActivity branches.
                        if(ycUrl.isYCLink() && getActivity()!=null) // If it is a YC URL, call YCUrlResolver.
                        {
                            YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
                            return true;
                        }
                        else if(url.contains(".pdf")) // If it is a PDF file, open up the doc viewer
                        {
                            ycUrl = new YCUrl("yc://feature/DOC_VIEWER/?url=" + url);
                            YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
                            return true;
                        }
                        else // Otherwise, open URL in WebActivity
                        {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("Web activity extra url", url);
                            startActivity(intent);

                            return true;
                        }
                    }
                    return false;
                }
            });

            // A new bridge for this web view is registered for load and ad callbacks and given the
            // advertising id known so far, along with this fragment as the id callback.
            newsWebInterface = new NewsWebInterface(mNewsContentHtml);
            newsWebInterface.setYcWebViewDidLoadCallback(this);
            newsWebInterface.setYcParallaxAdCallbacks(this);
            advertisingIdTask = AnalyticsManager.advertisingId;
            newsWebInterface.ycSetAdvertisingId(AnalyticsManager.advertisingId);
            newsWebInterface.setAdvIdCallback(this, AnalyticsManager.advertisingId);

            // Exposed to page scripts as YinzNativeApplication. It is added before
            // loadDataWithBaseURL because an added interface only takes effect on the next page
            // load.
            mNewsContentHtml.addJavascriptInterface(newsWebInterface, "YinzNativeApplication");

            mNewsContentHtml.setVerticalScrollbarOverlay(true); // Overlay vertical scroll bar on news web view
            mNewsContentHtml.overlayVerticalScrollbar();

            // The base URL lets relative links and resources in the story resolve against the
            // article's site.
            mNewsContentHtml.loadDataWithBaseURL(mNewsData.baseUrl, mNewsData.storyHtml, "text/html", "utf-8", null);

            mNewsContentHtml.setVisibility(View.INVISIBLE); // Hide webview until the webviewDidLoad callback is called.

        }
        else
        {
            // Plain text path: the text view and its scroll view are both shown.
            mNewsContent.setVisibility(View.VISIBLE);
            // This is NOT a WebView, so the ScrollView is shown for the plain text content
            mNewsContentScroll.setVisibility(View.VISIBLE);
            format.formatTextView(mNewsContent,mNewsData.story, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

            mNewsContent.setText(mNewsData.story);
            format.formatTextView(mNewsContent,mNewsData.story, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);

        }
        boolean isYinzArticle = getActivity() instanceof YinzActivity;

        // The disclaimer is formatted only when it is non-empty, at the shared article size.
        if (mNewsData.disclaimer != null && !"".equals(mNewsData.disclaimer))
        {
            format.formatTextView(mDisclaimer, mNewsData.disclaimer, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

        }

        // In portrait, loading the image also triggers a delayed reload of the web view.
        formatImage();

        // Display web button if necessary
        if (Config.isAFLApp()) {
            mWebButton.setVisibility(View.GONE);
        } else {
            // The web button appears only when storyUrl is non-empty and the headline is
            // non-empty; the AFL config hides it always.
            mWebButton.setVisibility(mNewsData.storyUrl.length() > 0 ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(mNewsData.headline))
                mWebButton.setVisibility(View.GONE);
        }

        // Reported each time data arrives while the view is bound.
        LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_ARTICLE, mNewsData.headline, mNewsData.id));
    }

    @Override
    protected Class<NewsData> getClazz()
    {
        return NewsData.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A non-null unbinder marks the view as alive; onDataAvailable checks it before touching
        // views.
        View localView = inflater.inflate(R.layout.redesign_news_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, localView);

        // onDestroyView unsubscribes the composite, and an unsubscribed CompositeSubscription
        // cancels anything added to it later. A new composite is needed before the fetch can
        // restart on a retained instance that never got its id.
        if (!isNewsArticleIdFetched && gameSubscription != null && gameSubscription.isUnsubscribed())
        {
            gameSubscription = new CompositeSubscription();
            fetchMediaItemForGame(gameBoxUrl);
        }

        return localView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Cancels a pending delayed reload so it cannot run against a released view.
        if (mLoadNewsSubscription != null && !mLoadNewsSubscription.isUnsubscribed())
        {
            mLoadNewsSubscription.unsubscribe();
            mLoadNewsSubscription = null;
        }

        // Setting unbinder to null tells onDataAvailable to skip the UI. It also releases the
        // bound views, which the delayed reload checks for null.
        unbinder.unbind();
        unbinder = null;
        // The bridge callbacks and the navigation height listener check this for null and skip
        // their work once the view is gone.
        newsWebInterface = null;


        // Cancels an unfinished game box fetch; onCreateView restarts it if the id never arrived.
        if (gameSubscription != null && !gameSubscription.isUnsubscribed())
        {
            gameSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.news_web_button)
    void webButtonOnClick()
    {
        // Opens the story URL in WebActivity with the headline as its title and the article id as
        // the analytics minor value.
        Intent intent = new Intent(getContext(), WebActivity.class);

        intent.putExtra("Web activity extra title", mNewsData.headline);
        intent.putExtra("Web activity extra url", mNewsData.storyUrl);
        intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_web_news));
        intent.putExtra("Web activity extra analytics minor res", mNewsData.id);
        startActivity(intent);
    }

    @OnClick(R.id.news_share_button)
    void onClickShare()
    {
        // Passes this fragment as the Shareable target, whose share methods follow below.
        Popup.sharePopup(getActivity(), this);
    }

    private void loadNewsWebView(){
        // Waits 500 ms, then reloads the prefixed story on the main thread and hides the view
        // until the page reports it has loaded. The subscription is kept so onDestroyView can
        // cancel it.
        mLoadNewsSubscription = Observable.just(mNewsData)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsData>() {
                    @Override
                    public void call(NewsData newsData) {
                        // mNewsContentHtml is null once the views are unbound, so a late emission
                        // does nothing.
                        if(mNewsContentHtml!=null && !TextUtils.isEmpty(mNewsData.storyHtml))
                        {
                            mNewsContentHtml.loadDataWithBaseURL(mNewsData.baseUrl, mNewsData.storyHtml, "text/html", "utf-8", null);

                            mNewsContentHtml.setVisibility(View.INVISIBLE); // Hide webview until the webviewDidLoad callback is called.
                        }
                    }
                });
    }

    private void formatImage()
    {
        if (!TextUtils.isEmpty(mNewsData.imageUrl))
        {
            // Async load the image view if mNewsData.imageUrl is not empty
            mNewsImage.post(new Runnable() {
                @Override
                public void run()
                {
                    // The fragment may have been detached before the posted work runs; in that
                    // case nothing is loaded.
                    if(getActivity()==null)
                        return;

                    // Landscape uses full width plus a top crop and no callback, so only the
                    // portrait path reloads the web view. The reload happens whether the image
                    // succeeds or fails.
                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) // Landscape
                    {
                        Picasso.get().load(mNewsData.imageUrl)
                                .transform(ImageTransforms.fullWidth(mNewsImage))
                                .transform(ImageTransforms.topCrop(mNewsImage))
                                .into(mNewsImage);
                    }
                    else
                    {
                        Picasso.get().load(mNewsData.imageUrl)
                                .transform(ImageTransforms.fullWidth(mNewsImage))
                                .into(mNewsImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        loadNewsWebView();
                                    }
                                    @Override
                                    public void onError(Exception ex) {
                                        loadNewsWebView();
                                    }
                                });
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // On a confirmed tweet, one analytics event and two loyalty actions (TWEET and
        // SHARE_CONTENT) are recorded.
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
            LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
        }
    }

    @Override
    public void onScrollChange(WebView view, int l, int t, int oldl, int oldt)
    {
        // Moves the other content by the web view's scroll change. For example, t going from 100
        // to 140 with l unchanged scrolls it down 40 px and 0 px sideways.
        allButWebview.scrollBy(l - oldl, t - oldt);
    }

    @Override
    public void ycWebViewDidLoad() {
        // Called by the page through the bridge, which does not run on the UI thread. This is why
        // view changes below are posted with runOnUiThread. The checks skip the call once the view
        // is destroyed or detached.
        if(newsWebInterface != null && getActivity() != null){
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The header's pixel height goes to the page in dp so the page can leave room for it.
            newsWebInterface.ycSetArticleHeaderHeight(pxToDp(header.getHeight()));


            // Get height of navigation, then call ycSetArticleFooterHeight in callback
            NewsNavigationFragment.setNewsNavigationHeightListener(new NewsNavigationFragment.NewsNavigationHeightListener()
            {
                @Override
                public void onNavigationHeightReceived(int height)
                {
                    if(newsWebInterface != null)
                        newsWebInterface.ycSetArticleFooterHeight(pxToDp(height));
                }
            });


            // Platform, form factor, app id and screen size are sent, and the view is made
            // visible, all on the UI thread.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    newsWebInterface.ycSetWindowOsandFF("Android", Config.isTabletApp ? "tablet" : "mobile");
                    newsWebInterface.ycSetAppId(AdService.PARAM_VALUE_APP_ID);

                    // Show the webview here.
                    mNewsContentHtml.setVisibility(View.VISIBLE);

                    DLog.v("METRICS","width = " + mNewsContentHtml.getWidth() + " and height = " + mNewsContentHtml.getHeight());
                    DLog.v("METRICS","Header height= = " + header.getHeight());
                    // Sends the web view's own size, not the display's, converted to dp.
                    newsWebInterface.ycSetScreenDimensions(pxToDp(mNewsContentHtml.getWidth()), pxToDp(mNewsContentHtml.getHeight()));
                }
            });
        }
    }

    /**
     * Converts pixels to density independent points
     * @param px the size in pixels
     * @return the size in dp, or the pixel size if there is no context
     */
    public float pxToDp(int px)
    {
        float dp = px;
        if(getContext()!=null)
        {
            // Divides by densityDpi / 160. For example, at 480 dpi the factor is 3.0, so 300 px
            // gives 100 dp. Without a context the pixel value is returned unchanged.
            dp = px / ((getContext().getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
            return dp;
        }
        else
            return dp;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimen by name; an id of 0 means it was not found, and
        // the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        DLog.v("METRICS","Status bar height = " + result);
        return result;
    }

    @OnClick(R.id.news_article_text_larger)
    void makeTextLarger()
    {
        // The shared size goes up by 2 and is applied to the web view settings at once. The plain
        // text view is not resized here.
        ARTICLE_TEXT_SIZE = ARTICLE_TEXT_SIZE + 2;

        mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
    }

    @OnClick(R.id.news_article_text_smaller)
    void makeTextSmaller()
    {
        // The shared size goes down by 2, applied only to the web view settings.
        ARTICLE_TEXT_SIZE = ARTICLE_TEXT_SIZE - 2;

        mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
    }

    @Override
    public void shareOnFacebook()
    {
        // The analytics event is recorded only when the host is a YinzActivity; the share goes
        // ahead either way.
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof YinzActivity)
        {
            YinzActivity yinzActivity = (YinzActivity) activity;
            String minorRes = getResources().getString(R.string.analytics_event_minor_facebook_submit);

            AnalyticsManager.registerEvent(yinzActivity.getAnalyticsMajorForResolver(), yinzActivity.getAnalyticsMinorForResolver(), minorRes);
        }
        // Shown only when the dialog can present link shares.
        if (ShareDialog.canShow(ShareLinkContent.class))
        {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(mNewsData.headline)
                    .setImageUrl(Uri.parse(mNewsData.imageUrl))
                    .setContentUrl(Uri.parse(mNewsData.social.url))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    @Override
    public void shareOnTwitter()
    {
        // The tweet text comes from social.twitter. The link is attached only if social.url parses
        // as a URL; otherwise the tweet is composed without it.
        TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                .text(mNewsData.social.twitter);

        try
        {
            builder.url(new URL(mNewsData.social.url));
        } catch (MalformedURLException e)
        {
            // Do nothing
        }

        // The result comes back through onActivityResult under TWEET_COMPOSER_REQUEST_CODE.
        startActivityForResult(builder.createIntent(), TWEET_COMPOSER_REQUEST_CODE);
    }

    @Override
    public void shareInEmail()
    {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof YinzActivity)
        {
            YinzActivity yinzActivity = (YinzActivity) activity;
            String minorRes = getResources().getString(R.string.analytics_event_minor_email_share);

            AnalyticsManager.registerEvent(yinzActivity.getAnalyticsMajorForResolver(), yinzActivity.getAnalyticsMinorForResolver(), minorRes);
        }

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.news_email_share_subject));
        // The body is the social text, a space, then the social URL.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mNewsData.social.text + " " +  mNewsData.social.url);

        startActivity(Intent.createChooser(emailIntent, "Send email via"));
    }

    @Override
    public void shareInTextMessage()
    {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof YinzActivity)
        {
            YinzActivity yinzActivity = (YinzActivity) activity;
            String minorRes = getResources().getString(R.string.analytics_event_minor_sms_share);

            AnalyticsManager.registerEvent(yinzActivity.getAnalyticsMajorForResolver(), yinzActivity.getAnalyticsMinorForResolver(), minorRes);
        }

        // Marshmallow and later use SENDTO with an "sms:" URI; older versions use VIEW with the
        // mms-sms MIME type and an empty address.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", mNewsData.social.text + " " +  mNewsData.social.url);
            startActivity(sendIntent);
        }
        else
        {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("address", "");
            sendIntent.putExtra("sms_body", mNewsData.social.text + " " + mNewsData.social.url);
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);
        }
    }

    @Override
    public void ycAdImpression(String ad)
    {
        // The article id is the analytics minor value for ad impressions and clicks.
        AnalyticsManager.registerParallaxAdImpression(analyticsMajor, mArticleId, ad, null);
    }

    @Override
    public void ycAdClick(String ad)
    {
        AnalyticsManager.registerParallaxAdClick(analyticsMajor, mArticleId, ad, null);

    }

    @Override
    public void ycSetAdvertisingId(String id)
    {
        // The id passed in is ignored; the analytics manager's id is forwarded when it is known.
        if(AnalyticsManager.advertisingId != null)
            newsWebInterface.ycSetAdvertisingId(AnalyticsManager.advertisingId);
    }

    /**
     * Gets the Google advertising id on a background thread and returns null if any of the caught
     * exceptions occurs. onPostExecute then stores the result in the static field and passes it to
     * the shared bridge.
     */
    private static class GetAdvertisingIdTask extends AsyncTask<Context,Void, String>
    {
        @Override
        protected String doInBackground(Context... context1)
        {
            // Get the Google Advertising Id. This id user changable and can be turned off
            String advertisingId = null;

            Context context;
            context = context1[0];

            DLog.v("Taboola", "in GetAdvertisingIdTask doInBackground");
            try {
                // getAdvertisingIdInfo blocks and throws IllegalStateException on the main thread,
                // which is why it runs inside doInBackground.
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();

            } catch (GooglePlayServicesRepairableException e) {
                DLog.v("Taboola","GooglePlayServicesRepairableException");
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                DLog.v("Taboola","GooglePlayServicesNotAvailableException");
                e.printStackTrace();

            } catch (IOException e) {
                DLog.v("Taboola","IOException");
                e.printStackTrace();
            } catch (IllegalStateException e){
                DLog.v("Taboola","IllegalStateException");
                e.printStackTrace();
            }
            DLog.v("Analytics", "doInBackround returning " + advertisingId);
            return advertisingId;
        }
        @Override
        protected void onPostExecute(String advertisingId)
        {
            RedesignNewsArticleFragment.taboolaAdvertisingId = advertisingId;

            DLog.v("Analytics", "GetAdvertisingId setting advertisingId to " + RedesignNewsArticleFragment.taboolaAdvertisingId);
            RedesignNewsArticleFragment.newsWebInterface.ycSetAdvertisingId(advertisingId);
        }
    }

    @Override
    protected Observable<String> getLoadingIdObservable()
    {
        // The superclass loads the article by this id, taken from the game box response.
        return Observable.just(mArticleId);
    }

    @Override
    protected Observable<String> getLoadingPathObservable()
    {
        // Fixed path under which articles are loaded.
        return Observable.just("/Media/News/");
    }

    @Override
    public String getAnalyticsMajorString() {
        return analyticsMajor;
    }

    @Override
    public String getAnalyticsMinorString() {
        return mArticleId;
    }

    /**
     * Shows the spinner, then does a blocking GET of base_url plus the game box path on an IO
     * thread using the cached client. A successful response is parsed into a Node; a
     * non-successful one yields null and nothing further happens. On the main thread, a parsed
     * node sets the article id and the flag and then starts loadData. Errors are only logged.
     */
    public void fetchMediaItemForGame(String gameBoxUrl) {
        showSpinner();
        gameSubscription.add(Single.fromCallable(() -> {
            OkHttpClient client = OkConnectionFactory.getCachedClient();
            String fullUrl = getString(R.string.base_url) + gameBoxUrl;

            Request httpRequest = new Request.Builder().url(fullUrl).build();
            Response response = client.newCall(httpRequest).execute();

            if (response.isSuccessful()) {
                final Node node = NodeFactory.nodeFromBytes(response.body().bytes());
                return node;
            }
            // Only the failed response is closed here; on success, reading the body's bytes closes
            // it.
            response.close();
            return null;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(node -> {
                            if (node != null) {
                                BoxScoreData boxScoreData = new BoxScoreData(node);

                                // The featured media item of the game box is taken to be the news
                                // article to show.
                                mArticleId = boxScoreData.featuredMediaItem.id; // Get News article id from game box
                                // The flag is set before loadData, which ignores calls while it is
                                // false.
                                isNewsArticleIdFetched = true;
                                loadData();
                            }
                        },
                        e -> {
                            DLog.e("Error fetching News article for game: " + gameBoxUrl, e);
                            e.printStackTrace();
                        }
                ));
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }
}
