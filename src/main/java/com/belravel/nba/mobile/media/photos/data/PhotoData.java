package com.belravel.nba.mobile.media.photos.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A photo gallery feed (base_url + LOADING_PATH_PHOTOS + gallery id, or the player or Instagram
 * path): its title, its photos in order, and for a replay gallery the banner shown over them.
 * <pre>
 * &lt;Gallery Title="Bills vs. Cardinals" ReplayPhotos="false" BannerUrl="http://..."&gt;
 *   &lt;Photo Id="p1" ThumbUrl="http://..." ImageUrl="http://..." Description="..." IsAd="false"/&gt;
 * &lt;/Gallery&gt;
 * </pre>
 */
public class PhotoData extends ArrayList<Photo> {
    public final String title;
    public final String bannerUrl;
    public final boolean replay_photos;

    public PhotoData(Node node) {
        title = node.getAttributeWithName("Title");
        bannerUrl = node.getAttributeWithName("BannerUrl");
        replay_photos = node.getBooleanAttributeWithName("ReplayPhotos");
        for (Node photo : node.getChildrenWithName("Photo")) add(new Photo(photo));
    }
}
