package com.belravel.common.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belravel.common.android.application.BaseApplication;

import java.util.Locale;

/**
 * The wireless carrier the device is on, read from the network operator's name, for content that
 * one carrier has the exclusive rights to.
 */
public final class CarrierData {
    /** The carriers an app may have an exclusive deal with; OTHER is any else (or none). */
    public enum WirelessCarrier {
        VERIZON("Verizon"), ATT("AT&T"), SPRINT("Sprint"), TMOBILE("T-Mobile"), OTHER("Your Carrier");

        private final String fullName;

        WirelessCarrier(String fullName) {
            this.fullName = fullName;
        }

        public static String fullCarrierName(WirelessCarrier carrier) {
            return carrier == null ? OTHER.fullName : carrier.fullName;
        }
    }

    private CarrierData() {
    }

    public static WirelessCarrier getCarrier() {
        Context context = BaseApplication.getInstance();
        TelephonyManager phone = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = phone == null || phone.getNetworkOperatorName() == null ? ""
                : phone.getNetworkOperatorName().toLowerCase(Locale.US);
        if (name.contains("verizon")) return WirelessCarrier.VERIZON;
        if (name.contains("at&t") || name.contains("att")) return WirelessCarrier.ATT;
        if (name.contains("sprint")) return WirelessCarrier.SPRINT;
        if (name.contains("t-mobile") || name.contains("tmobile")) return WirelessCarrier.TMOBILE;
        return WirelessCarrier.OTHER;
    }
}
