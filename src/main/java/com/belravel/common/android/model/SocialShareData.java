package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * What a piece of content says when it is shared: the link, and the text for Facebook, for
 * Twitter and for email or SMS. Read from a feed's Social element:
 * <pre>
 * &lt;Social Url="http://..." Facebook="..." Twitter="... #BillsMafia" Text="..."/&gt;
 * </pre>
 * A missing element or attribute gives "".
 */
public class SocialShareData implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String url;
    public final String facebook;
    public final String twitter;
    public final String text;

    public SocialShareData(Node node) {
        url = node == null ? "" : node.getAttributeWithName("Url");
        facebook = node == null ? "" : node.getAttributeWithName("Facebook");
        twitter = node == null ? "" : node.getAttributeWithName("Twitter");
        text = node == null ? "" : node.getAttributeWithName("Text");
    }
}
