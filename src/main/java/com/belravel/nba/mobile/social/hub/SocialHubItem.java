package com.belravel.nba.mobile.social.hub;

import org.json.JSONObject;

/** A post of a social stream: {"id", "user", "content", "time", "image_url"}. */
public class SocialHubItem {
    public final String id, user, content, time, imageUrl;

    public SocialHubItem(JSONObject json) {
        id = json.optString("id");
        user = json.optString("user");
        content = json.optString("content");
        time = json.optString("time");
        imageUrl = json.optString("image_url");
    }
}
