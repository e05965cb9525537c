package com.belravel.common.android.radio;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The radio streams of the radio feed (LOADING_PATH_RADIO), in feed order:
 * <pre>
 * &lt;Radio&gt;
 *     &lt;Stream Id="wgr" Title="WGR 550 Sports Radio" Url="http://127.0.0.1:8765/radio/wgr.mp3" /&gt;
 * &lt;/Radio&gt;
 * </pre>
 */
public class RadioData extends ArrayList<RadioData.Stream> {
    /** One live audio stream. */
    public static class Stream {
        public final String id;
        public final String title;
        public final String url;

        public Stream(Node node) {
            id = node.getAttributeWithName("Id");
            title = node.getAttributeWithName("Title");
            url = node.getAttributeWithName("Url");
        }
    }

    public RadioData(Node root) {
        for (Node stream : root.getChildrenWithName("Stream")) add(new Stream(stream));
    }
}
