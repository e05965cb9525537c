package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * What sharing an item says on each network:
 * &lt;Social Text="" Twitter="" Facebook="" Url="" /&gt;.
 */
public class SocialShareData implements Serializable {
    public final String text, twitter, facebook, url;

    public SocialShareData(Node node) {
        if (node == null) node = new Node();
        text = node.getAttributeWithName("Text");
        twitter = node.getAttributeWithName("Twitter");
        facebook = node.getAttributeWithName("Facebook");
        url = node.getAttributeWithName("Url");
    }
}
