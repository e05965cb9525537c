package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The photos the home headline rotates through:
 * &lt;HeadlinePhotos&gt;&lt;Photo Url="" BlurredUrl="" /&gt;&lt;/HeadlinePhotos&gt;. BlurredUrl is the photo
 * blurred, shown behind game boxes; it falls back to Url.
 */
public class HeadlinePhotoData extends ArrayList<HeadlinePhotoData.Photo> {
    public static class Photo {
        public final String url, blurredUrl;

        Photo(Node node) {
            url = node.getAttributeWithName("Url");
            String blurred = node.getAttributeWithName("BlurredUrl");
            blurredUrl = blurred.isEmpty() ? url : blurred;
        }
    }

    public HeadlinePhotoData(Node node) {
        for (Node photo : node.getChildrenWithName("Photo")) add(new Photo(photo));
    }
}
