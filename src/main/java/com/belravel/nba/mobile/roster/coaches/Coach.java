package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A coach of the staff: {@code <Coach Id Name Title ImageUrl/>}. */
public class Coach implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id, name, title, imageUrl;

    public Coach(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        title = node.getAttributeWithName("Title");
        imageUrl = node.getAttributeWithName("ImageUrl");
    }
}
