/*
 * Stand-in for Twitter Kit's TwitterListTimeline (com.twitter.sdk.android.tweetui), which no
 * registry serves: the tweets of a user's list, by its slug and owner.
 */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

public class TwitterListTimeline implements Timeline<Tweet> {
    private final String slug, owner;

    TwitterListTimeline(String slug, String owner) {
        this.slug = slug;
        this.owner = owner;
    }

    @Override
    public String describe() {
        return "list:" + owner + "/" + slug;
    }

    public static class Builder {
        private String slug, owner;

        public Builder slugWithOwnerScreenName(String slug, String owner) {
            this.slug = slug;
            this.owner = owner;
            return this;
        }

        public TwitterListTimeline build() {
            return new TwitterListTimeline(slug, owner);
        }
    }
}
