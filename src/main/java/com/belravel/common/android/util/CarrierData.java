/*
 * Maps the operator name from TelephonyManager.getNetworkOperatorName to one of five fixed
 * carriers by lowercase substring tests. It also gives each carrier a display name.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belravel.common.android.application.BaseApplication;

import java.util.Locale;

/** The wireless carrier the device uses, from the SIM's operator name. */
public final class CarrierData {
    public enum WirelessCarrier {
        VERIZON, ATT, TMOBILE, SPRINT, OTHER;

        public static String fullCarrierName(WirelessCarrier carrier) {
            switch (carrier) {
                case VERIZON: return "Verizon";
                case ATT: return "AT&T";
                case TMOBILE: return "T-Mobile";
                case SPRINT: return "Sprint";
                default: return "Other";
            }
        }
    }

    private CarrierData() {
    }

    public static WirelessCarrier getCarrier() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service or a null name becomes "", which matches no test and gives OTHER.
        // Lowercasing with Locale.US keeps the matching the same whatever the device locale.
        String name = tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName().toLowerCase(Locale.US);
        // The tests run in this order, and the first match wins.
        if (name.contains("verizon")) return WirelessCarrier.VERIZON;
        if (name.contains("at&t") || name.contains("att")) return WirelessCarrier.ATT;
        if (name.contains("t-mobile") || name.contains("tmobile")) return WirelessCarrier.TMOBILE;
        if (name.contains("sprint")) return WirelessCarrier.SPRINT;
        return WirelessCarrier.OTHER;
    }
}
