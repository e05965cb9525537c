package com.belravel.nba.mobile.widget;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * What the home screen widget's two slots show, from the home feed's
 * {@code <Widget><First Type="SCHEDULE" Id="2024-R3"/><Second Type="MEDIA" Id="5512"/></Widget>}
 * (Type is a WidgetViewType). A slot that is missing, or of an unknown type, is null.
 */
public class HomeWidgetData {
    public final WidgetView first;
    public final WidgetView second;

    public HomeWidgetData(Node node) {
        first = slot(node.getChildWithName("First"));
        second = slot(node.getChildWithName("Second"));
    }

    private static WidgetView slot(Node node) {
        if (node == null) return null;
        try {
            return new WidgetView(WidgetViewType.valueOf(node.getAttributeWithName("Type").toUpperCase(Locale.US)),
                    node.getAttributeWithName("Id"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
