/*
 * Stand-in for Google's ad network (play-services-ads is not served): a banner view that never
 * fills, since no ad network is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad network is reached: the listener hears "no fill" (3). */
    protected void failToLoad() {
        if (listener != null) post(() -> listener.onAdFailedToLoad(3));
    }
}
