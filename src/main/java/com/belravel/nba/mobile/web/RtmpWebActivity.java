package com.belravel.nba.mobile.web;

/** Plays an RTMP camera stream in a web page (the stream's player page is the intent's URL). */
public class RtmpWebActivity extends WebActivity {
}
