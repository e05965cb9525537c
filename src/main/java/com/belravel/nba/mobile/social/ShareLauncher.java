package com.belravel.nba.mobile.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.nfl.bills.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shares one piece of content (set with setShareData) on Facebook, Twitter, by email or by SMS,
 * recording an analytics event under the screen's major and minor names for each. A screen that
 * shares on Twitter passes its activity results to onActivityResult.
 */
public class ShareLauncher implements Shareable {
    private static final int TWEET_REQUEST_CODE = 100;

    private final YinzActivity activity;
    private final String analyticsMajor;
    private final String analyticsMinor;
    private ShareData shareData;

    public ShareLauncher(YinzActivity activity, String analyticsMajor, String analyticsMinor) {
        this.activity = activity;
        this.analyticsMajor = analyticsMajor;
        this.analyticsMinor = analyticsMinor;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    @Override
    public void shareOnFacebook() {
        record(R.string.analytics_event_minor_facebook_submit);
        String image = shareData.getImageUrl();
        if (image == null || image.isEmpty()) image = activity.getString(R.string.facebook_url_default_image);
        if (activity.shareDialog != null && ShareDialog.canShow(ShareLinkContent.class)) {
            activity.shareDialog.show(new ShareLinkContent.Builder()
                    .setContentTitle(shareData.getHeadline())
                    .setContentDescription(shareData.getSocial().facebook)
                    .setImageUrl(Uri.parse(image))
                    .setContentUrl(Uri.parse(shareData.getSocial().url))
                    .build());
        }
    }

    @Override
    public void shareOnTwitter() {
        record(R.string.analytics_event_minor_tweet_submit);
        TweetComposer.Builder builder = new TweetComposer.Builder(activity).text(shareData.getSocial().twitter);
        try {
            builder.url(new URL(shareData.getSocial().url));
        } catch (MalformedURLException e) {
            // the tweet goes out with its text alone
        }
        activity.startActivityForResult(builder.createIntent(), TWEET_REQUEST_CODE);
    }

    @Override
    public void shareInEmail() {
        record(R.string.analytics_event_minor_email_share);
        Intent email = new Intent(Intent.ACTION_SEND).setType("plain/text")
                .putExtra(Intent.EXTRA_SUBJECT, shareData.getHeadline())
                .putExtra(Intent.EXTRA_TEXT, shareData.getSocial().text + " " + shareData.getSocial().url);
        activity.startActivity(Intent.createChooser(email, "Send email via"));
    }

    @Override
    public void shareInTextMessage() {
        record(R.string.analytics_event_minor_sms_share);
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", shareData.getSocial().text + " " + shareData.getSocial().url);
        if (sms.resolveActivity(activity.getPackageManager()) != null) activity.startActivity(sms);
    }

    /** Counts a tweet the composer sent. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TWEET_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            record(R.string.analytics_event_minor_tweet_submit);
        }
    }

    private void record(int eventRes) {
        AnalyticsManager.registerEvent(analyticsMajor, analyticsMinor, activity.getString(eventRes));
    }
}
