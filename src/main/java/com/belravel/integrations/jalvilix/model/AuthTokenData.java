/*
 * Fixes the token's expiry as an absolute time when built, so isExpired only compares the clock
 * with it.
 */
package com.belravel.integrations.jalvilix.model;

import com.belravel.common.android.xml.Node;

/**
 * An access token of the sign-on server (signon_server_url + LOADING_PATH_DMA_AUTH_TOKEN):
 * &lt;AuthToken AccessToken="..." ExpiresIn="3600" /&gt;, seconds until it expires.
 */
public class AuthTokenData {
    private final String accessToken;
    private final long expiresAtMillis;

    public AuthTokenData(Node node) {
        if (node == null) node = new Node();
        accessToken = node.getAttributeWithName("AccessToken");
        long seconds;
        try {
            seconds = Long.parseLong(node.getAttributeWithName("ExpiresIn").trim());
        } catch (NumberFormatException e) {
            // A missing or non-numeric ExpiresIn, like a null node, leaves the token expired at
            // once, since isExpired uses >=.
            seconds = 0;
        }
        // ExpiresIn 3600 at time T gives T + 3,600,000 ms.
        expiresAtMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }
}
