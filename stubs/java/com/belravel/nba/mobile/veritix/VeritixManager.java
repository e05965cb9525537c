/*
 * Stand-in for the app's Veritix ticketing account (the Veritix SDK is not served): no one is
 * signed in to Veritix, so there is no account email.
 */
package com.belravel.nba.mobile.veritix;

public final class VeritixManager {
    private VeritixManager() {
    }

    /** The signed-in Veritix account's email; empty, as no one is signed in. */
    public static String getUserEmail() {
        return "";
    }
}
