package com.belravel.nba.mobile.media.video.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One filter of the filtered video feed: the key it tests on each item's Filter tags, its label,
 * and the values offered, each with its label.
 * <pre>
 * &lt;Filters&gt;
 *   &lt;Filter Key="player" Name="Player"&gt;
 *     &lt;Option Value="allen" Name="Josh Allen"/&gt;
 *   &lt;/Filter&gt;
 * &lt;/Filters&gt;
 * </pre>
 */
public class VideoFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String key;
    public final String name;
    public final ArrayList<String> values = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();

    public VideoFilter(Node node) {
        key = node.getAttributeWithName("Key");
        name = node.getAttributeWithName("Name");
        for (Node option : node.getChildrenWithName("Option")) {
            values.add(option.getAttributeWithName("Value"));
            labels.add(option.getAttributeWithName("Name"));
        }
    }
}
