package com.belravel.nba.mobile.accounts.api;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.ProfileData;

/**
 * A blocking request for one segment of the signed-in user's profile (such as a team's season
 * ticket segment); run it off the UI thread. execute fetches it from the sign-on server.
 */
public class ProfileSegmentMethod {
    private final String segment;
    private ProfileData resource;

    public ProfileSegmentMethod(String segment) {
        this.segment = segment;
    }

    /** Fetches the segment; throws when no one is signed in or the server gives none. */
    public ProfileSegmentMethod execute() {
        resource = BelravelAccountManager.getProfileSegmentObservable(segment).toBlocking().first();
        return this;
    }

    /** The segment fetched; null before execute. */
    public ProfileData getResource() {
        return resource;
    }
}
