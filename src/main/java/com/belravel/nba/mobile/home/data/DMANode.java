package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * The home feed's DMA (designated market area) check, which tells whether the current game may
 * be watched where the user is:
 * <pre>
 * &lt;DMA Enabled="true" Url="http://127.0.0.1:8765/dma/status" CurrentGameShieldId="BUF_2026091301"
 *      DisplayLocationPopup="false"&gt;
 *   &lt;AutoRedirect Enabled="false" TimesPerInterval="1" IntervalMillis="86400000" TargetUrl="yc://..." /&gt;
 *   &lt;LocationDialog Title="" Message="" YesButtonLabel="" NoButtonLabel="" /&gt;
 * &lt;/DMA&gt;
 * </pre>
 * isEnabled and displayLocationPopup change with the DMA service's answers.
 */
public class DMANode {
    /** Whether and how often launches redirect to the target link. */
    public static class AutoRedirect {
        public final boolean enabled;
        public final int timesPerInterval;
        public final long intervalMillis;
        public final String targetUrl;

        AutoRedirect(Node node) {
            enabled = node.getBooleanAttributeWithName("Enabled");
            timesPerInterval = node.getIntAttributeWithName("TimesPerInterval", 0);
            long interval = 0;
            try {
                interval = Long.parseLong(node.getAttributeWithName("IntervalMillis").trim());
            } catch (NumberFormatException ignored) {
            }
            intervalMillis = interval;
            targetUrl = node.getAttributeWithName("TargetUrl");
        }
    }

    /** The texts of the prompt asking for the location permission. */
    public static class LocationDialog {
        public final String title, message, yesButtonLabel, noButtonLabel;

        LocationDialog(Node node) {
            title = node.getAttributeWithName("Title");
            message = node.getAttributeWithName("Message");
            yesButtonLabel = node.getAttributeWithName("YesButtonLabel");
            noButtonLabel = node.getAttributeWithName("NoButtonLabel");
        }
    }

    public final String url;
    public final String currentGameShieldId;
    public boolean isEnabled;
    public boolean displayLocationPopup;
    public final AutoRedirect autoRedirect;
    public final LocationDialog locationDialog;

    public DMANode(Node node) {
        url = node.getAttributeWithName("Url");
        currentGameShieldId = node.getAttributeWithName("CurrentGameShieldId");
        isEnabled = node.getBooleanAttributeWithName("Enabled");
        displayLocationPopup = node.getBooleanAttributeWithName("DisplayLocationPopup");
        autoRedirect = new AutoRedirect(node.hasChildWithName("AutoRedirect") ? node.getChildWithName("AutoRedirect") : new Node());
        locationDialog = new LocationDialog(node.hasChildWithName("LocationDialog") ? node.getChildWithName("LocationDialog") : new Node());
    }
}
