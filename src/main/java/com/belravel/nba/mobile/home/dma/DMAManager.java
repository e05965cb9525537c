package com.belravel.nba.mobile.home.dma;

import com.belravel.integrations.jalvilix.model.AuthTokenData;

/** Keeps the access token the DMA (market area) check was last given. */
public final class DMAManager {
    private static volatile AuthTokenData authToken;

    private DMAManager() {
    }

    public static void setAuthToken(AuthTokenData token) {
        authToken = token;
    }

    /** The kept token, or null. */
    public static AuthTokenData getAuthToken() {
        return authToken;
    }
}
