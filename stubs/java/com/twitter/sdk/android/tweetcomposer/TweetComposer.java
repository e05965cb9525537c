/*
 * Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android:tweet-composer), which no
 * registry serves. Only what the app calls: a builder of the text and link of a tweet whose intent
 * opens the system's share sheet with them.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private String text = "";
        private URL url;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text == null ? "" : text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        /** A plain-text share of the text, followed by the link when there is one. */
        public Intent createIntent() {
            String body = url == null ? text : (text.isEmpty() ? url.toString() : text + " " + url);
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body);
        }
    }
}
