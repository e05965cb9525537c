/*
 * Stand-in for the app's video player (its playback engine is not served): a plain screen that
 * names the video it was asked to play, from the player's extras (the URL, the media item, the
 * title), and plays nothing.
 */
package com.belravel.nba.mobile.video;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.model.MediaItem;

public class VideoPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "Video player activity extra url";
    public static final String EXTRA_MEDIA_ITEM = "Video player activity extra media item";
    public static final String EXTRA_VIDEO_TITLE = "Video player activity extra analytics video title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setBackgroundColor(Color.BLACK);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 32, 32, 32);
        text.setText(videoTitle() + "\n" + videoUrl() + "\n\nVideo playback is not available here.");
        setContentView(text);
    }

    /** The title of the video asked for; empty when the extras give none. */
    protected String videoTitle() {
        MediaItem item = (MediaItem) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM);
        if (item != null && !TextUtils.isEmpty(item.title)) return item.title;
        String title = getIntent().getStringExtra(EXTRA_VIDEO_TITLE);
        return title == null ? "" : title;
    }

    /** The address of the video asked for; empty when the extras give none. */
    protected String videoUrl() {
        MediaItem item = (MediaItem) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM);
        if (item != null && !TextUtils.isEmpty(item.url)) return item.url;
        String url = getIntent().getStringExtra(EXTRA_URL);
        return url == null ? "" : url;
    }
}
