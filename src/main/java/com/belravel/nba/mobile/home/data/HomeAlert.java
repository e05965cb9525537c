package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/** An alert over the home headline: &lt;Alert Id="" Title="" Text="" Url="" OneTime="true" /&gt;. */
public class HomeAlert {
    public final String id, title, text, url;
    public final boolean hasUrl;
    public final boolean one_time;

    public HomeAlert(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        text = node.getAttributeWithName("Text");
        url = node.getAttributeWithName("Url");
        hasUrl = !url.isEmpty();
        one_time = node.getBooleanAttributeWithName("OneTime");
    }
}
