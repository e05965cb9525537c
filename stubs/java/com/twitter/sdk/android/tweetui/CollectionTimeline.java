/* Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. Only the members the app calls. */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

/** The tweets of a curated collection. */
public class CollectionTimeline extends Timeline<Tweet> {
    public final Long id;

    private CollectionTimeline(Long id) {
        this.id = id;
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
