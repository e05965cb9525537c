package com.belravel.nba.mobile.accounts.data;

import com.belravel.nba.mobile.accounts.api.AuthenticationType;

/**
 * An anonymous sign-in: a random id made on the device, and the advertising id (may be null).
 */
public class AnonymousLoginCredentials extends AccountCredentials {
    public final String advertisingId;

    public AnonymousLoginCredentials(String deviceId, String advertisingId) {
        super(AuthenticationType.ANONYMOUS, deviceId);
        this.advertisingId = advertisingId;
    }
}
