package com.belravel.nba.mobile.accounts.data;

import com.belravel.nba.mobile.accounts.api.AuthenticationType;

/**
 * What a user signs in or links an account with: the kind of account and its token.
 */
public class AccountCredentials {
    public final AuthenticationType type;
    public final String token;

    public AccountCredentials(AuthenticationType type, String token) {
        this.type = type;
        this.token = token;
    }
}
