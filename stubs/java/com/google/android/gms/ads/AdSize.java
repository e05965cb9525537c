/*
 * Stand-in for Google's ad network (play-services-ads is not served): banner sizes.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
