package com.belravel.nba.mobile.tickets;

import com.belravel.common.android.xml.Node;

/**
 * A button of the tickets screen, from an {@code <Item>} or {@code <Button>} of its config. Each
 * value may be an attribute or a child element of that name:
 * <pre>
 * &lt;Button Label="SEASON TICKETS" Url="https://..." AltName="Season Tickets"
 *         WideViewport="true" OverviewMode="true" AnalyticsMajor="TICKETS" AnalyticsMinor="SEASON"/&gt;
 * &lt;Button Label="CALL THE TICKET OFFICE" Phone="(716) 555-0100"/&gt;
 * &lt;Button Label="BILLS MOBILE TICKETS" AppName="Bills Tickets" AppPackage="com.example.tickets"/&gt;
 * </pre>
 * A Phone makes it a call button, an AppPackage an app launch; otherwise Url is a yc:// link or a
 * web page (titled AltName, else Label).
 */
class TicketButton {
    final String label;
    final String url;
    final String alt_name;
    final boolean is_call_button;
    final String formatted_phone;
    final String unformatted_phone;
    final String appLaunchName;
    final String appLaunchPackageName;
    final boolean wide_viewport;
    final boolean overview_mode;
    final String analyticsMajor;
    final String analyticsMinor;

    TicketButton(Node node) {
        label = value(node, "Label");
        url = value(node, "Url");
        String alt = value(node, "AltName");
        alt_name = alt.isEmpty() ? label : alt;
        formatted_phone = value(node, "Phone");
        unformatted_phone = formatted_phone.replaceAll("[^0-9+]", "");
        is_call_button = !unformatted_phone.isEmpty();
        appLaunchName = value(node, "AppName");
        appLaunchPackageName = value(node, "AppPackage");
        wide_viewport = Boolean.parseBoolean(value(node, "WideViewport"));
        overview_mode = Boolean.parseBoolean(value(node, "OverviewMode"));
        analyticsMajor = value(node, "AnalyticsMajor");
        analyticsMinor = value(node, "AnalyticsMinor");
    }

    boolean isAppLaunch() {
        return !appLaunchPackageName.isEmpty();
    }

    private static String value(Node node, String name) {
        return node.hasAttributeWithName(name) ? node.getAttributeWithName(name) : node.getTextForChild(name);
    }
}
