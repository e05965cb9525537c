package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A category of exclusive content and its items in order:
 * {@code <Category Title="Behind the Scenes" ImageUrl="..."><Item .../>...</Category>}.
 */
public class ExclusiveCategory extends ArrayList<ExclusiveItem> {
    private static final long serialVersionUID = 1L;

    public final String title;
    public final String imageUrl;

    public ExclusiveCategory(Node node) {
        title = node.getAttributeWithName("Title");
        imageUrl = node.getAttributeWithName("ImageUrl");
        for (Node item : node.getChildrenWithName("Item")) add(new ExclusiveItem(item));
    }
}
