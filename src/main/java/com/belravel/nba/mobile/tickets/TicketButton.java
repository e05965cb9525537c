package com.belravel.nba.mobile.tickets;

import com.belravel.common.android.xml.Node;

/**
 * A button of the tickets screen, read from an Item (or Button) of its config:
 * <pre>
 * &lt;Item Label="BUY TICKETS" AltName="" Url="" Phone="(716) 648-1800" CallButton="false"
 *       AppLaunchName="" AppLaunchPackage="" AnalyticsMajor="" AnalyticsMinor=""
 *       OverviewMode="true" WideViewport="true" /&gt;
 * </pre>
 * A call button dials Phone; an app-launch button opens the app AppLaunchPackage names; other
 * buttons open Url (a yc:// link or a web page).
 */
public class TicketButton {
    public final String label, alt_name, url, formatted_phone, unformatted_phone;
    public final String appLaunchName, appLaunchPackageName, analyticsMajor, analyticsMinor;
    public final boolean is_call_button, overview_mode, wide_viewport;

    public TicketButton(Node node) {
        label = node.getAttributeWithName("Label");
        alt_name = node.getAttributeWithName("AltName");
        url = node.getAttributeWithName("Url");
        formatted_phone = node.getAttributeWithName("Phone");
        unformatted_phone = formatted_phone.replaceAll("[^0-9+]", "");
        is_call_button = node.getBooleanAttributeWithName("CallButton");
        appLaunchName = node.getAttributeWithName("AppLaunchName");
        appLaunchPackageName = node.getAttributeWithName("AppLaunchPackage");
        analyticsMajor = node.getAttributeWithName("AnalyticsMajor");
        analyticsMinor = node.getAttributeWithName("AnalyticsMinor");
        overview_mode = node.getBooleanAttributeWithName("OverviewMode");
        wide_viewport = node.getBooleanAttributeWithName("WideViewport");
    }

    public boolean isAppLaunch() {
        return !appLaunchPackageName.isEmpty();
    }
}
