package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Date;

/**
 * An event's detail feed (base_url + LOADING_PATH_EVENT_DETAIL + event id): its title, date
 * (local time, "yyyy-MM-dd'T'HH:mm:ss"; null when missing), picture, ticket link, description and
 * share texts.
 * <pre>
 * &lt;Event Id="31" Title="Bills vs. Jets" Date="2024-10-14T20:15:00" ImageUrl="http://..."
 *        TicketUrl="http://..."&gt;
 *   &lt;Info&gt;Monday night under the lights...&lt;/Info&gt;
 *   &lt;Social Url="http://..." Facebook="..." Twitter="..." Text="..."/&gt;
 * &lt;/Event&gt;
 * </pre>
 * With no TicketUrl the screen shows no ticket button.
 */
public class EventDetailData implements Serializable, ShareData {
    private static final long serialVersionUID = 1L;

    public final String title;
    public final Date date;
    public final String imageUrl;
    public final String ticketUrl;
    public final String info;
    public final SocialShareData social;

    public EventDetailData(Node node) {
        title = node.getAttributeWithName("Title");
        date = VenueEvent.parse(node.getAttributeWithName("Date"));
        imageUrl = node.getAttributeWithName("ImageUrl");
        ticketUrl = node.getAttributeWithName("TicketUrl");
        info = node.getTextForChild("Info");
        social = new SocialShareData(node.getChildWithName("Social"));
    }

    @Override
    public String getHeadline() {
        return title;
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
