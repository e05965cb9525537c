/*
 * Stand-in for the app's alternative (media-player based) video player, used when
 * MediaActivity.MP_VIDEO is set; plays nothing, like VideoPlayerActivity's stand-in.
 */
package com.belravel.nba.mobile.video;

public class VideoTestPlayerActivity extends VideoPlayerActivity {
}
