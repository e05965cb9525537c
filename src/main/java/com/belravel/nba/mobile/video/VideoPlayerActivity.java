/*
 * Builds a full-screen VideoView in code, starts the intent's URL as soon as the activity is
 * created, and pauses playback each time the activity pauses; subclasses reuse all of this through
 * the protected view.
 */
package com.belravel.nba.mobile.video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a video full screen with the system's player controls. The intent gives the URL and the
 * analytics names with the EXTRA_ keys.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "Video player activity extra url";
    public static final String EXTRA_ANALYTICS_MAJOR = "Video player activity extra analytics major res";
    public static final String EXTRA_ANALYTICS_MINOR = "Video player activity extra analytics minor res";
    public static final String EXTRA_TITLE = "Video player activity extra analytics video title";
    public static final String EXTRA_IS_LIVE = "Video player activity extra boolean is live";

    protected VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the URL check, so onPause always has a view to pause even when no video
        // was given.
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty URL leaves the player idle instead of handing the view an unusable
        // Uri.
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
