/*
 * Stand-in for the app's multi-angle video player (camera angles to switch between, given as the
 * parcelable list "List of video url and title" and the index "Selected camera angle"); plays
 * nothing, like VideoPlayerActivity's stand-in.
 */
package com.belravel.nba.mobile.video;

public class CustomVideoPlayerActivity extends VideoPlayerActivity {
}
