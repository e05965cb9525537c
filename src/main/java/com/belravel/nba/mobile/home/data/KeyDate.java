package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/** A date of the offseason calendar: &lt;KeyDate Title="Training camp" Date="Jul 24" /&gt;. */
public class KeyDate {
    public final String title, date;

    public KeyDate(Node node) {
        title = node.getAttributeWithName("Title");
        date = node.getAttributeWithName("Date");
    }
}
