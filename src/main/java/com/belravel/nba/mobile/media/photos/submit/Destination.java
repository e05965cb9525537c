package com.belravel.nba.mobile.media.photos.submit;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * Where fans send their photos (see Destinations): the screen's texts, whether the sender's name,
 * email and a description are asked for, an optional disclaimer to accept, and how the photo goes
 * out: by EMAIL (to EmailAddress, with its subject and body) or to the upload server (UPLOAD,
 * image_base_url + LOADING_PATH_PHOTO_UPLOAD + the destination's id). An unknown Type is UPLOAD.
 */
public class Destination {
    public enum Type { EMAIL, UPLOAD }

    public final String id;
    public final Type type;
    public final String titlebar;
    public final String title;
    public final String description;
    public final boolean showInputFields;
    public final boolean disclaimer_enabled;
    public final String disclaimer;
    public final String email_address;
    public final String email_subject;
    public final String email_body;

    public Destination(Node node) {
        id = node.getAttributeWithName("Id");
        type = node.getAttributeWithName("Type").toUpperCase(Locale.US).equals("EMAIL") ? Type.EMAIL : Type.UPLOAD;
        titlebar = node.getAttributeWithName("Titlebar");
        title = node.getAttributeWithName("Title");
        description = node.getTextForChild("Description");
        showInputFields = node.getBooleanAttributeWithName("ShowInputFields");
        disclaimer = node.getTextForChild("Disclaimer");
        disclaimer_enabled = !disclaimer.isEmpty();
        email_address = node.getAttributeWithName("EmailAddress");
        email_subject = node.getAttributeWithName("EmailSubject");
        email_body = node.getAttributeWithName("EmailBody");
    }
}
