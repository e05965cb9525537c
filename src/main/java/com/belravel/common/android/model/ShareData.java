package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * Content that a share launcher can share: its headline, picture and the texts for each way of
 * sharing.
 */
public interface ShareData {
    String getHeadline();

    String getImageUrl();

    Social getSocial();

    /**
     * The texts for sharing one piece of content, read from
     * {@code <Social Text="..." Twitter="..." Facebook="..." Url="..."/>}; an absent node gives
     * empty texts.
     */
    class Social implements Serializable {
        private static final long serialVersionUID = 1L;

        /** The email and text-message body; the url follows it. */
        public final String text;
        public final String twitter;
        public final String facebook;
        public final String url;

        public Social(Node node) {
            Node n = node == null ? new Node() : node;
            text = n.getAttributeWithName("Text");
            twitter = n.getAttributeWithName("Twitter");
            facebook = n.getAttributeWithName("Facebook");
            url = n.getAttributeWithName("Url");
        }
    }
}
