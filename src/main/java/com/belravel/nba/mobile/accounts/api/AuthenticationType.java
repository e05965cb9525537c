package com.belravel.nba.mobile.accounts.api;

/**
 * How a user signs in: with a Facebook login, or anonymously with a random id of the device's own.
 */
public enum AuthenticationType {
    FACEBOOK,
    ANONYMOUS
}
