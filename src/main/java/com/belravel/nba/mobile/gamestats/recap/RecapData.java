package com.belravel.nba.mobile.gamestats.recap;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A game's recap (base_url + LOADING_PATH_GAMESTATS_RECAP + game id): the story, its picture and
 * photo gallery, the three stars of the game, the video recap and the texts for sharing. A recap
 * not written yet has Available="false" (or no Available attribute).
 * <pre>
 * &lt;Recap Available="true" Headline="Bills top Jets 28-24" Time="Sep 8, 2024 4:25 PM"
 *        ImageUrl="http://..." GalleryId="4411" GalleryCount="24"&gt;
 *   &lt;Story&gt;Josh Allen threw ...&lt;/Story&gt;
 *   &lt;Star Name="J. Allen" Description="3 TD, 232 YDS"/&gt; (the first, second and third star)
 *   &lt;VideoRecap Id="v1" Type="VIDEO" Title="Highlights" Url="http://..." ThumbUrl="..."/&gt;
 *   &lt;Social Text="..." Twitter="..." Facebook="..." Url="http://..."/&gt;
 * &lt;/Recap&gt;
 * </pre>
 * socialUrl is the Social element's Url, the link shown under the story. A missing star reads as
 * empty texts; a VideoRecap without a Url is not available.
 */
public class RecapData {
    /** The video recap: a media item (see MediaItem) that plays only when the feed gives one. */
    public static class VideoRecap extends MediaItem {
        private static final long serialVersionUID = 1L;

        public final boolean available;

        VideoRecap(Node node) {
            super(node == null ? new Node() : node);
            available = node != null && !url.isEmpty();
        }
    }

    public final String gameId;
    public final boolean available;
    public final String headline;
    public final String time;
    public final String story;
    public final String imageUrl;
    public final String galleryId;
    public final int galleryCount;
    public final String firstStarName, firstStarDescription;
    public final String secondStarName, secondStarDescription;
    public final String thirdStarName, thirdStarDescription;
    public final VideoRecap videoRecap;
    public final SocialShareData social;
    public final String socialUrl;

    public RecapData(Node node, String gameId) {
        this.gameId = gameId;
        available = node.getBooleanAttributeWithName("Available");
        headline = node.getAttributeWithName("Headline");
        time = node.getAttributeWithName("Time");
        imageUrl = node.getAttributeWithName("ImageUrl");
        galleryId = node.getAttributeWithName("GalleryId");
        galleryCount = node.getIntAttributeWithName("GalleryCount", 0);
        story = node.getTextForChild("Story");

        ArrayList<Node> stars = node.getChildrenWithName("Star");
        firstStarName = starAttribute(stars, 0, "Name");
        firstStarDescription = starAttribute(stars, 0, "Description");
        secondStarName = starAttribute(stars, 1, "Name");
        secondStarDescription = starAttribute(stars, 1, "Description");
        thirdStarName = starAttribute(stars, 2, "Name");
        thirdStarDescription = starAttribute(stars, 2, "Description");

        videoRecap = new VideoRecap(node.getChildWithName("VideoRecap"));
        social = new SocialShareData(node.getChildWithName("Social"));
        socialUrl = social.url;
    }

    private static String starAttribute(ArrayList<Node> stars, int index, String attribute) {
        return index < stars.size() ? stars.get(index).getAttributeWithName(attribute) : "";
    }
}
