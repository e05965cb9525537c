/*
 * Sends one piece of content, set through setShareData, to the Facebook share dialog, the Twitter
 * tweet composer, an email chooser or an SMS app, and logs analytics events under the stored major
 * and minor names. Every share method reads mShareData, so setShareData must be called before any
 * of them. The Facebook, email and SMS paths log their analytics event when the share starts. The
 * tweet is started for a result instead, and the host activity must pass that result to
 * onActivityResult, which logs the submit and reports loyalty actions only when the composer
 * returns RESULT_OK.
 */
package com.belravel.nba.mobile.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.net.MalformedURLException;
import java.net.URL;

public class ShareLauncher implements Shareable{

    private final YinzActivity mActivity;
    private ShareData mShareData;
    private String mAnalyticsMajor, mAnalyticsMinor;
    /**
     * Request code for starting the tweet composer, matched again in onActivityResult; it defaults
     * to 100 and should be changed through setTweetRequestCode before sharing if the host uses 100
     * for another request.
     */
    private int mTweetRequestCode = 100;

    public ShareLauncher(final YinzActivity activity,
                         final String analyticsMajor, final String analyticsMinor){
        mActivity = activity;
        mAnalyticsMajor = analyticsMajor;
        mAnalyticsMinor = analyticsMinor;
    }

    @Override
    public void shareOnFacebook() {
        // In canned mode only a thank-you popup appears: no analytics event is logged and no
        // dialog opens.
        if (Config.CANNED) {
            Popup.popup(mActivity, "Posted to Facebook", "Thanks for sharing on Facebook!");
        } else {
            final String eventMinor = mActivity.getString(R.string.analytics_event_minor_facebook_submit);
            AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, eventMinor);

            String imageUrl = mShareData.getImageUrl();
            // A null or zero-length image url falls back to the default image string resource.
            if (imageUrl == null || imageUrl.length() == 0) {
                imageUrl = mActivity.getString(R.string.facebook_url_default_image);
            }
            // If the dialog can't show link content, nothing appears, though the submit event
            // above has already been registered.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(mShareData.getHeadline())
                    .setContentDescription(mShareData.getSocial().facebook)
                    .setImageUrl(Uri.parse(imageUrl))
                    .setContentUrl(Uri.parse(mShareData.getSocial().url))
                    .build();
                // The dialog instance belongs to the host activity, not to this class.
                mActivity.shareDialog.show(linkContent);
            }
        }
    }

    @Override
    public void shareOnTwitter() {
        final TweetComposer.Builder builder = new TweetComposer.Builder(mActivity)
                .text(mShareData.getSocial().twitter);
        // A malformed url is only logged; the composer still opens with the text alone.
        try {
            builder.url(new URL(mShareData.getSocial().url));
        } catch (MalformedURLException e) {
            DLog.e("Invalid Share url", e);
        }
        // The result goes to the host activity, which has to forward it to onActivityResult here
        // for analytics and loyalty credit.
        mActivity.startActivityForResult(builder.createIntent(), mTweetRequestCode);
    }

    @Override
    public void shareInEmail() {
        final String eventMinor = mActivity.getResources().getString(R.string.analytics_event_minor_email_share);
        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, eventMinor);

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mActivity.getString(R.string.news_email_share_subject));
        // The body is the social text, a space, then the url.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mShareData.getSocial().text + " " + mShareData.getSocial().url);

        mActivity.startActivity(Intent.createChooser(emailIntent, "Send email via"));
    }

    @Override
    public void shareInTextMessage() {
        String eventMinor = mActivity.getString(R.string.analytics_event_minor_sms_share);
        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, eventMinor);

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        // The url is appended only when the text doesn't already contain it: text "Recap" with url
        // "u" gives "Recap u", while text "Recap u" gives "Recap u " with a trailing space.
        smsIntent.putExtra("sms_body",
                mShareData.getSocial().text + " " +
                        (mShareData.getSocial().text.contains(mShareData.getSocial().url)? "" : mShareData.getSocial().url));
        // An smsto: uri with no number opens a message with no recipient filled in.
        smsIntent.setData(Uri.parse("smsto:"));

        // If no installed app handles the intent, nothing starts, though the analytics event was
        // already logged.
        if(smsIntent.resolveActivity(mActivity.getPackageManager()) != null){
            mActivity.startActivity(smsIntent);
        }
    }

    public void setTweetRequestCode(int requestCode) {
        mTweetRequestCode = requestCode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with the matching request code counts, and it reports both a
        // TWEET and a SHARE_CONTENT loyalty action.
        if (requestCode == mTweetRequestCode && resultCode == Activity.RESULT_OK) {
            AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor,
                    mActivity.getString(R.string.analytics_event_minor_tweet_submit));
            LoyaltyManager.reportAction(mActivity,
                    new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(mActivity,
                    new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
        }
    }
    public void setShareData(ShareData shareData) {
        mShareData = shareData;
    }

    public void setAnalyticsMinor(String analyticsMinor) {
        mAnalyticsMinor = analyticsMinor;
    }

    public void setAnalyticsMajor(String analyticsMajor) {
        mAnalyticsMajor = analyticsMajor;
    }
}
