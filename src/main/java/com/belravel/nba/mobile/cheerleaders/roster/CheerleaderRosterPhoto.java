package com.belravel.nba.mobile.cheerleaders.roster;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A photo of the cheerleader roster or gallery feed (see CheerleaderRosterData): on the roster,
 * one cheerleader's portrait and name.
 */
public class CheerleaderRosterPhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id;
    public final String name;
    public final String thumbUrl;
    public final String imageUrl;

    public CheerleaderRosterPhoto(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        thumbUrl = node.getAttributeWithName("ThumbUrl");
        imageUrl = node.getAttributeWithName("ImageUrl");
    }
}
