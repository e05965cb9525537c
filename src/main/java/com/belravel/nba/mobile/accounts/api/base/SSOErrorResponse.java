package com.belravel.nba.mobile.accounts.api.base;

/**
 * Why a sign-on request failed, as a title and a message to show the user.
 */
public class SSOErrorResponse {
    public final String errorTitle;
    public final String errorMessage;

    public SSOErrorResponse(String errorTitle, String errorMessage) {
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }
}
