package com.belravel.nba.mobile.billing;

/**
 * Values of the in-app billing flow.
 */
public final class Consts {
    /** Where a purchase stands, as the store reports it. */
    public enum PurchaseState { PURCHASED, CANCELED, REFUNDED, EXPIRED }

    private Consts() {
    }
}
