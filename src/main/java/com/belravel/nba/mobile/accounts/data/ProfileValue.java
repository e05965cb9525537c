package com.belravel.nba.mobile.accounts.data;

import java.io.Serializable;

/**
 * One value of a user's profile and the profile segment (such as "USER") it belongs to.
 */
public class ProfileValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String value;
    public final String segment;

    public ProfileValue(String value, String segment) {
        this.value = value;
        this.segment = segment;
    }
}
