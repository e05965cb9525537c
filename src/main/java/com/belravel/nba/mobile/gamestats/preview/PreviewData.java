package com.belravel.nba.mobile.gamestats.preview;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;

/**
 * A game's preview article (base_url + LOADING_PATH_GAMESTATS_PREVIEW + game id) and the texts for
 * sharing it. A preview not written yet has Available="false" (or no Available attribute).
 * <pre>
 * &lt;Preview Available="true" Headline="Bills open at home against the Jets"
 *          Date="Sunday, Sep 8, 2024" ImageUrl="http://..."&gt;
 *   &lt;Story&gt;The Bills open the season ...&lt;/Story&gt;
 *   &lt;Social Text="..." Twitter="..." Facebook="..." Url="http://..."/&gt;
 * &lt;/Preview&gt;
 * </pre>
 */
public class PreviewData {
    public final String gameId;
    public final boolean available;
    public final String headline;
    public final String date;
    public final String story;
    public final String imageUrl;
    public final SocialShareData social;

    public PreviewData(Node node, String gameId) {
        this.gameId = gameId;
        available = node.getBooleanAttributeWithName("Available");
        headline = node.getAttributeWithName("Headline");
        date = node.getAttributeWithName("Date");
        imageUrl = node.getAttributeWithName("ImageUrl");
        story = node.getTextForChild("Story");
        social = new SocialShareData(node.getChildWithName("Social"));
    }
}
