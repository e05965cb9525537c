package com.belravel.nba.mobile.video;

/** The player used while MediaActivity.MP_VIDEO tests videos; plays like the usual one. */
public class VideoTestPlayerActivity extends VideoPlayerActivity {
}
