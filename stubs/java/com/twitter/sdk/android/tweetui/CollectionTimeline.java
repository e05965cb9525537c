/*
 * Stand-in for Twitter Kit's CollectionTimeline (com.twitter.sdk.android.tweetui), which no
 * registry serves: the tweets of a collection, by its id.
 */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

public class CollectionTimeline implements Timeline<Tweet> {
    private final Long id;

    CollectionTimeline(Long id) {
        this.id = id;
    }

    @Override
    public String describe() {
        return "collection:" + id;
    }

    public static class Builder {
        private Long id;

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public CollectionTimeline build() {
            return new CollectionTimeline(id);
        }
    }
}
