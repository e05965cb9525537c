package com.belravel.nba.mobile.profile;

/** A social network's icon on the profile page (see ProfileConfig) and the link it opens. */
public class Social {
    private String type;
    private String action;
    private String iconUrl;

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
