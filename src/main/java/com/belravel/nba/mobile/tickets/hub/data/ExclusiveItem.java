package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Locale;

/**
 * A piece of exclusive content: {@code <Item Id="7" Type="IMAGE|VIDEO|YCURL" Title="..."
 * PreviewUrl="..." DownloadUrl="..." AdChannel="..."/>}. DownloadUrl is the image, the video or the
 * yc link; PreviewUrl the picture its row shows. An unknown Type is YCURL.
 */
public class ExclusiveItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Type { IMAGE, VIDEO, YCURL }

    public final String id, title, previewUrl, downloadUrl, ad_channel;
    public final Type type;

    public ExclusiveItem(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        previewUrl = node.getAttributeWithName("PreviewUrl");
        downloadUrl = node.getAttributeWithName("DownloadUrl");
        ad_channel = node.getAttributeWithName("AdChannel");
        Type t;
        try {
            t = Type.valueOf(node.getAttributeWithName("Type").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            t = Type.YCURL;
        }
        type = t;
    }
}
