/*
 * Stand-in for the app's Ticketmaster account (the Ticketmaster SDK and its sign-in service are
 * not served). TicketmasterLoginActivity's stand-in signs a user in on the device only, with the
 * email typed; that account is kept in the app's preferences until it is signed out.
 */
package com.belravel.nba.mobile.ticketmaster;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.application.BaseApplication;

public final class TicketmasterManager {
    private static final String PREFS = "ticketmaster account";
    private static final String PREF_EMAIL = "email";

    private TicketmasterManager() {
    }

    /** Whether a Ticketmaster account is signed in. */
    public static boolean isAuthorized() {
        return !getUserEmail().isEmpty();
    }

    /** The signed-in account's email; empty when no one is signed in. */
    public static String getUserEmail() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(PREF_EMAIL, "");
    }

    /** Signs the account with this email in (null or empty signs out). */
    static void signIn(String email) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString(PREF_EMAIL, email == null ? "" : email.trim()).apply();
    }

    private static SharedPreferences prefs() {
        Context context = BaseApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
