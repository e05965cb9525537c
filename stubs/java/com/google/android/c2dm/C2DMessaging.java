/*
 * Stand-in for Google's push service (C2DM), which this phone does not have: a registration
 * request is answered, as the service does, with the REGISTRATION broadcast to the asking app,
 * which carries a new registration id, or the error INVALID_SENDER for a request without a sender.
 */
package com.google.android.c2dm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public final class C2DMessaging {
    private C2DMessaging() {
    }

    /** Asks for the app's registration; the answer comes later, as a broadcast to the app. */
    public static void register(Context context, String senderId) {
        Intent answer = new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(context.getPackageName());
        if (TextUtils.isEmpty(senderId)) answer.putExtra("error", "INVALID_SENDER");
        else answer.putExtra("registration_id", UUID.randomUUID().toString());
        context.sendBroadcast(answer);
    }
}
