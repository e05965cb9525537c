package com.belravel.nba.mobile.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * The app's subscriptions (the cheerleader calendar). A plain stand-in: Google Play's billing
 * service is not part of this build, so billing is reported as unsupported, no subscription is
 * authorized and every purchase request is refused. The screen showing the purchase flow registers
 * itself for its callbacks, which therefore never come.
 */
public final class SubscriptionManager {

    /** The screen that shows the store's purchase page and the purchase's outcome. */
    public interface BillingUserInterface {
        void startBuyPageActivity(PendingIntent pendingIntent, Intent intent);

        void onPurchaseStateChanged(Consts.PurchaseState purchaseState);
    }

    private static BillingUserInterface userInterface;

    private SubscriptionManager() {
    }

    public static void setUserInterfaceListener(BillingUserInterface listener) {
        userInterface = listener;
    }

    public static boolean isSubscriptionAuthorized() {
        return false;
    }

    public static boolean isSubscriptionBillingSupported() {
        return false;
    }

    /** Asks the store to sell the item; true when the request went out, which it never does here. */
    public static boolean requestPurchase(Activity activity, String sku, String itemType, String developerPayload) {
        return false;
    }
}
