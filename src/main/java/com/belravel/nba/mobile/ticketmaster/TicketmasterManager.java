package com.belravel.nba.mobile.ticketmaster;

/**
 * The user's Ticketmaster account. Its SDK is a stand-in here, so no user is ever signed in to
 * it (see com.belravel.integrations.ticketmaster).
 */
public final class TicketmasterManager {
    private TicketmasterManager() {
    }

    /** Whether the user has signed in to Ticketmaster. */
    public static boolean isAuthorized() {
        return false;
    }

    /** The signed-in account's email; empty, as no one is signed in. */
    public static String getUserEmail() {
        return "";
    }
}
