/*
 * Builds an element tree by appending attributes and children, then reads it back through lookups
 * that scan the children in order and typed getters that fall back to defaults through the two
 * private parsers. toNetworkString writes the tree out as markup, recursing into each child.
 */
package com.belravel.common.android.xml;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One element of an XML feed: its name, text, attributes and child elements in document order.
 * Missing attributes and child texts read as empty strings, missing children as null.
 */
public class Node implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String text = "";
    /**
     * Insertion-ordered, so toNetworkString writes attributes in the order they were set; setting
     * an existing key replaces its value but keeps its place.
     */
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final ArrayList<Node> children = new ArrayList<>();

    public Node() {
        this("");
    }

    public Node(String name) {
        this.name = name;
    }

    public Node(String name, String text) {
        this.name = name;
        this.text = text == null ? "" : text;
    }

    public void addChild(Node child) {
        children.add(child);
    }

    public void setAttribute(String attr, String value) {
        attributes.put(attr, value);
    }

    public boolean hasAttributeWithName(String attr) {
        return attributes.containsKey(attr);
    }

    public String getAttributeWithName(String attr) {
        String value = attributes.get(attr);
        // A key stored with a null value also reads as "", even though hasAttributeWithName
        // reports it present.
        return value == null ? "" : value;
    }

    public boolean getBooleanAttributeWithName(String attr) {
        // parseBoolean ignores case, so " TRUE " gives true after the trim; anything else, a
        // missing attribute included, gives false.
        return Boolean.parseBoolean(getAttributeWithName(attr).trim());
    }

    public float getFloatAttributeWithName(String attr) {
        return parseFloat(getAttributeWithName(attr), 0f);
    }

    public int getIntAttributeWithName(String attr, int defaultValue) {
        // Falls back to defaultValue for a missing attribute, a decimal such as "1.5" or a number
        // beyond int range such as "3000000000".
        return parseInt(getAttributeWithName(attr), defaultValue);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public boolean hasChildWithName(String childName) {
        return getChildWithName(childName) != null;
    }

    /** The first child of that name, or null. */
    public Node getChildWithName(String childName) {
        for (Node child : children) {
            if (child.name.equals(childName)) return child;
        }
        return null;
    }

    public ArrayList<Node> getChildrenWithName(String childName) {
        // A new list each call, empty rather than null when nothing matches, so callers may loop
        // over it or change it without touching this node.
        ArrayList<Node> found = new ArrayList<>();
        for (Node child : children) {
            if (child.name.equals(childName)) found.add(child);
        }
        return found;
    }

    public int countChildrenWithName(String childName) {
        return getChildrenWithName(childName).size();
    }

    public String getTextForChild(String childName) {
        Node child = getChildWithName(childName);
        // NodeFactory gives text only to childless elements, so asking for a child that has
        // children of its own gives "".
        return child == null ? "" : child.text;
    }

    public boolean getBooleanChildWithName(String childName) {
        return Boolean.parseBoolean(getTextForChild(childName).trim());
    }

    public int getIntChildWithName(String childName, int defaultValue) {
        return parseInt(getTextForChild(childName), defaultValue);
    }

    public float getFloatChildWithName(String childName, float defaultValue) {
        return parseFloat(getTextForChild(childName), defaultValue);
    }

    /** The element as XML text, to send to a server. */
    public String toNetworkString() {
        StringBuilder b = new StringBuilder();
        b.append('<').append(name);
        for (Map.Entry<String, String> attr : attributes.entrySet()) {
            // Values and text go through htmlEncode, so an attribute value a&"b is written as
            // a&amp;&quot;b.
            b.append(' ').append(attr.getKey()).append("=\"").append(TextUtils.htmlEncode(attr.getValue())).append('"');
        }
        b.append('>').append(TextUtils.htmlEncode(text));
        for (Node child : children) b.append(child.toNetworkString());
        // A closing tag is always written, even for an empty element: a Node A with attribute
        // X="1" and no text gives <A X="1"></A>.
        return b.append("</").append(name).append('>').toString();
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
