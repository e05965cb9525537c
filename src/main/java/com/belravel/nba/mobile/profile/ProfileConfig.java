package com.belravel.nba.mobile.profile;

import java.util.List;

/**
 * The profile page's config, a JSON document read with Gson:
 * <pre>
 * {"profileLabel": "MY ACCOUNT", "socialLabel": "FOLLOW THE BILLS",
 *  "features": [{"title": "Edit Profile", "action": "yc://feature/...", "iconUrl": "icon_edit", "platform": "ia"}],
 *  "socials": [{"type": "Twitter", "action": "yc://feature/WEBSITE?url=...", "iconUrl": "https://..."}]}
 * </pre>
 * A feature's iconUrl is a web address or the name of one of the app's drawables; its platform
 * lists the platforms it shows on (a for Android), all when it has none.
 */
public class ProfileConfig {
    private String profileLabel;
    private String socialLabel;
    private List<Feature> features;
    private List<Social> socials;

    public String getProfileLabel() {
        return profileLabel;
    }

    public String getSocialLabel() {
        return socialLabel;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public List<Social> getSocials() {
        return socials;
    }
}
