package com.belravel.nba.mobile.accounts.events;

/** Posted on the RxBus to make every card list reload (after sign-in or a DMA status change). */
public class ForceRefreshCardsListEvent {
}
