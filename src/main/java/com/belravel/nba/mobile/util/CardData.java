package com.belravel.nba.mobile.util;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * What a row of a feed does when tapped, when the feed says: {@code <CardData ClickthroughURL="yc://..."/>}
 * inside the row. Without it the clickthrough URL is empty and the screen opens its default.
 */
public class CardData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String clickthroughURL;

    /** Reads the row's CardData child; a row without one gives an empty clickthrough URL. */
    public static CardData of(Node row) {
        return new CardData(row != null && row.hasChildWithName("CardData") ? row.getChildWithName("CardData") : new Node());
    }

    public CardData(Node node) {
        clickthroughURL = node.getAttributeWithName("ClickthroughURL");
    }

    public String getClickthroughURL() {
        return clickthroughURL;
    }
}
