package com.belravel.common.android.onboarding;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

/**
 * A page of the onboarding:
 * &lt;Page Type="INFO|LOCATION|PUSH|GIMBAL" Title="" Text="" ImageUrl="" ButtonLabel="" /&gt;. A
 * LOCATION page asks for the location permission, a PUSH page for push notifications, a GIMBAL
 * page for the proximity beacons; an INFO page only shows its text.
 */
public class OnboardingPage {
    public enum PageActionType { INFO, LOCATION, PUSH, GIMBAL }

    public final PageActionType type;
    public final String title, text, imageUrl, buttonLabel;

    public OnboardingPage(Node node) {
        PageActionType t;
        try {
            t = PageActionType.valueOf(node.getAttributeWithName("Type").trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            t = PageActionType.INFO;
        }
        type = t;
        title = node.getAttributeWithName("Title");
        text = node.getAttributeWithName("Text");
        imageUrl = node.getAttributeWithName("ImageUrl");
        buttonLabel = node.getAttributeWithName("ButtonLabel");
    }
}
