/*
 * Game preview screen built on GameStatsActivity's load-and-populate cycle. loadWithNode turns the
 * server response into PreviewData for the current game. populate then shows the story, date,
 * headline and image, or an overlay saying no preview is available. An uncached image is fetched
 * and shown through onImageRetreived. The titlebar share button opens a share popup, and the
 * Shareable methods send the social text and link by email, SMS, Facebook or Twitter, logging
 * analytics events. Only a tweet returning RESULT_OK also reports loyalty actions.
 */
package com.belravel.nba.mobile.gamestats.preview;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nfl.bills.R;

import java.net.MalformedURLException;
import java.net.URL;

public class PreviewActivity extends GameStatsActivity implements ImageCache.ImageCacheListener, View.OnClickListener, Shareable
{
    /**
     * Static and shared by all instances. Story and date use it as a dip size and the headline
     * uses it plus 16, so a value of 14 gives 14 and 30.
     */
    public static int ARTICLE_TEXT_SIZE = -1;                    // Size of the article text

    private View buttonShare;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();
        // The returned view is kept so onClick can recognize taps on the share button.
        buttonShare = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
        buttonShare.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
    }

    @Override
    protected void populateViews()
    {
        super.populateViews();

        setContentView( R.layout.preview_activity);
    }

    @Override
    protected GameStatsActivityType getType()
    {
        return GameStatsActivityType.PREVIEW;
    }

    @Override
    protected void loadWithNode(Node serverResponse)
    {
        // populate reads dataPreview without a null check, so it relies on this having run first.
        dataPreview = new PreviewData(serverResponse, gameId);
    }

    @Override
    protected void populate()
    {
        super.populate();

        if (dataPreview.available){
            overlayView.setVisibility(View.GONE);
            format.formatTextView(this, R.id.preview_content, dataPreview.story).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
            format.formatTextView(this, R.id.preview_date, dataPreview.date).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
            format.formatTextView(this, R.id.preview_title, dataPreview.headline).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE + 16);


            View newsView = this.findViewById(R.id.preview_layout);
            // When the image is not cached, the view stays invisible until the async fetch
            // completes. Passing the ImageView as the id tells onImageRetreived where the bitmap
            // goes.
            if (!ImageCache.containsImageForUrl(dataPreview.imageUrl))
            {
                ImageView v = (ImageView) (newsView.findViewById(R.id.preview_image));
                format.setViewVisibility(newsView, R.id.preview_image, View.INVISIBLE);
                ImageCache.retreiveImage(mainHandler, dataPreview.imageUrl, this, v);
            }
            else
                format.formatImageView(newsView, R.id.preview_image,ImageCache.cachedImageForUrl(dataPreview.imageUrl));
        }
        else{
            //preview not available
            overlayView.setVisibility(View.VISIBLE);
            overlayLabel.setText(R.string.text_preview_not_available);
        }
        // Runs in both branches, so share can be tapped even without a preview; onClick then shows
        // the unavailable message instead of the popup.
        this.enableTitlebarButtons();
    }

    @Override
    public void onImageRetreived(String url, Bitmap image, Object id)
    {
        // id is whatever was handed to retreiveImage; ids that are not ImageViews are ignored.
        // Besides showing the image, the callback also reveals recap_image_layout.
        if (id instanceof ImageView ) {
            ImageView imageView = (ImageView) id;
            if (imageView != null) {
                imageView.setImageBitmap(image);
                imageView.setVisibility(View.VISIBLE);
                this.findViewById(R.id.recap_image_layout).setVisibility(View.VISIBLE);
            }
    }
    }

    @Override
    public void onClick(View v)
    {
        DLog.v("PREVIEW ONCLICK TYPE IS: " + getType());

        // Taps before any preview data exists do nothing here, but super.onClick still receives
        // every click.
        if(v.equals(buttonShare) && dataPreview != null)
        {
            if(dataPreview.available)
                Popup.sharePopup(this, this);
            else
                Popup.popup(this,
                        "Preview Unavailable",
                        "This game preview will be available for sharing as soon as the article becomes available."
                );
        }

        super.onClick(v);
    }

    public void shareInEmail()
    {
        String minor = getResources().getString(R.string.analytics_event_minor_email_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minor);

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_EMAIL, "");

        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.preview_email_share_subject));
        // The body is the social text and the social URL joined by one space; SMS below uses the
        // same format.
        email.putExtra(Intent.EXTRA_TEXT, dataPreview.social.text + " " + dataPreview.social.url);
        startActivity(Intent.createChooser(email, "Send email via"));
    }

    public void shareInTextMessage()
    {
        String minor = getResources().getString(R.string.analytics_event_minor_sms_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minor);


        // ACTION_VIEW with the SMS MIME type and an empty address opens a messaging app with only
        // the body filled in.
        Intent sms = new Intent(Intent.ACTION_VIEW);
        sms.putExtra("address", "");
        sms.putExtra("sms_body",dataPreview.social.text + " " + dataPreview.social.url);
        sms.setType("vnd.android-dir/mms-sms");
        startActivity(sms);
    }

    public void shareOnFacebook()
    {
        String minor = getResources().getString(R.string.analytics_event_minor_facebook_submit);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minor);

        Resources res = getResources();

        String imageUrl = dataPreview.imageUrl;              // URL of the image

        // Stories with a null or empty image URL fall back to the default image from resources.
        if (imageUrl == null || imageUrl.length() == 0)			    //use default image if this story has no image
        {
            imageUrl = res.getString(R.string.facebook_url_default_image);
        }

        // If the dialog cannot show link content, nothing is shared, though the analytics event
        // above has already been registered.
        if(ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentTitle(dataPreview.headline)
                    .setContentDescription(dataPreview.social.facebook)
                    .setImageUrl(Uri.parse(imageUrl))
                    .setContentUrl(Uri.parse(dataPreview.social.url))
                    .build();
            shareDialog.show(shareLinkContent);
        }
    }

    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
    public void shareOnTwitter()
    {
        TweetComposer.Builder composer = new TweetComposer.Builder(this)
                .text(dataPreview.social.twitter);

        // A malformed social URL is silently skipped, so the tweet carries only the text.
        try {
            URL url = new URL(dataPreview.social.url);
            composer.url(url);
        } catch(MalformedURLException e) {}

        // The request code lets onActivityResult pick out the composer's result from other
        // activity results.
        startActivityForResult(composer.createIntent(), TWEET_COMPOSER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
            if (responseCode == RESULT_OK) {
                // The tweet event is logged only on RESULT_OK, together with the two loyalty
                // actions.
                AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
                LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
                LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
            }
        }
    }

    protected boolean usesRefreshButton()
    {
        return false;
    }

    public String getAnalyticsMinorString()
    {
        // The game id is the analytics minor string, so each event registered here is tagged with
        // the game being previewed.
        return gameId;
    }

    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_gt_preview;
    }

    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_GAMESTATS_PREVIEW;
    }
}
