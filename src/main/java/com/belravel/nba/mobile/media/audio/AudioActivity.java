/*
 * Plays one audio item passed in by intent, with a seek bar, elapsed and remaining times, a
 * play/pause button and share actions. onCreate reads the item and share data, builds a
 * MediaPlayer and prepares it asynchronously. onPrepared then starts playback and a
 * ProgressUpdateThread, which samples the position every 500 ms and posts it to the seek bar on
 * the UI thread. Seek bar values use a 0–10000 scale that is converted to milliseconds through the
 * player's duration. The update thread reads the shared player field, and releaseMediaPlayer
 * clears it, under the activity's monitor. Playback milestones, seeks, buffering and shares are
 * reported to AnalyticsManager, AdobeManager heartbeat calls and LoyaltyManager.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.analytics.AdobeAnalyticsUtil;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

public class AudioActivity extends YinzMenuActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, Shareable, MediaPlayer.OnInfoListener
{
    /**
     * Request code passed to startActivityForResult for the tweet composer; onActivityResult
     * counts a tweet only when this code returns with RESULT_OK.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

    private static MediaPlayer instance;
    /**
     * Created in onCreate and set to null by releaseMediaPlayer in onDestroy; the update thread's
     * loop ends once it sees null.
     */
    private MediaPlayer player;
    private SeekBar scrubber;
    private View buttonPlay;
    private View shareButton, buttonTwitter, buttonFacebook;
    private TextView timeElapsed, timeRemaining, title, date, description;
    private ImageView backgroundView;
    /**
     * canSeek goes true in onPrepared and onSeekComplete; while it is false, user drags snap back
     * and the update thread leaves the scrubber alone. prepared decides whether the play button
     * starts playback or re-prepares the source.
     */
    private boolean userSeeking, canSeek, prepared;
    /**
     * Last seek bar value the user dragged to while seeking was allowed; onStopTrackingTouch
     * converts it to a seek position.
     */
    private int targetProgress;
    private SerializableMediaItem item;

    /**
     * Intent extra keys read in onCreate; the item extra must be present, because its fields are
     * dereferenced without a null check.
     */
    public static final String EXTRA_ITEM = "Audio activity extra item";
    public static final String EXTRA_SOCIAL_DATA = "Audio activity extra social share data";
    public static final String EXTRA_ANALYTICS_RES_MAJOR = "Audio Activity Resource Major";

    private Date dateObject;
    private ProgressUpdateThread updateThread;
    /**
     * Resolution of the seek bar: progress p stands for p / 10000 of the track's duration.
     */
    private static final double PROGRESS_MAX = 10000;
    private SocialShareData social;

    /**
     * Time the player was set up, used only to log elapsed milliseconds in the buffering and
     * prepared callbacks.
     */
    private long start;

    public static int RES_DRAWABLE_AUDIO_BACKGROUND;

    public String analyticsMajor;
    /**
     * Fraction of the track reached at the previous progress change, so each quartile event fires
     * only when that fraction is crossed upward.
     */
    private double last_percent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The flags are reset and the player is built and prepared before super.onCreate, so
        // loading starts as early as possible.
        userSeeking = false;
        canSeek = false;
        prepared = false;

        Intent intent = getIntent();
        item = (SerializableMediaItem)intent.getSerializableExtra(EXTRA_ITEM);
        social = (SocialShareData)intent.getSerializableExtra(EXTRA_SOCIAL_DATA);

        // A missing or unparseable timestamp leaves dateObject null, and then no date is shown in
        // the title bar or the date view.
        if(!TextUtils.isEmpty(item.timestamp)) {
            try{
                dateObject = DateFormatter.parseIso8601(item.timestamp);
            } catch (ParseException e) {e.printStackTrace();}
        }

        // An empty or absent major name from the caller falls back to the audio resource string.
        if(intent.hasExtra(EXTRA_ANALYTICS_RES_MAJOR) && !TextUtils.isEmpty(intent.getStringExtra(EXTRA_ANALYTICS_RES_MAJOR)))
            analyticsMajor = intent.getStringExtra(EXTRA_ANALYTICS_RES_MAJOR);
        else
            analyticsMajor = getResources().getString(R.string.analytics_res_major_audio);


        DLog.v("Social Node: " + (social != null ? "FB: " + social.facebook + " T: " + social.twitter + " Text: " + social.text : "is null"));

        player = new MediaPlayer();
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        // The start time is recorded before preparing starts, so the logged delays measure from
        // here.
        start = System.currentTimeMillis();
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent)
            {
                DLog.v("OnBufferingUpdate(): " + mp.hashCode() + " : " + (System.currentTimeMillis()-start) + " : " + percent + " : " + Thread.currentThread());
            }
        });

        // initPlayer runs before super.onCreate; any error it reports is posted to the main looper
        // and handled only after this method returns.
        initPlayer();

        super.onCreate(savedInstanceState);
        showSpinner();

        // config runs after super.onCreate because it loads into backgroundView, which is assigned
        // only in populateViews.
        config();

        // The listen action is reported when the screen opens, whether or not playback ever
        // succeeds.
        LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.LISTEN_POD, item.title, item.id));
    }
    private void config() {
        // A non-empty Background URL from the audio config replaces the generic bitmap that
        // populateViews set.
        String background_image = ConfigLoader.retrieveConfig("audio_config").getTextForChild("Background");
        if(background_image != null && !background_image.isEmpty()){
            Picasso.get().load(background_image).into(backgroundView);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DLog.v("SETTING LOADDED DATA");
                populateTitlebar();
            }
        });
    }
    @Override
    protected void onDestroy()
    {
        DLog.v("Calling onDestroy() in AudioActivity");
        // The heartbeat unload is sent before the player is released.
        AdobeManager.trackAudioHeartbeatUnload();
        releaseMediaPlayer();
        super.onDestroy();
    }

    /**
     * Synchronized on the activity, the same monitor the update thread holds while it reads the
     * player. This means the player cannot be released between that thread's null check and its
     * position and duration reads.
     */
    private synchronized void releaseMediaPlayer()
    {
        if(player != null)
        {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onResume()
    {
        // Restarts the progress updates that onPause stopped, but only if audio is actually
        // playing. Playback itself is not paused by onPause.
        if(prepared && player.isPlaying())
            startUpdateThread();

        super.onResume();
    }

    @Override
    protected void onPause()
    {
        stopUpdateThread();
        super.onPause();
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());

        if(dateObject != null)
        {
            String dateString = dateFormat.format(dateObject);
            if(dateString != null && !dateString.isEmpty())
                setTitle(dateString.toUpperCase(Locale.getDefault()));
        }

        // The share button routes clicks to onClick, which opens the share popup only when share
        // data was supplied.
        shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
        View shareBtnIcon = shareButton.findViewById(R.id.view_button_titlebar_icon);
        shareBtnIcon.setContentDescription(getString(R.string.acc_titlebar_button_share));
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.audio_activity);
        // The placeholders stay in place until the first onProgressChanged call replaces them with
        // real times.
        timeElapsed = format.formatTextView(this, R.id.audio_time_elapsed, "00:00");
        timeRemaining = format.formatTextView(this, R.id.audio_time_remaining, "-00:00");

        scrubber = (SeekBar)findViewById(R.id.audio_scrubber);
        if(scrubber != null)
        {
            scrubber.setOnSeekBarChangeListener(this);
            // The scrubber range matches PROGRESS_MAX, so its progress maps directly onto the
            // duration fraction used everywhere else.
            scrubber.setMax((int)PROGRESS_MAX);
        }

        buttonPlay = findViewById(R.id.audio_button_play);
        if(buttonPlay != null)
            buttonPlay.setOnClickListener(this);

        title = (TextView)findViewById(R.id.audio_title);
        if(title != null)
            title.setText(item.title);

        date = (TextView)findViewById(R.id.audio_date);
        if(date != null && dateObject != null)
        {
            // This view shows the longer date with the time, while the title bar uses the short
            // "MMM d, yyyy" form of the same date.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy h:mm", Locale.getDefault());
            date.setText(dateFormat.format(dateObject).toUpperCase(Locale.getDefault()));
        }

        description = (TextView)findViewById(R.id.audio_description);
        if(description != null)
            description.setText(item.description);

        backgroundView = (ImageView)findViewById(R.id.audio_background);
        backgroundView.setImageBitmap(MediaIconFactory.getGenericBitmap(this, MediaItem.Type.AUDIO));

    }

    private void initPlayer()
    {
        try
        {
            DLog.v("Trying url: " + item.url);
            // In CANNED mode the URL is parsed into a Uri and set with the context overload;
            // otherwise the raw string is used. reset comes first in both branches because
            // setDataSource needs an idle player, which lets the play button retry after a
            // failure.
            if(Config.CANNED)
            {
                player.reset();
                player.setDataSource(this, Uri.parse(item.url));
            }
            else
            {
                player.reset();
                player.setDataSource(item.url);
            }
            // The load finishes in onPrepared or onError, not here.
            player.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            DLog.e("Error setting data source", e);
            reportLoadError();
        }
        catch (IllegalStateException e)
        {
            DLog.e("Error setting data source", e);
            reportLoadError();
        }
        catch (IOException e)
        {
            DLog.e("Error setting data source", e);
            reportLoadError();
        }
    }

    /**
     * Posting to the main looper defers onError to a later UI-thread message, so the popup is
     * shown outside the current call, including when initPlayer runs early in onCreate.
     */
    private void reportLoadError()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if(v.equals(buttonPlay))
        {
            // When playing, this pauses and stops progress updates. When stopped but prepared, it
            // resumes. When not prepared, it shows the spinner and prepares again, and onPrepared
            // then starts playback.
            if(player.isPlaying())
            {
                buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
                buttonPlay.setContentDescription(getString(R.string.acc_audio_activity_play));
                player.pause();
                AdobeManager.trackAudioHeartbeatPause();
                stopUpdateThread();
            }
            else
            {
                if(prepared)
                {
                    buttonPlay.setBackgroundResource(R.drawable.audio_pause_state);
                    buttonPlay.setContentDescription(getString(R.string.acc_audio_actiivty_pause));
                    player.start();
                    AdobeManager.trackAudioHeartbeatPlay();
                    startUpdateThread();
                }
                else
                {
                    postShowSpinner();
                    initPlayer();
                }
            }
        }
        else if(v.equals(shareButton) && social != null)
        {
            Popup.sharePopup(this, this);
        }
        else if(v.equals(buttonTwitter) && social != null)
        {
            shareOnTwitter();
        }
        else if(v.equals(buttonFacebook) && social != null)
        {
            shareOnFacebook();
        }

        // The superclass also receives every click, including the ones handled above.
        super.onClick(v);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        // The spinner is hidden for every error, including the ones that get no popup.
        postHideSpinner();
        DLog.v("Error: what: " + what + " extra: " + extra);

        // Returning true marks these two error codes as handled, so MediaPlayer does not go on to
        // call onCompletion for them and no popup is shown.
        if(what == -38)
        {
            DLog.v("Found error -38.  Not showing popup.");
            return true;
        }

        if(what == 1 && extra == -1010)
        {
            DLog.v("Found error 1, -1010.  Not showing popup.");
            return true;
        }

        Popup.popup(this, "Error Loading Audio", "There was a problem loading this audio file.  Please check your connection and try again.");
        // Returning false after the popup lets MediaPlayer call onCompletion, which records the
        // completion analytics events.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        DLog.v("Calling onPrepared():  : " + mp.hashCode() + " : " + (System.currentTimeMillis()-start) + " : " + Thread.currentThread());
        // Playback starts automatically once preparing finishes, with the button switched to its
        // pause state. The duration passed to the heartbeat load is only valid from this point on.
        prepared = true;
        canSeek = true;

        AdobeManager.trackAudioHeartbeatLoad(getAnalyticsMajorString(), item.title, getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID), player.getDuration());

        postHideSpinner();
        buttonPlay.setBackgroundResource(R.drawable.audio_pause_state);
        player.start();

        startUpdateThread();
        AnalyticsManager.registerAction("POD_IMP", "", getAnalyticsMajorString(), getAnalyticsMinorString());

        AdobeManager.trackAudioHeartbeatPlay();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp)
    {
        // canSeek is never cleared when a seek starts, so this only matters for making it true
        // when preparation has not yet done so.
        canSeek = true;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        DLog.v("Calling onComplete()");
        AnalyticsManager.registerAction("POD_100", "", getAnalyticsMajorString(), getAnalyticsMinorString());

        AdobeManager.trackAudioHeartbeatComplete();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // User drags are accepted only when canSeek is true. Otherwise the scrubber is pushed back
        // to the player's current fraction, which calls this method again with fromUser false.
        if(fromUser)
        {
            if(canSeek)
                targetProgress = progress;
            else
            {
                double percentElapsed = (double)player.getCurrentPosition() / (double)player.getDuration();
                double newDouble = percentElapsed * PROGRESS_MAX;
                scrubber.setProgress((int)newDouble);
            }
        }

        final int fProgress = progress;


        // Example with a 180000 ms track at progress 2500: percent 0.25, currentTime 45000, coarse
        // 45 s, timeRemain (180 - 45) * 1000 = 135000. The labels then read 00:45 and -02:15.
        final double percent = (double)fProgress / PROGRESS_MAX;
        final int currentTime = (int)(player.getDuration() * percent); //msec
        final int currentTimeCoarse = currentTime / 1000; //sec
        // Both times are rounded down to whole seconds before formatting, so elapsed plus
        // remaining always adds up to the duration rounded down to seconds.
        final int timeRemain = (player.getDuration() / 1000 - currentTimeCoarse) * 1000; //msec
        final int currentTimeTru = currentTimeCoarse * 1000; //msec

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                timeElapsed.setText(timeText(currentTimeTru));
                timeRemaining.setText("-" + timeText(timeRemain));
            }
        });

        // The else-if chain fires at most one quartile per change. A seek from 0.1 to 0.8 fires
        // only POD_25, and because last_percent becomes 0.8, POD_50 and POD_75 are not fired for
        // that jump.
        if(percent >= .25 && last_percent < .25)
        {
            AnalyticsManager.registerAction("POD_25", "", getAnalyticsMajorString(), getAnalyticsMinorString());
        }
        else if(percent >= .5 && last_percent < .5)
        {
            AnalyticsManager.registerAction("POD_50", "", getAnalyticsMajorString(), getAnalyticsMinorString());
        }
        else if(percent >= .75 && last_percent < .75)
        {
            AnalyticsManager.registerAction("POD_75", "", getAnalyticsMajorString(), getAnalyticsMinorString());
        }
        last_percent = percent;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        userSeeking = true;

        AdobeManager.trackAudioHeartbeatSeekStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        userSeeking = false;

        // targetProgress keeps its last accepted value, so a drag made while seeking was blocked
        // seeks to that earlier target. For example, 5000 of 10000 on a 180000 ms track seeks to
        // 90000 ms.
        double percent = (double)targetProgress / PROGRESS_MAX;
        double seekTo = (double)player.getDuration() * percent;

        final int seek = (int)seekTo;

        player.seekTo((seek));
        AdobeManager.trackAudioHeartbeatSeekEnd();
    }

    /**
     * Minutes are not capped at 59. For example, 3700000 ms gives 61 minutes and (3700000 -
     * 3660000) / 1000 = 40 seconds, shown as "61:40".
     */
    private static String timeText(int milliseconds)
    {
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);

        int minutes = milliseconds / 60000;
        int seconds = (milliseconds - (60000 * minutes))/1000;
        formatter.format("%02d:%02d", new Object[]{minutes, seconds});

        return sb.toString();
    }

    /**
     * Each instance loops until interrupted or until the player is released. startUpdateThread and
     * stopUpdateThread ensure that only the newest instance is referenced.
     */
    private class ProgressUpdateThread extends Thread
    {
        static final long updatePeriodMillis = 500;

        @Override
        public void run()
        {
            while(player != null)
            {
                try
                {
                    // An interrupt from stopUpdateThread ends the thread here, either during the
                    // sleep or at the next sleep if it arrives while the thread is reading.
                    sleep(updatePeriodMillis);
                }
                catch(InterruptedException e)
                {
                    return;
                }

                final int progress;
                final int position;
                synchronized(AudioActivity.this)
                {
                    if(player == null)
                        break;

                    position = player.getCurrentPosition();
                    // Worked example: position 60000 of a 240000 ms duration gives 0.25, which is
                    // progress 2500.
                    double percentElapsed = (double)position / (double)player.getDuration();
                    progress = (int) (percentElapsed * PROGRESS_MAX);
                }
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Updates are skipped while the user holds the scrubber or while a seek is
                        // pending, so the thumb does not jump under the user's finger.
                        if(!userSeeking && canSeek)
                        {
                            // don't set progress for null scrubber
                            if (scrubber != null)
                                scrubber.setProgress(progress);
                        }
                    }
                });

                // The heartbeat time is sent from this background thread on every tick, even when
                // the UI update is skipped.
                AdobeManager.updateAudioHeartbeatTime(position);
            }
        }
    }

    private void startUpdateThread()
    {
        // Stopping any running thread first keeps only one thread polling the player.
        if (updateThread != null)
            stopUpdateThread();
        updateThread = new ProgressUpdateThread();
        updateThread.start();
    }

    private void stopUpdateThread()
    {

        if(updateThread != null)
        {
            // The reference is dropped right after interrupting, without waiting for the thread to
            // finish. A finishing thread may still post one last UI update.
            updateThread.interrupt();
            updateThread = null;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        //handle buffer tracking
        if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
            AdobeManager.trackAudioHeartbeatBufferStart();
        else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
            AdobeManager.trackAudioHeartbeatBufferEnd();

        // Returning false tells MediaPlayer the info event was not consumed; it is only observed
        // here for buffer tracking.
        return false;
    }

    @Override
    public void shareOnTwitter()
    {
        // Compose a tweet with the share text and link
        final TweetComposer.Builder builder = new TweetComposer.Builder(this)
            .text(social.twitter);
        // If the share URL is malformed, the tweet is composed with just the text.
        try{builder.url(new URL(social.url));}catch(MalformedURLException e){}
        final Intent intent = builder.createIntent();
        startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a composer returning RESULT_OK for this request counts as a tweet; that earns both
        // a TWEET and a SHARE_CONTENT loyalty action.
        final boolean tweetSucceed = requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK;

        // User tweeted, report loyalty points
        if(tweetSucceed)
        {
            String eventMinor = getResources().getString(R.string.analytics_event_minor_tweet_submit);
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventMinor);
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
        }
    }

    @Override
    public void shareOnFacebook()
    {
        // In CANNED mode a confirmation popup is shown and nothing is recorded or posted.
        if(Config.CANNED)
        {
            Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");
            return;
        }

        String eventMinor = getResources().getString(R.string.analytics_event_minor_facebook_submit);
        // The share event is recorded before canShow is checked, so it is counted even when no
        // dialog can open.
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventMinor);

        String facebookImageURL = getResources().getString(R.string.facebook_url_default_image);

        DLog.v("Social Node: FB: " + social.facebook + " T: " + social.twitter + " Text: " + social.text);

        // The link post uses the item title, the Facebook text and a default image from resources,
        // and links to the shared URL; shareDialog comes from the superclass.
        if(ShareDialog.canShow(ShareLinkContent.class))
        {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(item.title)
                .setContentDescription(social.facebook)
                .setImageUrl(Uri.parse(facebookImageURL))
                .setContentUrl(Uri.parse(social.url))
                .build();

            shareDialog.show(linkContent);
        }
    }

    @Override
    public void shareInEmail()
    {
        String eventMinor = getResources().getString(R.string.analytics_event_minor_email_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventMinor);

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.audio_email_share_subject));
        // The body is the share text and the URL separated by a space; the recipient is left empty
        // for the user to fill in.
        emailIntent.putExtra(Intent.EXTRA_TEXT, social.text + " " + social.url);
        startActivity(Intent.createChooser(emailIntent, "Send email via"));
    }
    @Override
    public void shareInTextMessage()
    {
        String eventMinor = getResources().getString(R.string.analytics_event_minor_sms_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventMinor);

        final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // The body goes in the "sms_body" extra with an empty address, and the MMS/SMS directory
        // type is set to target a messaging app.
        smsIntent.putExtra("address", "");
        smsIntent.putExtra("sms_body", social.text + " " + social.url);
        smsIntent.setType("vnd.android-dir/mms-sms");
        startActivity(smsIntent);
    }

    @Override
    public String getAnalyticsMajorString() {
        return analyticsMajor;
    }

    @Override
    public String getAnalyticsMinorString() {
        // The item id serves as the minor name for every analytics event on this screen.
        return item.id;
    }

    @Override
    public Object getAnalyticsExtraDataObject() {
        return item;
    }

    @Override
    protected HashMap<String, String> getAdobeExtraVars()
    {
        // The superclass may return null, in which case a fresh map is used. The audio id comes
        // from the launching intent and may be null when that extra is absent.
        HashMap<String, String> map = super.getAdobeExtraVars();
        if(map == null) {
            map = new HashMap<>();
        }

        String audioId = getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID);
        map.put("audio_id", audioId);
        map.put("audio_name", item.title);

        return map;
    }
}
