package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * What a feed's title bar shows in its three image slots. Each slot is NONE (nothing; the middle
 * then shows the page title), GENERIC (the image at its URL) or WORDMARK (the app's own logo; only
 * the middle slot uses it), and may link somewhere when tapped:
 * <pre>
 * &lt;Titlebar&gt;
 *   &lt;Left Type="GENERIC" ImageUrl="http://.../icon.png" ClickUrl="yc://feature/SCHEDULE"/&gt;
 *   &lt;Middle Type="WORDMARK" ClickUrl=""/&gt;
 *   &lt;Right Type="NONE"/&gt;
 * &lt;/Titlebar&gt;
 * </pre>
 * A missing element or an unknown type is NONE; missing URLs are empty.
 */
public class DynamicTitleBarData {
    public enum Type {
        NONE, GENERIC, WORDMARK;

        static Type of(String name) {
            try {
                return valueOf(name.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return NONE;
            }
        }
    }

    public final Type leftViewType, middleViewType, rightViewType;
    public final String leftImageUrl, middleImageUrl, rightImageUrl;
    public final String leftImageClickUrl, middleImageClickUrl, rightImageClickUrl;

    /** node may be null: every slot is then NONE. */
    public DynamicTitleBarData(Node node) {
        Node left = slot(node, "Left"), middle = slot(node, "Middle"), right = slot(node, "Right");
        leftViewType = Type.of(left.getAttributeWithName("Type"));
        middleViewType = Type.of(middle.getAttributeWithName("Type"));
        rightViewType = Type.of(right.getAttributeWithName("Type"));
        leftImageUrl = left.getAttributeWithName("ImageUrl");
        middleImageUrl = middle.getAttributeWithName("ImageUrl");
        rightImageUrl = right.getAttributeWithName("ImageUrl");
        leftImageClickUrl = left.getAttributeWithName("ClickUrl");
        middleImageClickUrl = middle.getAttributeWithName("ClickUrl");
        rightImageClickUrl = right.getAttributeWithName("ClickUrl");
    }

    private static Node slot(Node node, String name) {
        Node slot = node == null ? null : node.getChildWithName(name);
        return slot == null ? new Node(name) : slot;
    }
}
