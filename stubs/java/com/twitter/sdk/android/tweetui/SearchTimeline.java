/*
 * Stand-in for Twitter Kit's SearchTimeline (com.twitter.sdk.android.tweetui), which no registry
 * serves: the tweets a search finds.
 */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

public class SearchTimeline implements Timeline<Tweet> {
    private final String query;

    SearchTimeline(String query) {
        this.query = query;
    }

    @Override
    public String describe() {
        return "search:" + query;
    }

    public static class Builder {
        private String query = "";

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
