package com.belravel.nba.mobile.media.news;

import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A news article or blog post (LOADING_PATH_NEWS or LOADING_PATH_BLOG + article id):
 * <pre>
 * &lt;Article Id="" Headline="" Subtitles="" Author="" AuthorImageUrl="" Date="" DateFormatted=""
 *          Time="" ReadTime="3 MIN READ" ImageUrl="" StoryUrl="" BaseUrl="" Disclaimer=""&gt;
 *   &lt;Story&gt;plain text&lt;/Story&gt;
 *   &lt;StoryHtml&gt;the article's HTML&lt;/StoryHtml&gt;
 *   &lt;Social .../&gt; (see SocialShareData)
 * &lt;/Article&gt;
 * </pre>
 */
public class NewsData implements Serializable, ShareData {
    public final String id, headline, subtitles, author, authorImageUrl, date, date_formatted, time, readTime;
    public final String imageUrl, storyUrl, baseUrl, disclaimer, story;
    /** The HTML shown; the article screen may wrap it in its own head. */
    public String storyHtml;
    public final SocialShareData social;

    public NewsData(Node node) {
        id = node.getAttributeWithName("Id");
        headline = node.getAttributeWithName("Headline");
        subtitles = node.getAttributeWithName("Subtitles");
        author = node.getAttributeWithName("Author");
        authorImageUrl = node.getAttributeWithName("AuthorImageUrl");
        date = node.getAttributeWithName("Date");
        date_formatted = node.getAttributeWithName("DateFormatted");
        time = node.getAttributeWithName("Time");
        readTime = node.getAttributeWithName("ReadTime");
        imageUrl = node.getAttributeWithName("ImageUrl");
        storyUrl = node.getAttributeWithName("StoryUrl");
        baseUrl = node.getAttributeWithName("BaseUrl");
        disclaimer = node.getAttributeWithName("Disclaimer");
        story = node.getTextForChild("Story");
        storyHtml = node.getTextForChild("StoryHtml");
        social = new SocialShareData(node.getChildWithName("Social"));
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public SocialShareData getSocial() {
        return social;
    }
}
