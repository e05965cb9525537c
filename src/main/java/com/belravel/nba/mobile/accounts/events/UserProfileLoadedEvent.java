package com.belravel.nba.mobile.accounts.events;

/** Posted on the RxBus once the signed-in user's profile has loaded. */
public class UserProfileLoadedEvent {
}
