/*
 * Stand-in for Google's ad network (play-services-ads is not served): the ad views and requests
 * that the app's fragments make. No ad network is reached; a request fails with "no fill".
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
