/*
 * Stand-in for Twitter Kit's TweetTimelineListAdapter (com.twitter.sdk.android.tweetui), which no
 * registry serves. Twitter's timelines are a service this build can't reach, so the adapter lists
 * no tweets.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetTimelineListAdapter extends BaseAdapter {
    private final Timeline<Tweet> timeline;

    TweetTimelineListAdapter(Timeline<Tweet> timeline) {
        this.timeline = timeline;
    }

    /** The timeline the list shows. */
    public Timeline<Tweet> getTimeline() {
        return timeline;
    }

    @Override
    public int getCount() {
        // Always zero in this stub; Twitter Kit's adapter lists the timeline's loaded tweets.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public static class Builder {
        private Timeline<Tweet> timeline;

        public Builder(Context context) {
        }

        public Builder setTimeline(Timeline<Tweet> timeline) {
            this.timeline = timeline;
            return this;
        }

        /**
         * Ignores the style, unlike Twitter Kit, which styles tweet views with it.
         */
        public Builder setViewStyle(int style) {
            return this;
        }

        public Builder setOnActionCallback(Callback<Tweet> callback) {
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(timeline);
        }
    }
}
