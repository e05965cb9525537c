/*
 * Reads XML from bytes, a string or a raw resource, each handed to parse as a stream. parse walks
 * the pull parser's events with a stack of open elements, attaching each new element to the one on
 * top. Any read or parse failure is logged and turned into null.
 */
package com.belravel.common.android.xml;

import android.content.Context;
import android.util.Xml;

import com.belravel.common.android.util.DLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Parses XML into Nodes and returns the root element. Input that is not well formed gives null.
 */
public final class NodeFactory {
    private NodeFactory() {
    }

    public static Node nodeFromBytes(byte[] xml) {
        if (xml == null) return null;
        return parse(new ByteArrayInputStream(xml));
    }

    public static Node nodeFromString(String xml) {
        // Encoded as UTF-8; with no encoding given to setInput, the parser takes it from the XML
        // declaration.
        return xml == null ? null : nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8));
    }

    /** Reads an XML file of res/raw; a missing resource throws Resources.NotFoundException. */
    public static Node nodeFromRawXmlResource(Context context, int rawId) {
        // The stream is closed whatever happens; an IOException on closing is also logged and
        // gives null.
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            return parse(in);
        } catch (IOException e) {
            DLog.e("Unable to read raw xml", e);
            return null;
        }
    }

    private static Node parse(InputStream in) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Deque<Node> open = new ArrayDeque<>();
            Node root = null;
            StringBuilder text = new StringBuilder();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Node node = new Node(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if (open.isEmpty()) root = node;
                    else open.peek().addChild(node);
                    open.push(node);
                    // The buffer restarts at every start tag, so text that comes before a child
                    // element is dropped.
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    Node node = open.pop();
                    // Only childless elements keep their text: for <A> x <B> y </B> z</A>, B.text
                    // is "y" and A.text stays "".
                    if (!node.hasChildren()) node.text = text.toString().trim();
                    text.setLength(0);
                }
            }
            // Stays null when the input holds no element.
            return root;
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            DLog.e("Unable to parse xml", e);
            return null;
        }
    }
}
