package com.belravel.nba.mobile.accounts.api;

/**
 * The kind of sign-on request a BelravelAccountManager answer is for.
 */
public enum AccountRequestType {
    AUTHENTICATE,
    LINK_ACCOUNT,
    GET_PROFILE_SEGMENT,
    UPDATE_PROFILE_SEGMENT
}
