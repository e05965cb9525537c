package com.belravel.nba.mobile.profile;

/** A row of the profile page (see ProfileConfig): its title, icon and the link it opens. */
public class Feature {
    private String title;
    private String action;
    private String iconUrl;
    private String platform;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    /** Never null: a feature without an icon gets the generic one. */
    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public String getPlatform() {
        return platform;
    }
}
