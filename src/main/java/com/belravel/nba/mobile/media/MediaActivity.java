package com.belravel.nba.mobile.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.media.audio.AudioActivity;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

/**
 * Plays a video full width, with the system's playback controls. Its static playMediaItem opens
 * any media item in the screen that plays its type: videos here, podcasts in AudioActivity,
 * galleries in PhotoThumbsActivity and stories in the web screen.
 */
public class MediaActivity extends YinzMenuActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final String EXTRA_URL = "Media activity extra url";
    public static final String EXTRA_TITLE = "Media activity extra title";
    public static final String EXTRA_ID = "Media activity extra id";
    public static final String EXTRA_ANALYTICS_MAJOR = "Media activity extra analytics major";

    private VideoView video;

    /** Opens the item's player; analyticsMajor names the page it was picked on (may be null). */
    public static void playMediaItem(Context context, MediaItem item, String analyticsMajor) {
        Intent intent;
        switch (item.type) {
            case VIDEO:
                intent = new Intent(context, MediaActivity.class)
                        .putExtra(EXTRA_URL, item.url)
                        .putExtra(EXTRA_TITLE, item.title)
                        .putExtra(EXTRA_ID, item.id)
                        .putExtra(EXTRA_ANALYTICS_MAJOR, analyticsMajor);
                break;
            case AUDIO:
                MediaIconFactory.init(context);
                intent = new Intent(context, AudioActivity.class)
                        .putExtra(AudioActivity.EXTRA_ITEM, new SerializableMediaItem(item))
                        .putExtra(AudioActivity.EXTRA_SOCIAL_DATA, item.social)
                        .putExtra(AudioActivity.EXTRA_ANALYTICS_RES_MAJOR, analyticsMajor);
                break;
            case PHOTOS:
                intent = new Intent(context, PhotoThumbsActivity.class)
                        .putExtra(PhotoThumbsActivity.EXTRA_GALLERY_ID, item.id)
                        .putExtra(PhotoThumbsActivity.EXTRA_NAME, item.title)
                        .putExtra(PhotoThumbsActivity.EXTRA_GALLERY_TYPE, PhotoThumbsActivity.GalleryType.MEDIA.toString());
                break;
            default:
                intent = new Intent(context, WebActivity.class)
                        .putExtra(WebActivity.EXTRA_URL, item.url)
                        .putExtra(WebActivity.EXTRA_TITLE, item.title)
                        .putExtra(WebActivity.EXTRA_ANALYTICS_MAJOR, analyticsMajor)
                        .putExtra(WebActivity.EXTRA_ANALYTICS_MINOR, item.id);
                break;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Why an exclusive item won't play: it is for the exclusive carrier's customers. */
    public static String getCarrierMessage(Context context) {
        return context.getString(R.string.exclusive_content_message,
                CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);
        super.onCreate(savedInstanceState);
        showSpinner();
        video.setVideoURI(Uri.parse(String.valueOf(getIntent().getStringExtra(EXTRA_URL))));
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.media_activity);
        video = findViewById(R.id.media_video);
        video.setMediaController(new MediaController(this));
        video.setOnPreparedListener(this);
        video.setOnErrorListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        hideSpinner();
        video.start();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        hideSpinner();
        Popup.popup(this, "Error Loading Video", "There was a problem loading this video.  Please check your connection and try again.");
        return true;
    }

    @Override
    public String getAnalyticsMajorString() {
        String major = getIntent().getStringExtra(EXTRA_ANALYTICS_MAJOR);
        return major != null ? major : getString(R.string.analytics_res_major_video_vod);
    }

    @Override
    public String getAnalyticsMinorString() {
        return getIntent().getStringExtra(EXTRA_ID);
    }
}
