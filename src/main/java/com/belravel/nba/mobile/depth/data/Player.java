package com.belravel.nba.mobile.depth.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.CardData;

/**
 * A player at a position of the depth chart: {@code <Player Id Name Number Stat1 Stat2 Height Weight
 * ImageUrl/>}, with an optional CardData child. image holds the headshot once it is fetched.
 */
public class Player {
    public final String id, name, number, stat1, stat2, height, weight, image_url;
    public Bitmap image;
    private final CardData cardData;

    public Player(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        number = node.getAttributeWithName("Number");
        stat1 = node.getAttributeWithName("Stat1");
        stat2 = node.getAttributeWithName("Stat2");
        height = node.getAttributeWithName("Height");
        weight = node.getAttributeWithName("Weight");
        image_url = node.getAttributeWithName("ImageUrl");
        cardData = CardData.of(node);
    }

    public CardData getCardData() {
        return cardData;
    }
}
