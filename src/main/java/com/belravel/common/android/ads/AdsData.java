package com.belravel.common.android.ads;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The ads feed: banner and sponsor ads, each placed on the pages whose analytics major (and,
 * where given, minor) it names.
 * <pre>
 * &lt;Ads&gt;
 *   &lt;Ad Id="1" Type="BANNER|SPONSOR" Major="SCHEDULE" Minor="" ImageUrl="..." WebAdUrl="..."
 *       DoubleClickId="..." ClickthroughUrl="..." Title="..." Persistent="false"/&gt;
 * &lt;/Ads&gt;
 * </pre>
 * Ads of Type="INLINE" go into lists: the root's InlineStartingIndex and InlineFrequency
 * attributes say after which row the first goes and after how many rows the next ones follow.
 */
public class AdsData {
    public final ArrayList<Ad> banners = new ArrayList<>();
    public final ArrayList<Ad> sponsors = new ArrayList<>();

    public final ArrayList<Ad> inlines = new ArrayList<>();
    private final int inlineStartingIndex;
    private final int inlineFrequency;

    public AdsData(Node node) {
        inlineStartingIndex = node.getIntAttributeWithName("InlineStartingIndex", 0);
        inlineFrequency = node.getIntAttributeWithName("InlineFrequency", 0);
        for (Node n : node.getChildrenWithName("Ad")) {
            Ad ad = new Ad(n);
            if ("SPONSOR".equalsIgnoreCase(n.getAttributeWithName("Type"))) sponsors.add(ad);
            else if ("INLINE".equalsIgnoreCase(n.getAttributeWithName("Type"))) inlines.add(ad);
            else banners.add(ad);
        }
    }

    public static class Ad {
        public String id, image_url, web_ad_url, doubleclick_id, clickthrough_url, title;
        public boolean persistent;
        final String major, minor;

        Ad(Node n) {
            id = n.getAttributeWithName("Id");
            image_url = n.getAttributeWithName("ImageUrl");
            web_ad_url = n.getAttributeWithName("WebAdUrl");
            doubleclick_id = n.getAttributeWithName("DoubleClickId");
            clickthrough_url = n.getAttributeWithName("ClickthroughUrl");
            title = n.getAttributeWithName("Title");
            persistent = n.getBooleanAttributeWithName("Persistent");
            major = n.getAttributeWithName("Major");
            minor = n.getAttributeWithName("Minor");
        }

        /** An ad with nothing to show. */
        public boolean isBlank() {
            return TextUtils.isEmpty(image_url) && TextUtils.isEmpty(web_ad_url) && TextUtils.isEmpty(doubleclick_id);
        }

        /** Placed on the page: the majors match, and the minors where the ad names one. */
        boolean placedOn(String pageMajor, String pageMinor) {
            return major.equalsIgnoreCase(String.valueOf(pageMajor))
                    && (minor.isEmpty() || minor.equalsIgnoreCase(String.valueOf(pageMinor)));
        }
    }

    /** The inline ads of a page's lists, placed on its analytics major and minor. */
    public InlineAds inlineAdsFor(String major, String minor) {
        ArrayList<Ad> placed = new ArrayList<>();
        for (Ad ad : inlines) {
            if (ad.placedOn(major, minor)) placed.add(ad);
        }
        return new InlineAds(inlineStartingIndex, inlineFrequency, placed.toArray(new Ad[0]));
    }

    /** The ads a list shows between its rows, and where they go. */
    public static class InlineAds {
        public final int starting_index;
        public final int frequency;
        public final Ad[] ads;

        public InlineAds(int startingIndex, int frequency, Ad[] ads) {
            this.starting_index = startingIndex;
            this.frequency = frequency;
            this.ads = ads;
        }

        public boolean isEmpty() {
            return ads.length == 0;
        }
    }
}
