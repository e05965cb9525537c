package com.belravel.nba.mobile.video;

/** The player of apps whose camera angles can be switched while watching; plays the chosen one. */
public class CustomVideoPlayerActivity extends VideoPlayerActivity {
}
