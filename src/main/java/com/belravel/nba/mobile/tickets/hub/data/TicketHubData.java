package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The season ticket holders' exclusive content (LOADING_PATH_EXCLUSIVE_OFFERS):
 * {@code <ExclusiveOffers><Category ...>...</Category>...</ExclusiveOffers>} (see
 * ExclusiveCategory).
 */
public class TicketHubData {
    public final ArrayList<ExclusiveCategory> categories = new ArrayList<>();

    public TicketHubData(Node node) {
        for (Node category : node.getChildrenWithName("Category")) categories.add(new ExclusiveCategory(category));
    }
}
