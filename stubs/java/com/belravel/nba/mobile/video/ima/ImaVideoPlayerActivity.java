/*
 * Stand-in for the app's video player with pre-roll ads (Google's IMA SDK is not served); plays
 * nothing, like VideoPlayerActivity's stand-in, and shows no ad.
 */
package com.belravel.nba.mobile.video.ima;

import com.belravel.nba.mobile.video.VideoPlayerActivity;

public class ImaVideoPlayerActivity extends VideoPlayerActivity {
}
